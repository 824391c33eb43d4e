/*
 * Shows plain text lines in the same row layout the discount list uses, hiding the price group so
 * only the name text view carries each string.
 */
package com.aldero.shop.app.adapters.my;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.aldero.shop.app.R;

import java.util.List;

public class OrderInfoAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public OrderInfoAdapter(@Nullable List<String> data) {
        super(R.layout.item_order_details_goods_item_prices, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_order_details_discount_item_name, item);
        // Hiding the price container leaves the name as the row's only content.
        helper.setGone(R.id.ll_order_details_item_price,true);
    }
}
