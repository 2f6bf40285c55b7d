/*
 * Decodes an image file into a Bitmap using BitmapFactory's default options.
 */
package com.zalnolor.baseproject.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class FileUtil {

    /** 读取图片文件，无法解码时返回 null */
    public static Bitmap readBitmap(String path) {
        return BitmapFactory.decodeFile(path);
    }
}
