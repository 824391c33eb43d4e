// Stand-in for githang's GroupRecyclerAdapter library (not served): draws dividers before each group, under each title and between children.
package com.githang.groundrecycleradapter;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GroupItemDecoration extends RecyclerView.ItemDecoration {
    private final GroupRecyclerAdapter<?, ?, ?> adapter;
    private Drawable groupDivider;
    private Drawable titleDivider;
    private Drawable childDivider;

    public GroupItemDecoration(GroupRecyclerAdapter<?, ?, ?> adapter) {
        this.adapter = adapter;
    }

    /** Above every group title except the first. */
    public void setGroupDivider(Drawable divider) {
        groupDivider = divider;
    }

    /** Between a group title and its first child. */
    public void setTitleDivider(Drawable divider) {
        titleDivider = divider;
    }

    /** Between two children of a group. */
    public void setChildDivider(Drawable divider) {
        childDivider = divider;
    }

    /** The divider drawn above the row at this adapter position, or null. */
    private Drawable dividerAbove(int position) {
        if (position <= 0) {
            return null;
        }
        int[] at = adapter.locate(position);
        if (at[1] < 0) {
            return groupDivider;
        }
        return at[1] == 0 ? titleDivider : childDivider;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        Drawable divider = dividerAbove(parent.getChildAdapterPosition(view));
        outRect.set(0, divider == null ? 0 : Math.max(0, divider.getIntrinsicHeight()), 0, 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            Drawable divider = dividerAbove(parent.getChildAdapterPosition(child));
            if (divider != null) {
                int bottom = child.getTop() - ((RecyclerView.LayoutParams) child.getLayoutParams()).topMargin;
                divider.setBounds(parent.getPaddingLeft(), bottom - Math.max(0, divider.getIntrinsicHeight()),
                        parent.getWidth() - parent.getPaddingRight(), bottom);
                divider.draw(c);
            }
        }
    }
}
