/*
 * Draws a shipment's tracking entries as a timeline. Position 0 gets the highlight color and later
 * rows grey, the last row drops its connecting spacer, and each entry's time string is split into
 * separate date and time views.
 */
package com.aldero.shop.app.adapters.order;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.aldero.shop.app.R;
import com.aldero.shop.app.weight.ColorTextView;
import com.mivemex.base.entity.LogisticsTraces;

import java.util.List;

public class OrderLogisticsAdapter extends BaseQuickAdapter<LogisticsTraces, BaseViewHolder> {

    public OrderLogisticsAdapter(@Nullable List<LogisticsTraces> data) {
        super(R.layout.item_goods_order_logistics_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LogisticsTraces item) {
        ColorTextView colorTextView = helper.getView(R.id.ctv_color_logistics_trances);
        // Only the first row, the most prominent trace, uses the orange-red color.
        if (helper.getLayoutPosition() == 0){
            colorTextView.setContentColorResource(R.color.color_f83800);
        } else {
            colorTextView.setContentColorResource(R.color.color_bababa);
        }

        boolean isLast = helper.getLayoutPosition() == getData().size() -1;
        // On the last row the spacer is gone and the time separator is made invisible, so its
        // space is kept while the line ends.
        helper.setGone(R.id.spilt_logistics_space,isLast);
        helper.setVisible(R.id.spilt_logistics_time,!isLast);

        helper.setText(R.id.tv_logistics_info,item.getAcceptStation());
        String acceptTimeFormat = item.getAcceptTimeFormat();
        if (!TextUtils.isEmpty(acceptTimeFormat)){
            // Text before the first space goes to the date view and the next part to the time
            // view.
            String[] time = acceptTimeFormat.split(" ");
            helper.setText(R.id.tv_logistics_date,time[0]);
            helper.setText(R.id.tv_logistics_time,time[1]);
        }
    }
}
