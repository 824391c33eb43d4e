/*
 * Static helpers with no shared state. Screen size comes from the default display's metrics, and
 * keyboard calls go through InputMethodManager. All date texts share one private format method
 * that uses Locale.CHINA and the device time zone. getAgeFotTime accepts either a birth time or an
 * age.
 */
package com.aldero.shop.app.utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Screen, keyboard, time-format and phone-number helpers of the old screens. Times are epoch
 * milliseconds.
 */
public class Utils {

    public static int getScreenWidth(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    public static int getScreenHeight(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }

    public static int dpToPx(Context context, int dp) {
        // applyDimension returns a float and the cast truncates it: 3dp at density 1.5 gives 4.5,
        // returned as 4.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static void openKeyBord(Activity activity, EditText editText) {
        // Focus is requested first so that the soft keyboard targets this field.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void closeKeyBord(Activity activity, EditText editText) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Hides the keyboard for the window that holds editText; flag 0 adds no extra
            // conditions.
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    /** A mainland mobile number: 11 digits starting with 13 to 19. */
    public static boolean isMobileNO(String mobile) {
        // A null value returns false instead of failing, and Pattern.matches requires the whole
        // string to match.
        return mobile != null && Pattern.matches("^1[3-9]\\d{9}$", mobile);
    }

    private static String format(long time, String pattern) {
        // Creates a new SimpleDateFormat on each call, so no formatter instance is shared between
        // callers.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    public static String formatTimeYMD(long time) {
        return format(time, "yyyy-MM-dd");
    }

    public static String formatTimeYMDHm(long time) {
        return format(time, "yyyy-MM-dd HH:mm");
    }

    public static String formatTimeYMDHms(long time) {
        return format(time, "yyyy-MM-dd HH:mm:ss");
    }

    /** A date as "yyyy年MM月dd日", the form used for validity ends. */
    public static String forTimeToYMD(long time) {
        return format(time, "yyyy年MM月dd日");
    }

    /**
     * Age in whole years. The value is either a birth time in epoch milliseconds or already an
     * age; text that is not a number gives 0.
     */
    public static int getAgeFotTime(String value) {
        long number;
        try {
            // Catching RuntimeException covers both a null value (NullPointerException) and
            // non-numeric text (NumberFormatException); both give 0.
            number = Long.parseLong(value.trim());
        } catch (RuntimeException e) {
            return 0;
        }
        // Values under 1000 are taken as an age already, so "25" returns 25.
        if (number < 1000) {
            return (int) number;
        }
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(number);
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // One year is taken off when this year's birthday, by day of year, has not yet come:
        // someone born on day 200 of 1990 is 34 - 1 = 33 on day 100 of 2024.
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // A birth time in the future would give a negative age, so the result is clamped to 0.
        return Math.max(age, 0);
    }
}
