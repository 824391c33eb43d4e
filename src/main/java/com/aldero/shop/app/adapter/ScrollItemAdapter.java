/*
 * Adapter over ClassifyTitle items whose rows are all inflated from app_item_home_scroll_item by
 * the base adapter constructor; convert writes nothing into the row views.
 */
package com.aldero.shop.app.adapter;

import com.chad.library.adapter.base.v2.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.aldero.shop.app.R;
import com.aldero.shop.app.bean.ClassifyTitle;

public class ScrollItemAdapter extends BaseQuickAdapter<ClassifyTitle, BaseViewHolder> {
    public ScrollItemAdapter() {
        super(R.layout.app_item_home_scroll_item);
    }
    @Override
    protected void convert(BaseViewHolder helper, ClassifyTitle item) {



    }



}
