/*
 * Holds one process-wide Context for code that has none of its own; init must run before
 * getContext, which throws otherwise.
 */
package com.aldero.shop.app.application;

import android.content.Context;

/**
 * Application的工具类
 */

public final class ApplicationUtils {

    private static Context context;

    private ApplicationUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 初始化工具类
     *
     * @param context 上下文
     */
    public static void init(Context context) {
        // Keeps the application context rather than the one passed in, so the static field never
        // holds an Activity.
        ApplicationUtils.context = context.getApplicationContext();
    }

    /**
     * 获取ApplicationContext
     *
     * @return ApplicationContext
     */
    public static Context getContext() {
        if (context != null) {
            return context;
        }
        throw new NullPointerException("should be initialized in application");
    }
}
