/*
 * Binds order-category tab labels, highlighting the tab whose adapter position equals
 * selectPosition with an orange text colour and a visible underline image. The first tab starts
 * highlighted. Changing the selection through setSelectPosition rebinds all tabs so the old one
 * loses its highlight.
 */
package com.aldero.shop.app.adapters.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.aldero.shop.app.R;

import java.util.List;

/**
 * 订单菜单列表
 **/
public class MyOrderMenuAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * Starts at 0, so the first tab is highlighted before any call to setSelectPosition.
     */
    private int selectPosition = 0;

    public MyOrderMenuAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    public MyOrderMenuAdapter(@Nullable List<String> data) {
        super(R.layout.item_my_order_menu, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        TextView tvItemMyOrderMenuName = helper.getView(R.id.tv_item_my_order_menu_name);
        tvItemMyOrderMenuName.setText(item);
        ImageView ivItemMyOrderMenuSelectBg = helper.getView(R.id.iv_item_my_order_menu_select_bg);
        // Both branches set text colour and visibility, so a recycled row never keeps another
        // tab's highlight.
        if (selectPosition == helper.getAdapterPosition()) {
            tvItemMyOrderMenuName.setTextColor(getContext().getResources().getColor(R.color.color_f83800));
            ivItemMyOrderMenuSelectBg.setVisibility(View.VISIBLE);
        } else {
            tvItemMyOrderMenuName.setTextColor(getContext().getResources().getColor(R.color.color_1d1d1d));
            ivItemMyOrderMenuSelectBg.setVisibility(View.GONE);
        }
    }

    public void setSelectPosition(int selectPosition) {
        // Selecting the tab that is already current causes no rebind.
        if (this.selectPosition != selectPosition) {
            this.selectPosition = selectPosition;
            notifyDataSetChanged();
        }
    }
}
