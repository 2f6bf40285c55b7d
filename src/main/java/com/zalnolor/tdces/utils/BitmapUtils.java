/*
 * Static Bitmap helpers for rotating, narrowing to at most MAX_WIDTH pixels and re-encoding as
 * JPEG at falling quality; they share no state, so they can be chained in any order.
 */
package com.zalnolor.tdces.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.ByteArrayOutputStream;

/**
 * 人脸图片的旋转、缩放与压缩
 */
public class BitmapUtils {

    /**
     * 上传图片的最大宽度（像素）
     */
    private static final int MAX_WIDTH = 480;

    /**
     * 顺时针旋转 degrees 度
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * 宽度大于 MAX_WIDTH 时按比例缩小
     */
    public static Bitmap changeBitmapSize(Bitmap bitmap) {
        if (bitmap.getWidth() <= MAX_WIDTH) {
            return bitmap;
        }
        // Multiplying before dividing keeps precision in integer math: 1080x1920 gives
        // 1920*480/1080 = 853 rows.
        int height = bitmap.getHeight() * MAX_WIDTH / bitmap.getWidth();
        return Bitmap.createScaledBitmap(bitmap, MAX_WIDTH, height, true);
    }

    /**
     * 逐步降低JPEG质量，直到不超过 maxSize KB（质量最低10）
     */
    public static Bitmap qualityCompress(Bitmap bitmap, int maxSize) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Sizes are whole KB rounded down, so 100.9 KB passes a limit of 100; quality steps 100,
        // 90 and so on down to 10, and the loop stops at 10 even if the output is still larger.
        while (out.size() / 1024 > maxSize && quality > 10) {
            quality -= 10;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        byte[] bytes = out.toByteArray();
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
