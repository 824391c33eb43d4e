// Stand-in for the RecyclerViewDivider library (not served): base decoration that can add itself to a list.
package com.zyyoona7.itemdecoration.provider;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseItemDecoration extends RecyclerView.ItemDecoration {
    public void addTo(@NonNull RecyclerView recyclerView) {
        recyclerView.addItemDecoration(this);
    }
}
