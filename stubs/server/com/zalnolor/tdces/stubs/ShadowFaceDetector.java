// Stand-in for android.media.FaceDetector's native face finder (libFFTEm), which Robolectric lacks: a shadow (given to every test by robolectric.properties) that reports one face where the frame holds a patch of skin-coloured pixels.
package com.zalnolor.tdces.stubs;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.FaceDetector;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@Implements(FaceDetector.class)
public class ShadowFaceDetector {

    @RealObject
    private FaceDetector realDetector;
    private int width;
    private int height;

    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected void __constructor__(int width, int height, int maxFaces) {
        this.width = width;
        this.height = height;
    }

    /** One face at the centre of the skin-coloured pixels when they cover at least 2% of the frame. */
    @Implementation
    protected int findFaces(Bitmap bitmap, FaceDetector.Face[] faces) {
        if (bitmap.getWidth() != width || bitmap.getHeight() != height) {
            throw new IllegalArgumentException("bitmap size doesn't match initialization");
        }
        int samples = 0;
        int skin = 0;
        long sumX = 0;
        long sumY = 0;
        for (int y = 0; y < height; y += 4) {
            for (int x = 0; x < width; x += 4) {
                int c = bitmap.getPixel(x, y);
                int r = Color.red(c);
                int g = Color.green(c);
                int b = Color.blue(c);
                samples++;
                if (r > 95 && g > 40 && b > 20 && r > g + 15 && r > b && r - Math.min(g, b) > 15) {
                    skin++;
                    sumX += x;
                    sumY += y;
                }
            }
        }
        // A faces array shorter than maxFaces gives 0 or one face here, where FaceDetector throws
        // IllegalArgumentException; at most one face is reported.
        if (faces.length == 0 || skin * 50 < samples) {
            return 0;
        }
        FaceDetector.Face face = ReflectionHelpers.callConstructor(FaceDetector.Face.class,
                ClassParameter.from(FaceDetector.class, realDetector));
        ReflectionHelpers.setField(face, "mConfidence", 0.6f);
        ReflectionHelpers.setField(face, "mMidPointX", (float) sumX / skin);
        ReflectionHelpers.setField(face, "mMidPointY", (float) sumY / skin);
        ReflectionHelpers.setField(face, "mEyesDist", (float) Math.sqrt(skin * 16.0) / 3);
        faces[0] = face;
        return 1;
    }
}
