/*
 * mScrollY, the current vertical offset, is shared by layout and scrolling. onLayoutChildren
 * places every adapter item shifted up by it, and scrollVerticallyBy changes it within the content
 * height that layout computed.
 */
package com.aldero.shop.app.adapters.decoration;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Flow layout for tag lists (androidx): items are laid left to right at their own size and wrap
 * to a new row when the width runs out. With auto-measure the list takes the height of its rows;
 * a taller content scrolls vertically.
 */
public class SpecLayoutManager extends RecyclerView.LayoutManager {

    private int mScrollY;
    private int mContentHeight;

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Each pass starts over: all attached views are moved to scrap and fetched again by
        // position.
        detachAndScrapAttachedViews(recycler);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        for (int i = 0; i < state.getItemCount(); i++) {
            View view = recycler.getViewForPosition(i);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            int w = getDecoratedMeasuredWidth(view);
            int h = getDecoratedMeasuredHeight(view);
            // Example: with width 300 and item widths 120, 120, 100, the first two go at x 0 and
            // 120; 240 + 100 exceeds 300, so the third starts a new row. The x > 0 test places an
            // over-wide item alone on its row instead of leaving an empty row.
            if (x > 0 && x + w > width) {
                x = 0;
                y += rowHeight;
                rowHeight = 0;
            }
            int left = getPaddingLeft() + x;
            int top = getPaddingTop() + y - mScrollY;
            layoutDecoratedWithMargins(view, left, top, left + w, top + h);
            x += w;
            rowHeight = Math.max(rowHeight, h);
        }
        mContentHeight = y + rowHeight;
        // If the content has shrunk below the old offset, the children and mScrollY are pulled
        // back to the new maximum.
        int maxScroll = Math.max(0, mContentHeight - (getHeight() - getPaddingTop() - getPaddingBottom()));
        if (mScrollY > maxScroll) {
            offsetChildrenVertical(mScrollY - maxScroll);
            mScrollY = maxScroll;
        }
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int visible = getHeight() - getPaddingTop() - getPaddingBottom();
        int max = Math.max(0, mContentHeight - visible);
        // The step is clamped to between -mScrollY and max - mScrollY; with mScrollY 50, a dy of
        // -80 consumes only -50. The returned amount tells RecyclerView when an edge was reached.
        int consumed = Math.max(-mScrollY, Math.min(dy, max - mScrollY));
        mScrollY += consumed;
        offsetChildrenVertical(-consumed);
        return consumed;
    }
}
