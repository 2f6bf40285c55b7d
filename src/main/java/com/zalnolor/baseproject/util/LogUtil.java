/*
 * Logs an exception's message and stack trace at error level under one fixed tag.
 */
package com.zalnolor.baseproject.util;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "LogUtil";

    public static void writeError(Exception e) {
        Log.e(TAG, e.getMessage(), e);
    }
}
