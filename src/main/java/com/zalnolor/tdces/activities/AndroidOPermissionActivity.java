/*
 * Sends the user to the system screen that allows this app to install packages. On return it
 * reports whether installs are now allowed to the static listener, then closes.
 */
package com.zalnolor.tdces.activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import com.zalnolor.baseproject.util.UpdateApkUtil;

/**
 * Android 8.0 安装未知来源应用的授权：打开本应用的授权设置页，返回后把结果交给 sListener 并关闭。
 */
public class AndroidOPermissionActivity extends Activity {

    /**
     * Must be set before this activity starts. It is cleared after one result, so every launch
     * needs a listener of its own.
     */
    public static UpdateApkUtil.AndroidOInstallPermissionListener sListener;

    private static final int INSTALL_PERMISSION_CODE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                Uri.parse("package:" + getPackageName()));
        startActivityForResult(intent, INSTALL_PERMISSION_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == INSTALL_PERMISSION_CODE) {
            // Reads the actual setting instead of resultCode to decide success.
            if (getPackageManager().canRequestPackageInstalls()) {
                sListener.permissionSuccess();
            } else {
                sListener.permissionFail();
            }
            sListener = null;
            finish();
        }
    }
}
