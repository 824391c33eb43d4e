/*
 * A view group that lays its children side by side from x = 0, so the first child fills the row
 * and the rest lie past its right edge. Swiping moves the horizontal scroll between 0 and the
 * summed menu width. Interception claims a gesture only once it moves past the touch slop, so
 * plain taps still reach the children; onTouchEvent follows the finger and snaps open or shut with
 * a 200 ms animation on release.
 */
package com.aldero.shop.app.widget.swipemenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * List row with a hidden menu: the first child is the content at full width, the other children
 * sit to its right and are revealed by swiping left. On release the row opens when dragged past
 * half the menu, otherwise it closes. With iOS mode off, a touch on the content of an open row
 * closes it.
 */
public class SwipeMenuLayout extends ViewGroup {

    private final int mTouchSlop;
    /**
     * True by default; when false, a touch on the content of an open row closes it.
     */
    private boolean mIos = true;
    /**
     * Summed again on every measure pass; it is the largest scroll allowed.
     */
    private int mMenuWidth;
    private float mDownX;
    private float mLastX;
    private boolean mDragging;
    /**
     * Set when a down event closes an open row, so the matching up event cannot snap it back open.
     */
    private boolean mClosing;
    private android.animation.ValueAnimator mAnimator;

    public SwipeMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setIos(boolean ios) {
        mIos = ios;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        mMenuWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            if (i == 0) {
                // The content is forced to the full row width, and its height becomes the row
                // height.
                child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
                height = child.getMeasuredHeight();
            } else {
                // Each menu takes its width from its layout params and the content's height: two
                // 80 px menus give mMenuWidth 160. If the first child is gone, height stays 0 and
                // the menus are 0 tall.
                child.measure(getChildMeasureSpec(widthMeasureSpec, 0, child.getLayoutParams().width),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
                mMenuWidth += child.getMeasuredWidth();
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Menus start at x = width or beyond, so they are off-screen until the row scrolls.
            child.layout(left, 0, left + child.getMeasuredWidth(), child.getMeasuredHeight());
            left += child.getMeasuredWidth();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                mDragging = false;
                mClosing = false;
                // The visible content ends at getWidth() - scrollX: width 1080 and scroll 240 mean
                // touches left of 840 close the row, while touches on the menu go through to it.
                if (!mIos && getScrollX() > 0 && ev.getX() < getWidth() - getScrollX()) {
                    mClosing = true;
                    smoothTo(0);
                    // Claiming the down sends the rest of the gesture to onTouchEvent.
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ev.getX() - mDownX) > mTouchSlop) {
                    mDragging = true;
                    // Once the finger moves sideways past the slop, the parent list may no longer
                    // take the gesture.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            default:
                break;
        }
        // False until a drag starts, so taps reach the children.
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Moving left raises the scroll: scroll 0, last x 500, new x 470 gives 30, kept
                // between 0 and mMenuWidth.
                int x = (int) (getScrollX() + mLastX - ev.getX());
                scrollTo(Math.max(0, Math.min(mMenuWidth, x)), 0);
                mLastX = ev.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // With mMenuWidth 160, scroll 81 opens fully while 80 closes, since the test is
                // strictly greater than half; a closing gesture always ends at 0.
                smoothTo(!mClosing && getScrollX() > mMenuWidth / 2 ? mMenuWidth : 0);
                mClosing = false;
                mDragging = false;
                return true;
            default:
                // Consuming every other event keeps the rest of the gesture coming here.
                return true;
        }
    }

    private void smoothTo(int x) {
        if (mAnimator != null) {
            // Cancelling the running animation stops two animators from driving the scroll at
            // once.
            mAnimator.cancel();
        }
        // Starts from the current scroll, so a snap begun mid-drag continues from where the finger
        // left off.
        android.animation.ValueAnimator animator = android.animation.ValueAnimator.ofInt(getScrollX(), x);
        mAnimator = animator;
        animator.setDuration(200);
        animator.addUpdateListener(a -> scrollTo((Integer) a.getAnimatedValue(), 0));
        animator.start();
    }
}
