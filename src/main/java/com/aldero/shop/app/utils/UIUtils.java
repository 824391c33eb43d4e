/*
 * Reads display sizes in pixels in two ways: from the Resources DisplayMetrics for the area the
 * app gets, and from Display.getRealMetrics for the full physical screen.
 */
package com.aldero.shop.app.utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

public class UIUtils {
    public static Display getDisplay(Context context) {
        // Goes through the application context so any Context can be passed; returns the default
        // display.
        WindowManager windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        return windowManager.getDefaultDisplay();
    }

    public Display getDisplay(Activity activity) {
        return activity.getWindowManager().getDefaultDisplay();
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int getAppWidth(Context context) {
        // Resources metrics can leave out system decorations such as the navigation bar, so this
        // can be smaller than getScreenWidth.
        return getDisplayMetrics(context).widthPixels;
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // getRealMetrics fills the passed object with the whole display size, system bars
        // included.
        getDisplay(context).getRealMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    public static int getAppHight(Context context) {
        return getDisplayMetrics(context).heightPixels;
    }

    public static int getScreenHight(Context context) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getDisplay(context).getRealMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }


}
