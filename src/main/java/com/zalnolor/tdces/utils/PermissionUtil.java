package com.zalnolor.tdces.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;

/**
 * Runtime permission helpers (Android 6.0+).
 */
public class PermissionUtil {

    /**
     * Requests those of perms that are not granted yet.
     *
     * @return true when a request was made (the answer arrives in onRequestPermissionsResult),
     * false when every permission is already granted
     */
    public static boolean checkPermissions(Activity activity, int requestCode, String[] perms) {
        ArrayList<String> needed = new ArrayList<>();
        for (String perm : perms) {
            // Only the missing permissions are collected, so already granted ones are not asked
            // again.
            if (ContextCompat.checkSelfPermission(activity, perm) != PackageManager.PERMISSION_GRANTED) {
                needed.add(perm);
            }
        }
        if (needed.isEmpty()) {
            return false;
        }
        // requestCode comes back unchanged in onRequestPermissionsResult, so the caller can match
        // the answer.
        ActivityCompat.requestPermissions(activity, needed.toArray(new String[0]), requestCode);
        return true;
    }

    /**
     * @return true when every result is PERMISSION_GRANTED
     */
    public static boolean verifyPermissions(int[] grantResults) {
        // An empty grantResults array returns true.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
