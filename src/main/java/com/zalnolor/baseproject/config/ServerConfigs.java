/*
 * Static registry of open activities; the base activity classes add themselves in onCreate and
 * remove themselves in onDestroy.
 */
package com.zalnolor.baseproject.config;

import android.app.Activity;

import java.util.ArrayList;

public class ServerConfigs {
    /** 已打开的 Activity，退出程序时逐个 finish */
    public static ArrayList<Activity> activityArrayList = new ArrayList<Activity>();
}
