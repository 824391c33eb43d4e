// Stand-in for githang's GroupRecyclerAdapter library (not served): click on a child row.
package com.githang.groundrecycleradapter;

import android.view.View;

public interface OnChildClickListener {
    void onChildClick(View view, int groupPosition, int childPosition);
}
