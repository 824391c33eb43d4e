/*
 * Keeps a flag that gates ViewPager's touch handling; while it is false the short-circuit keeps
 * touch events from ever reaching the pager, so no drag starts.
 */
package com.aldero.shop.app.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager whose swiping can be switched off; pages then change only through setCurrentItem.
 */
public class ViewPagerSlide extends ViewPager {

    private boolean mSlide = true;

    public ViewPagerSlide(Context context) {
        super(context);
    }

    public ViewPagerSlide(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSlide(boolean slide) {
        mSlide = slide;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false while off lets child pages get every touch.
        return mSlide && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false also tells the parent that this view did not consume the event.
        return mSlide && super.onTouchEvent(ev);
    }
}
