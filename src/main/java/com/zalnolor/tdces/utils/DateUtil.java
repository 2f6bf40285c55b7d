package com.zalnolor.tdces.utils;

import java.util.Locale;

/**
 * Formats durations given in seconds.
 */
public class DateUtil {

    /**
     * Clock form for players and countdowns: "mm:ss", or "HH:mm:ss" from one hour on.
     */
    public static String formatTimeS(long seconds) {
        long hour = seconds / 3600;
        long minute = seconds % 3600 / 60;
        long second = seconds % 60;
        if (hour > 0) {
            // Example: 3723 seconds gives "01:02:03".
            return String.format(Locale.CHINA, "%02d:%02d:%02d", hour, minute, second);
        }
        // Example: 125 seconds gives "02:05". Minutes never exceed 59 here.
        return String.format(Locale.CHINA, "%02d:%02d", minute, second);
    }

    /**
     * Readable form, e.g. "1小时5分3秒", "5分3秒", "3秒".
     */
    public static String formatTimeS2(long seconds) {
        long hour = seconds / 3600;
        long minute = seconds % 3600 / 60;
        long second = seconds % 60;
        if (hour > 0) {
            // Zero fields still appear in this form. Example: 3600 gives "1小时0分0秒".
            return hour + "小时" + minute + "分" + second + "秒";
        }
        if (minute > 0) {
            return minute + "分" + second + "秒";
        }
        return second + "秒";
    }
}
