/*
 * Helpers for starting activities and sending broadcasts. Activities can be started with extras,
 * for a result, by class name, or while finishing the caller. Broadcasts are sent by action. Each
 * call builds a fresh Intent.
 */
package com.zalnolor.baseproject.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class IntentUtil {

    public static void startActivity(Context context, Class<?> cls) {
        context.startActivity(new Intent(context, cls));
    }

    public static void startActivity(Context context, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        // The bundle's entries become extras on the intent for the started activity to read.
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void startActivityAndFinish(Activity activity, Class<?> cls) {
        activity.startActivity(new Intent(activity, cls));
        // finish() comes after startActivity, so the caller leaves the back stack and pressing
        // back skips it.
        activity.finish();
    }

    /** 按完整类名启动 */
    public static void startActivityAndFinish(Activity activity, String className) {
        Intent intent = new Intent();
        // setClassName resolves the name inside this app's own package, so no class reference is
        // needed; a wrong name only fails when startActivity runs.
        intent.setClassName(activity, className);
        activity.startActivity(intent);
        activity.finish();
    }

    /** 清除目标之上的页面后启动，并关闭当前页 */
    public static void startActivityToTopAndFinish(Activity activity, Class<?> cls) {
        Intent intent = new Intent(activity, cls);
        // If the target already runs in the task, CLEAR_TOP finishes the activities above it
        // before it comes to the front.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        activity.finish();
    }

    public static void startActivityForResult(Activity activity, Class<?> cls, int requestCode, Bundle bundle) {
        Intent intent = new Intent(activity, cls);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void sendBroadcast(Context context, String action) {
        // The broadcast carries only the action; the base classes' receivers get it when their
        // filter lists that action.
        context.sendBroadcast(new Intent(action));
    }

    public static void sendBroadcast(Context context, String action, Bundle bundle) {
        Intent intent = new Intent(action);
        intent.putExtras(bundle);
        context.sendBroadcast(intent);
    }
}
