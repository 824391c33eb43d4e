/*
 * Binds growth-history entries into list rows showing a title, the formatted creation time and the
 * amount of experience gained.
 */
package com.aldero.shop.app.adapters.my;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.aldero.shop.app.R;
import com.mivemex.base.entity.GrowthTrackInfo;

import java.util.List;

public class MyGrowthTrackAdapter extends BaseQuickAdapter<GrowthTrackInfo, BaseViewHolder> {
    public MyGrowthTrackAdapter(List<GrowthTrackInfo> data) {
        super(R.layout.item_growth_track_detail_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GrowthTrackInfo item) {
        TextView tvItemTrackDetailTitle = helper.getView(R.id.tv_item_track_detail_title);
        tvItemTrackDetailTitle.setText(item.getTitle());
        TextView tvItemTrackDetailTime = helper.getView(R.id.tv_item_track_detail_time);
        tvItemTrackDetailTime.setText(item.getCreateTimeFormat());
        TextView tvItemTrackDetailNumber = helper.getView(R.id.tv_item_track_detail_number);
        // String.valueOf turns the experience number into text, so 25 is shown as "25".
        tvItemTrackDetailNumber.setText(String.valueOf(item.getExperience()));
    }
}
