/*
 * Downloads an APK from a URL into update.apk in the app's external files directory and hands it
 * to the system installer. startDownLoading starts a new thread for each call. download streams
 * the response body into the file and posts progress and completion to the main thread through
 * handler. installApk opens whatever is at apkFile, so it belongs after downLoadOver.
 */
package com.zalnolor.baseproject.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载新版本 APK 并调起安装。下载在子线程进行，进度和完成在主线程回调。
 */
public class UpdateApkUtil {

    public interface DownListener {
        void downLoadOver();

        void progress(int count, int total);
    }

    /** Android 8.0 安装未知来源应用的授权结果 */
    public interface AndroidOInstallPermissionListener {
        void permissionSuccess();

        void permissionFail();
    }

    private Context context;
    private File apkFile;
    private DownListener downListener;
    /**
     * Bound to the main looper, so posts from the download thread run on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public UpdateApkUtil(Context context) {
        this.context = context;
        // Every download writes to this same file, overwriting the previous one.
        this.apkFile = new File(context.getExternalFilesDir(null), "update.apk");
    }

    public void setDownListener(DownListener downListener) {
        this.downListener = downListener;
    }

    public void startDownLoading(final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                download(url);
            }
        }).start();
    }

    private void download(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(30 * 1000);
            connection.setReadTimeout(30 * 1000);
            // getContentLength is -1 when the server sends no length.
            final int total = connection.getContentLength();
            InputStream in = connection.getInputStream();
            FileOutputStream out = new FileOutputStream(apkFile);
            byte[] buffer = new byte[8192];
            int count = 0;
            int lastPercent = -1;
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                count += len;
                // 进度百分比变化时才回调
                int percent = total > 0 ? (int) (count * 100L / total) : -1;
                // Without a known total every chunk is reported. Otherwise only percent changes
                // are reported, at most 101 callbacks from 0 to 100.
                if (percent != lastPercent || total <= 0) {
                    lastPercent = percent;
                    postProgress(count, total);
                }
            }
            out.close();
            in.close();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    downListener.downLoadOver();
                }
            });
        } catch (IOException e) {
            // ToastUtil itself posts to the main thread, so the failure is reported from this
            // download thread and downLoadOver is not called.
            ToastUtil.showToast(context, "下载失败，请检查网络");
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void postProgress(final int count, final int total) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (downListener != null) {
                    downListener.progress(count, total);
                }
            }
        });
    }

    /** 调起系统安装已下载的 APK */
    public void installApk() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority is the package name plus ".fileprovider", and the read grant lets the
            // installer open the content URI.
            uri = FileProvider.getUriForFile(context, SystemUtil.getPackName(context) + ".fileprovider", apkFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apkFile);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK is required when starting an activity from a context that may not be an
        // Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
