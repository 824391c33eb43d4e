/*
 * Pixel helpers for custom views: dip2px for fixed sizes, and getMeasureSize for results in
 * onMeasure.
 */
package com.aldero.shop.app.utils;

import android.content.Context;
import android.view.View;

/**
 * 自定义控件尺寸工具
 */
public class CustomViewSizeUtils {

    /** dp 转 px */
    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 3dp at density 1.5 gives 4.5 +
        // 0.5 = 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** 按测量模式取尺寸：精确值用父控件给的，AT_MOST 取两者较小，未指定用期望值 */
    public static int getMeasureSize(int measureSpec, int desired) {
        int mode = View.MeasureSpec.getMode(measureSpec);
        int size = View.MeasureSpec.getSize(measureSpec);
        if (mode == View.MeasureSpec.EXACTLY) return size;
        // For example, a desired size of 400 under AT_MOST 300 gives 300.
        if (mode == View.MeasureSpec.AT_MOST) return Math.min(desired, size);
        return desired;
    }
}
