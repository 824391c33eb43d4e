/*
 * init stores one app-wide SharedPreferences in a static field that every other method uses. init
 * must therefore run before them, or they throw NullPointerException on the null field. Writes use
 * commit, which writes to disk before returning.
 */
package com.aldero.shop.app.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 自定义SP工具库：App 启动时 init 打开一个 SharedPreferences 文件，之后按 key 读写
 */
public class PreferenceUtils {

    private static SharedPreferences preferences;

    public static void init(Context context, String name) {
        // The application context keeps the static field from holding on to an Activity.
        preferences = context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static void commitBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).commit();
    }

    public static void commitInt(String key, int value) {
        preferences.edit().putInt(key, value).commit();
    }

    public static void commitString(String key, String value) {
        preferences.edit().putString(key, value).commit();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public static int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public static String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }
}
