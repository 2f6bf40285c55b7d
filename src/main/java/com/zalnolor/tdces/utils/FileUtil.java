package com.zalnolor.tdces.utils;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * Image file helpers.
 */
public class FileUtil {

    /**
     * The bitmap as JPEG, Base64 encoded on one line, without a "data:" prefix (callers add it).
     */
    public static String imgToBase64(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality is fixed at 100, so the string length follows the bitmap's size.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
