// Stand-in for the Aliyun short-video base utils (not served): tells a repeated tap within 500 ms.
package com.aliyun.svideo.base.utils;

public class FastClickUtil {
    private static long lastClickTime;

    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        boolean fast = now - lastClickTime < 500;
        lastClickTime = now;
        return fast;
    }
}
