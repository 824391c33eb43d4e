/*
 * Static helper that gives a RecyclerView a new LinearLayoutManager built from the view's own
 * context.
 */
package com.mivemex.base.binding.viewadapter.recycleview;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class ViewAdapter {

    public static void setLinearLayoutManager(RecyclerView recyclerView, boolean isOrientation) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(recyclerView.getContext());
        // true gives a horizontal list, false a vertical one.
        layoutManager.setOrientation(isOrientation ? LinearLayoutManager.HORIZONTAL : LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
    }

}
