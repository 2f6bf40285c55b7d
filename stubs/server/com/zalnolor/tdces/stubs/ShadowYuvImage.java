// Stand-in for android.graphics.YuvImage's native JPEG encoder, which Robolectric lacks: a shadow (given to every test by robolectric.properties; native graphics) that turns the NV21 frame into a bitmap and compresses that.
package com.zalnolor.tdces.stubs;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.YuvImage;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.io.OutputStream;

@Implements(YuvImage.class)
public class ShadowYuvImage {

    @RealObject
    private YuvImage real;

    @Implementation
    protected boolean compressToJpeg(Rect rect, int quality, OutputStream stream) {
        // Unlike YuvImage, which also takes YUY2, honours row strides and rejects a rectangle
        // outside the image, this shadow reads packed NV21 only and checks nothing.
        byte[] nv21 = real.getYuvData();
        int w = real.getWidth();
        int h = real.getHeight();
        int[] argb = new int[rect.width() * rect.height()];
        for (int y = rect.top; y < rect.bottom; y++) {
            for (int x = rect.left; x < rect.right; x++) {
                int lum = nv21[y * w + x] & 0xff;
                int uv = w * h + (y / 2) * w + (x & ~1);
                int v = (nv21[uv] & 0xff) - 128;
                int u = (nv21[uv + 1] & 0xff) - 128;
                argb[(y - rect.top) * rect.width() + x - rect.left] = Color.rgb(clamp(lum + 1.402 * v),
                        clamp(lum - 0.344 * u - 0.714 * v), clamp(lum + 1.772 * u));
            }
        }
        return Bitmap.createBitmap(argb, rect.width(), rect.height(), Bitmap.Config.ARGB_8888)
                .compress(Bitmap.CompressFormat.JPEG, quality, stream);
    }

    private static int clamp(double c) {
        return (int) Math.max(0, Math.min(255, c));
    }
}
