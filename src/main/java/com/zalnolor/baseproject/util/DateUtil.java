/*
 * Converts between date strings, Date objects and epoch milliseconds, and shifts dates by seconds,
 * days, weeks or months, all through static methods. Most methods build a new SimpleDateFormat
 * from one of the pattern fields, using the default locale and time zone. They then parse the
 * input, move a Calendar and format the result back to a string. The pattern fields are public and
 * not final, so reassigning one changes every method that reads it, while some methods hardcode
 * the full date-time pattern instead. Some methods declare ParseException; others print the stack
 * trace and return a fallback such as 0, -1, false, null or the input itself.
 */
package com.zalnolor.baseproject.util;

import android.text.TextUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

 /**
  * 日期工具类 This class contains all of the date operations used
  * 
  */
 public class DateUtil {
     /**
      * Full date and time to the second; the default source pattern for formatTime(String, String)
      * and the pattern of getNow, getAfterSecond and the result of stampToDate.
      */
     public static String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";

     public static String DATE_PATTERN = "yyyy-MM-dd";

     public static String SHORT_DATE_PATTERN = "yy-MM-dd";

     public static String NO_YEAR_DATE_TIME_PATTERN = "MM-dd HH:mm";

     public static String MONTH_PATTERN = "yyyy-MM";

     public static String WEEK_PATTERN = "yyyy/MM/dd";

     public static String TIME_PATTERN = "HH:mm:ss";

     public static String METHOD_DATE_TIME_PATTERN = "yyyyMMddHHmmss";

     public static String DATE_MONTH = "MM";

     public static String DATE_YEAR = "yyyy";

     /**
      * Splits a second count into zero-padded minutes and seconds: 125 gives min 2 and se 5, so
      * "02:05". Minutes are never folded into hours, so 3725 gives "62:05".
      */
     public static String changeSecToMinString(int i) {
         int min = i / 60;
         int se = i % 60;
         String sec = "";
         sec = se + "";
         if (se < 10) {
             sec = "0" + sec;
         }
         String minute = "";
         minute = min + "";
         if (min < 10) {
             minute = "0" + minute;
         }
         return minute + ":" + sec;
     }

     /**
      * Returns the whole minutes from the parsed time to now, truncated toward zero. A time 90
      * seconds ago gives 1, and a future time gives a negative count. Empty, null or unparseable
      * input returns 0, the same as a time less than a minute old.
      */
     public static int compareTime(String time) {

         SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
         Date date;
         try {
             if (!TextUtils.isEmpty(time)) {
                 date = new Date();
                 Date date1 = f.parse(time);
                 long time1 = date.getTime() - date1.getTime();
                 long min = time1 / 60000;
                 return (int)min;
             }
         } catch (ParseException e) {
             e.printStackTrace();
         }
         return 0;
     }

     /**
      * Compares to the second: 1 if the first time is later, -1 if it is earlier, 0 if equal. A
      * parse failure of either argument also yields -1, so that result alone does not prove the
      * first time is earlier.
      */
     public static int compareTime(String time, String time1) {
         SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
         try {
             Date date = f.parse(time);
             Date date1 = f.parse(time1);
             long t1 = date.getTime();
             long t2 = date1.getTime();
             if (t1 == t2) {
                 return 0;
             } else if (t1 > t2) {
                 return 1;
             } else {
                 return -1;
             }
         } catch (ParseException e) {
             e.printStackTrace();
         }

         return -1;
     }

     /**
      * Measures seconds from time1 to the start of today. Today's date string is reparsed with
      * DATE_PATTERN, which gives local midnight. So 01:00 today gives -3600, and 23:00 yesterday
      * gives 3600. The hour variable only supplies the 0 returned on a parse failure.
      */
     public static int compareTimeRuturnSec(String time1) {
         int hour = 0;

         String time = getNowDate();
         SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
         try {
             Date date = f.parse(time1);
             f = new SimpleDateFormat("yyyy-MM-dd");
             Date date1 = f.parse(time);

             long t1 = date.getTime();
             long t2 = date1.getTime();
             long tim = t2 - t1;
             return (int) (tim / 1000);
         } catch (ParseException e) {
             e.printStackTrace();
         }
         return hour;
     }

     /**
      * 日期格式化
      */
     public static String dateToString(Date date, String pattern) {
         // A new formatter is built on each call, so no SimpleDateFormat instance is shared
         // between callers or threads.
         SimpleDateFormat df = new SimpleDateFormat(pattern);
         return df.format(date);
     }

     /**
      * Empty or null input returns the fixed string "1970-01-01" whatever the target pattern is,
      * and unparseable input comes back unchanged. For example, with TIME_PATTERN a full date-time
      * "… 14:07:09" becomes "14:07:09". The millisecond long is passed to format, which DateFormat
      * accepts as a Number.
      */
     public static String formatTime(String time, String pattern) {
         if (TextUtils.isEmpty(time)) {
             return "1970-01-01";
         }
         long init = 0;
         SimpleDateFormat f = new SimpleDateFormat(DATE_TIME_PATTERN);
         try {
             init = f.parse(time).getTime();
             f = new SimpleDateFormat(pattern);
             return f.format(init);
         } catch (ParseException e) {
             e.printStackTrace();
             return time;
         }

     }

     /**
      * Same as the two-argument form, except that the source pattern is given by the caller
      * instead of DATE_TIME_PATTERN.
      */
     public static String formatTime(String time, String formatPattern, String pattern) {
         if (TextUtils.isEmpty(time)) {
             return "1970-01-01";
         }
         long init = 0;
         SimpleDateFormat f = new SimpleDateFormat(formatPattern);
         try {
             init = f.parse(time).getTime();
             f = new SimpleDateFormat(pattern);
             return f.format(init);
         } catch (ParseException e) {
             e.printStackTrace();
             return time;
         }

     }

     /**
      * Calendar.add rolls over month and year ends, so the last day of a month gives the first day
      * of the next.
      */
     public static String getAfterDate(String newDate) throws ParseException {
         Calendar calendar = Calendar.getInstance();
         calendar.setTime(stringToDate(newDate, DATE_PATTERN));
         calendar.add(Calendar.DATE, 1);
         return dateToString(calendar.getTime(), DATE_PATTERN);
     }

     public static String getAfterDate(Date date) {
         Calendar calendar = Calendar.getInstance();
         calendar.setTime(date);
         calendar.add(Calendar.DATE, 1);
         return dateToString(calendar.getTime(), DATE_PATTERN);
     }

     /**
      * The month string parses to the first day of that month; adding one month rolls December
      * over to January of the next year.
      */
     public static String getAfterMonth(String newDate) throws ParseException {
         Calendar calendar = Calendar.getInstance();
         calendar.setTime(stringToDate(newDate, MONTH_PATTERN));
         calendar.add(Calendar.MONTH, 1);
         return dateToString(calendar.getTime(), MONTH_PATTERN);
     }

     /**
      * A negative i moves backward. Carries spill into minutes, hours and days, so ":59" plus 1
      * second becomes ":00" of the next minute.
      */
     public static String getAfterSecond(String time1, int i) throws ParseException {
         Calendar calendar = Calendar.getInstance();
         SimpleDateFormat formatter = new SimpleDateFormat(DATE_TIME_PATTERN);

         calendar.setTime(stringToDate(time1, DATE_TIME_PATTERN));
         calendar.add(Calendar.SECOND, i);
         return formatter.format(calendar.getTime());
     }

     /**
      * Returns the range from seven days after the given date to thirteen days after it, as
      * "start--end" in slash form. The range is not aligned to any weekday.
      */
     public static String getAfterWeek(String newDate) throws ParseException {
         Calendar calendar = Calendar.getInstance();
         SimpleDateFormat formatter = new SimpleDateFormat(WEEK_PATTERN);
         calendar.setTime(stringToDate(newDate, WEEK_PATTERN));
         calendar.add(Calendar.DATE, 7);
         String start = formatter.format(calendar.getTime());
         // The calendar already sits 7 days ahead, so adding 6 is relative to that start.
         calendar.add(Calendar.DATE, 6);
         String end = formatter.format(calendar.getTime());
         return start + "--" + end;
     }

     public static String getBeforeDate(String newDate) throws ParseException {
         Calendar calendar = Calendar.getInstance();
         calendar.setTime(stringToDate(newDate, DATE_PATTERN));
         calendar.add(Calendar.DATE, -1);
         return dateToString(calendar.getTime(), DATE_PATTERN);
     }

     /**
      * Subtracts before days, so a negative value moves the date forward instead.
      */
     public static String getBeforeDate(String newDate, int before) throws ParseException {
         Calendar calendar = Calendar.getInstance();
         calendar.setTime(stringToDate(newDate, DATE_PATTERN));
         calendar.add(Calendar.DATE, -before);
         return dateToString(calendar.getTime(), DATE_PATTERN);
     }

     public static String getBeforeDate(Date date) {
         Calendar calendar = Calendar.getInstance();
         calendar.setTime(date);
         calendar.add(Calendar.DATE, -1);
         return dateToString(calendar.getTime(), DATE_PATTERN);
     }

     public static String getBeforeMonth(String newDate) throws ParseException {
         Calendar calendar = Calendar.getInstance();
         calendar.setTime(stringToDate(newDate, MONTH_PATTERN));
         calendar.add(Calendar.MONTH, -1);
         return dateToString(calendar.getTime(), MONTH_PATTERN);
     }

     /**
      * Returns the range from seven days before the given date to one day before it, as
      * "start--end".
      */
     public static String getBeforeWeek(String newDate) throws ParseException {
         Calendar calendar = Calendar.getInstance();
         SimpleDateFormat formatter = new SimpleDateFormat(WEEK_PATTERN);
         calendar.setTime(stringToDate(newDate, WEEK_PATTERN));
         calendar.add(Calendar.DATE, -7);
         String start = formatter.format(calendar.getTime());
         calendar.add(Calendar.DATE, 6);
         String end = formatter.format(calendar.getTime());
         return start + "--" + end;
     }

     /**
      * Produces 14 digits with no separators, for example "…140709" for 14:07:09. Text ordering of
      * these strings matches time ordering.
      */
     public static String getMethodDateTime() {
         // 取时间：
         Date date = new Date();
         // 定义时间显示格式：
         DateFormat sdf = new SimpleDateFormat(METHOD_DATE_TIME_PATTERN);
         return sdf.format(date);
     }

     public static String getMonthBeginDate(String month) {

         // A "yyyy-MM" value parses to day 1, so the reformatted result always ends in "-01".
         // Returns null if the month does not parse.
         return ChangeDatePattern(month, MONTH_PATTERN, DATE_PATTERN);
     }

     public static String getMonthDate() {
         // 取时间：
         Date date = new Date();
         // 定义时间显示格式：
         DateFormat sdf = new SimpleDateFormat(DATE_MONTH);
         return sdf.format(date);
     }

     /**
      * Moving to the first day of the next month and then back one day lands on the last day of
      * the given month, whether it has 28, 29, 30 or 31 days. Doing the two steps in the other
      * order would land on the last day of the previous month plus one month.
      */
     public static String getMonthEndDate(String month) throws ParseException {
         String month_begin_date = ChangeDatePattern(month, MONTH_PATTERN, DATE_PATTERN);
         Calendar calendar = Calendar.getInstance();
         calendar.setTime(stringToDate(month, MONTH_PATTERN));
         calendar.add(Calendar.MONTH, 1);
         calendar.add(Calendar.DATE, -1);
         String month_end_date = dateToString(calendar.getTime(), DATE_PATTERN);
         return month_end_date;
     }

     public static String getNow() {
         // 取时间：
         Date date = new Date();
         // 定义时间显示格式：
         DateFormat sdf = new SimpleDateFormat(DATE_TIME_PATTERN);
         return sdf.format(date);
     }

     public static String getNowDate() {
         // 取时间：
         Date date = new Date();
         // 定义时间显示格式：
         DateFormat sdf = new SimpleDateFormat(DATE_PATTERN);
         return sdf.format(date);
     }

     public static String getNowMonth() {
         // 取时间：
         Date date = new Date();
         // 定义时间显示格式：
         DateFormat sdf = new SimpleDateFormat(MONTH_PATTERN);
         return sdf.format(date);
     }

     public static String getNowTime() {
         // 取时间：
         Date date = new Date();
         // 定义时间显示格式：
         DateFormat sdf = new SimpleDateFormat(TIME_PATTERN);
         return sdf.format(date);
     }

     /**
      * Calendar resolves Sunday within the current week as the default locale defines it. Where
      * weeks start on Monday, that Sunday comes after today. The end date is six days after that
      * Sunday.
      */
     public static String getNowWeek() {
         Calendar calendar = Calendar.getInstance();
         SimpleDateFormat formatter = new SimpleDateFormat(WEEK_PATTERN);
         calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
         String start = formatter.format(calendar.getTime());
         calendar.add(Calendar.DATE, 6);
         String end = formatter.format(calendar.getTime());
         return start + "--" + end;
     }

     /**
      * Monday is resolved within the locale's current week. Where weeks start on Sunday, calling
      * this on a Sunday yields the following day.
      */
     public static String getNowWeekBeginDate() {
         Calendar calendar = Calendar.getInstance();
         SimpleDateFormat formatter = new SimpleDateFormat(DATE_PATTERN);
         calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
         return formatter.format(calendar.getTime());
     }

     /**
      * Monday plus six days gives Sunday of the same locale-defined week.
      */
     public static String getNowWeekEndDate() {
         Calendar calendar = Calendar.getInstance();
         SimpleDateFormat formatter = new SimpleDateFormat(DATE_PATTERN);
         calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
         formatter.format(calendar.getTime());
         calendar.add(Calendar.DATE, 6);
         String sunDay = formatter.format(calendar.getTime());
         return sunDay;
     }

     /**
      * Returns epoch milliseconds, or 0 when parsing fails, which is the same value as the epoch
      * itself.
      */
     public static long getTimeMillis(String time, String timePattern) {
         SimpleDateFormat f = new SimpleDateFormat(timePattern);

         try {
             Date date = f.parse(time);
             return date.getTime();
         } catch (ParseException e) {
             e.printStackTrace();
         }

         return 0;
     }

     public static String getYearDate() {
         // 取时间：
         Date date = new Date();
         // 定义时间显示格式：
         DateFormat sdf = new SimpleDateFormat(DATE_YEAR);
         return sdf.format(date);
     }

     /**
      * The month parses to midnight on its first day, so this is true only when that instant is
      * now or later. The current month therefore returns false. A parse failure also returns
      * false.
      */
     public static boolean isGreaterMonth(String month) {
         boolean isBefore = true;

         SimpleDateFormat f = new SimpleDateFormat(MONTH_PATTERN);
         Date date1 = null;
         try {
             date1 = f.parse(month);
         } catch (ParseException e) {
             e.printStackTrace();
             return false;
         }
         long ms1 = date1.getTime();
         Date date = new Date();

         long ms = date.getTime();
         if (ms > ms1) {
             isBefore = false;
         }
         return isBefore;

     }

     /**
      * Compares the midnight that starts the given date with the current instant, so today returns
      * false and tomorrow returns true.
      */
     public static boolean isGreaterToday(String time) {
         boolean isBefore = true;

         SimpleDateFormat f = new SimpleDateFormat(DATE_PATTERN);
         Date date1 = null;
         try {
             date1 = f.parse(time);
         } catch (ParseException e) {
             e.printStackTrace();
             return false;
         }
         long ms1 = date1.getTime();
         Date date = new Date();

         long ms = date.getTime();
         if (ms > ms1) {
             isBefore = false;
         }
         return isBefore;

     }

     /**
      * Reads only the first 10 characters, the start date of a "start--end" string such as
      * getNowWeek returns. A shorter string makes substring throw StringIndexOutOfBoundsException.
      */
     public static boolean isGreaterWeek(String time) {
         boolean isBefore = true;

         String time1 = time.substring(0, 10);
         SimpleDateFormat f = new SimpleDateFormat(WEEK_PATTERN);
         Date date1 = null;
         try {
             date1 = f.parse(time1);
         } catch (ParseException e) {
             e.printStackTrace();
             return false;
         }
         Date date = new Date();

         // Formatting now and parsing it back drops the time of day. A week starting today
         // therefore still counts as not before today and returns true, unlike isGreaterToday.
         String nowTime = new SimpleDateFormat(WEEK_PATTERN).format(date);

         try {

             if (stringToDate(nowTime, WEEK_PATTERN).getTime() > date1.getTime()) {
                 isBefore = false;
             }
         } catch (ParseException e) {
             e.printStackTrace();
             return false;
         }

         return isBefore;

     }

     /**
      * The end minus the start is taken in whole seconds and then padded to "mm:ss" as in
      * changeSecToMinString. Times 125 seconds apart give "02:05", and minutes are not capped at
      * 59.
      */
     public static String minsBetween(String beginDate, String endDate) throws ParseException {
         SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
         Calendar cal = Calendar.getInstance();
         cal.setTime(formatter.parse(beginDate));
         long time1 = cal.getTimeInMillis();
         cal.setTime(formatter.parse(endDate));
         long time2 = cal.getTimeInMillis();
         long between_days = (time2 - time1) / 1000;
         long minute = between_days / (60);
         long second = between_days % (60);

         String sec = "";
         sec = second + "";
         if (second < 10) {
             sec = "0" + sec;
         }
         String min = "";
         min = minute + "";
         if (minute < 10) {
             min = "0" + min;
         }
         return min + ":" + sec;
     }

     /**
      * Returns endDate minus beginDate in seconds, which is negative when the end is earlier.
      */
     public static int secsBetween(String beginDate, String endDate) throws ParseException {
         SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
         Calendar cal = Calendar.getInstance();
         cal.setTime(formatter.parse(beginDate));
         long time1 = cal.getTimeInMillis();
         cal.setTime(formatter.parse(endDate));
         long time2 = cal.getTimeInMillis();
         long between_days = (time2 - time1) / 1000;
         return (int)between_days;
     }

     /**
      * s is a count of seconds since the epoch in decimal. It must fit Integer.parseInt, or a
      * NumberFormatException is thrown. It is scaled by 1000 to milliseconds and shown in local
      * time, so "3600" is one hour after the epoch.
      */
     public static String stampToDate(String s) {
         String res;
         SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
         long lt = new Long(s);
         lt = Integer.parseInt(s);
         Date date = new Date(lt * 1000);
         res = simpleDateFormat.format(date);
         return res;
     }

     /**
      * SimpleDateFormat is lenient by default, so out-of-range fields such as month 13 roll into
      * the next year instead of failing. parse also stops after the pattern and ignores any
      * trailing text.
      */
     public static Date stringToDate(String dateString, String pattern) throws ParseException {
         SimpleDateFormat df = new SimpleDateFormat(pattern);
         return df.parse(dateString);
     }

     /**
      * Returns null when the source does not match srcPattern, and callers such as
      * getMonthBeginDate pass that null on.
      */
     public static String ChangeDatePattern(String date1, String srcPattern, String targetPattern) {
         String target_date = null;
         try {
             Date date = stringToDate(date1, srcPattern);
             target_date = dateToString(date, targetPattern);
         } catch (ParseException e) {

             e.printStackTrace();
         }
         return target_date;

     }
 }
