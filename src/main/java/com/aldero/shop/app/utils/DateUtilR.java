package com.aldero.shop.app.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Time texts of the ui screens: a post/comment time as "刚刚" / "n分钟前" / "n小时前" / "n天前" or
 * its date, and a remaining duration as days, hours and minutes.
 */
public class DateUtilR {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /** a past time (ms) as a count back from now within a week, else its date (this year without the year) */
    public static String time2DateORCount(long time) {
        long diff = System.currentTimeMillis() - time;
        if (diff < MINUTE) return "刚刚";
        if (diff < HOUR) return diff / MINUTE + "分钟前";
        if (diff < DAY) return diff / HOUR + "小时前";
        if (diff < 7 * DAY) return diff / DAY + "天前";
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        boolean thisYear = then.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR);
        return new SimpleDateFormat(thisYear ? "MM-dd" : "yyyy-MM-dd", Locale.getDefault()).format(new Date(time));
    }

    /** a duration (ms) as e.g. "2天3小时15分"; under a minute gives "0分" */
    public static String formatDuring(long duration) {
        if (duration < 0) duration = 0;
        long days = duration / DAY;
        long hours = duration % DAY / HOUR;
        long minutes = duration % HOUR / MINUTE;
        StringBuilder sb = new StringBuilder();
        if (days > 0) sb.append(days).append("天");
        if (days > 0 || hours > 0) sb.append(hours).append("小时");
        sb.append(minutes).append("分");
        return sb.toString();
    }
}
