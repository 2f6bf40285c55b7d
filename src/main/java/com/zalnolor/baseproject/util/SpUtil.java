/*
 * Wraps one SharedPreferences file chosen by name and mode; instances are only created through
 * getSpUtil.
 */
package com.zalnolor.baseproject.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 的读写
 */
public class SpUtil {
    private SharedPreferences sp;

    private SpUtil(SharedPreferences sp) {
        this.sp = sp;
    }

    public static SpUtil getSpUtil(Context context, String spName, int mode) {
        return new SpUtil(context.getSharedPreferences(spName, mode));
    }

    public void putSPValue(String key, String value) {
        // commit writes to storage synchronously before returning, unlike apply.
        sp.edit().putString(key, value).commit();
    }
}
