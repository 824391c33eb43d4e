/*
 * Callbacks for a paged view: initial layout, a page being released and a page being selected.
 */
package com.aldero.shop.app.widget;

import android.view.View;

public interface OnViewPagerListener {
    void onInitComplete(View itemView);
    void onPageRelease(boolean isNext, int position, View itemView);
    void onPageSelected(int position, boolean isBottom, View itemView);
}
