/*
 * When attached to a RecyclerView it hooks up a PagerSnapHelper and a child attach listener, and
 * on detach removes that listener. Each scroll stores its latest delta in mDrift; the detach
 * callback uses its sign to say which way a page left. When scrolling goes idle it asks the snap
 * helper for the settled view and reports its position and whether it is the last item.
 * onInitComplete fires when an attached child is the only one.
 */
package com.aldero.shop.app.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Linear layout that snaps one full page at a time, like a pager, and reports the first page laid
 * out, each page leaving the screen, and the page settled on after a scroll.
 */
public class PagerLayoutManager extends LinearLayoutManager {

    private final PagerSnapHelper mSnapHelper = new PagerSnapHelper();
    private OnViewPagerListener mOnViewPagerListener;
    /**
     * The latest scroll delta in px along the list's axis; positive moves toward later items. Only
     * its sign is read.
     */
    private int mDrift;

    private final RecyclerView.OnChildAttachStateChangeListener mAttachListener = new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public void onChildViewAttachedToWindow(View view) {
            // Fires whenever the attached view is the only child, which is the case for the first
            // page laid out into an empty list.
            if (mOnViewPagerListener != null && getChildCount() == 1) {
                mOnViewPagerListener.onInitComplete(view);
            }
        }

        @Override
        public void onChildViewDetachedFromWindow(View view) {
            if (mOnViewPagerListener != null) {
                // true when the latest scroll moved forward; a delta of 0 also counts as forward.
                mOnViewPagerListener.onPageRelease(mDrift >= 0, getPosition(view), view);
            }
        }
    };

    public PagerLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
    }

    public void setOnViewPagerListener(OnViewPagerListener listener) {
        mOnViewPagerListener = listener;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        // The snap helper is attached here, so a fling settles on exactly one page.
        mSnapHelper.attachToRecyclerView(view);
        view.addOnChildAttachStateChangeListener(mAttachListener);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        // Removed before super so a later reattach, which adds it again, does not leave it
        // registered twice.
        view.removeOnChildAttachStateChangeListener(mAttachListener);
        super.onDetachedFromWindow(view, recycler);
    }

    @Override
    public void onScrollStateChanged(int state) {
        if (state == RecyclerView.SCROLL_STATE_IDLE && mOnViewPagerListener != null) {
            // findSnapView gives the view the snap helper would align, or null when there are no
            // children, in which case nothing is reported.
            View view = mSnapHelper.findSnapView(this);
            if (view != null) {
                int position = getPosition(view);
                // The second argument is true only for the final adapter item, such as position 9
                // of 10 items.
                mOnViewPagerListener.onPageSelected(position, position == getItemCount() - 1, view);
            }
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Stores the requested delta before scrolling, so it keeps the direction even when the
        // scroll is clamped at either end.
        mDrift = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        mDrift = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }
}
