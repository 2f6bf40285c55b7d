/*
 * Reads the app's package name and its installed versionCode.
 */
package com.zalnolor.baseproject.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class SystemUtil {

    public static String getPackName(Context context) {
        return context.getPackageName();
    }

    /** 当前版本号（versionCode），取不到时为 0 */
    public static int getCurrentVersionCode(Context context) {
        try {
            // Flags 0 asks for no extra package details; the lookup uses the app's own package
            // name.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
