/*
 * Reads strings, string arrays and colors from the given context's resources.
 */
package com.zalnolor.baseproject.util;

import android.content.Context;
import android.support.v4.content.ContextCompat;

public class ResourceUtil {

    public static String getString(Context context, int resId) {
        return context.getResources().getString(resId);
    }

    public static String[] getStringArray(Context context, int resId) {
        return context.getResources().getStringArray(resId);
    }

    public static int getColor(Context context, int resId) {
        // ContextCompat uses the theme-aware color lookup on newer platforms and the older
        // resource call before that.
        return ContextCompat.getColor(context, resId);
    }
}
