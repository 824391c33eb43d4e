// Stand-in for the RecyclerViewDivider library (not served): even blank spacing around the items of a grid-like list.
package com.zyyoona7.itemdecoration.provider;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class StaggeredGridItemDecoration extends BaseItemDecoration {
    private final int spacing;

    StaggeredGridItemDecoration(Builder builder) {
        spacing = builder.spacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int half = spacing / 2;
        outRect.set(half, half, spacing - half, spacing - half);
    }

    public static class Builder {
        private int spacing;

        public Builder spacingSize(int spacing) {
            this.spacing = spacing;
            return this;
        }

        public StaggeredGridItemDecoration build() {
            return new StaggeredGridItemDecoration(this);
        }
    }
}
