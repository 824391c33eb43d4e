// Stand-in for the RecyclerViewDivider library (not served): builders for divider/spacing item decorations.
package com.zyyoona7.itemdecoration;

import com.zyyoona7.itemdecoration.provider.LinearItemDecoration;
import com.zyyoona7.itemdecoration.provider.StaggeredGridItemDecoration;

public final class RecyclerViewDivider {
    private RecyclerViewDivider() {}

    public static LinearItemDecoration.Builder linear() {
        return new LinearItemDecoration.Builder();
    }

    public static StaggeredGridItemDecoration.Builder staggeredGrid() {
        return new StaggeredGridItemDecoration.Builder();
    }
}
