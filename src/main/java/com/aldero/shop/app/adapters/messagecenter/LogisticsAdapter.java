/*
 * Adapter for logistics message rows. Each row shows a fixed title, a label followed by the item's
 * logistics number, an image loaded by Glide, and the item's time formatted by DateUtilR.
 */
package com.aldero.shop.app.adapters.messagecenter;

import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.aldero.shop.app.R;
import com.aldero.shop.app.utils.DateUtilR;
import com.mivemex.base.bean.LogisticsBean;

import java.util.List;

public class LogisticsAdapter extends BaseQuickAdapter<LogisticsBean, BaseViewHolder> {
    public LogisticsAdapter(List<LogisticsBean> data) {
        super(R.layout.item_logistics_layout, data);
    }

    /**
     * Lets a caller swap in another row layout. That layout must still contain tv_title, tv_time,
     * tv_content and iv_icon, because convert looks up all four.
     */
    public LogisticsAdapter(int layoutResId, List<LogisticsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LogisticsBean item) {
        TextView titleView = helper.getView(R.id.tv_title);
        TextView timeView = helper.getView(R.id.tv_time);
        TextView contentView = helper.getView(R.id.tv_content);
        ImageView iconView = helper.getView(R.id.iv_icon);
        // The title is the same constant string for every row, whatever the item holds.
        titleView.setText("您的订单正在运输中");
        contentView.setText("运单号：" + item.getLogisticsNum());
        // Passing the view to Glide.with ties the request to that view. A later load into the same
        // recycled view replaces the earlier one.
        Glide.with(iconView).load(item.getImage()).into(iconView);
        timeView.setText(DateUtilR.time2DateORCount(item.getTimeLong()));
    }
}
