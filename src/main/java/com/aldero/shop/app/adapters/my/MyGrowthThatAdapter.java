/*
 * Binds growth-rule entries into list rows, each showing its title above its directions text.
 */
package com.aldero.shop.app.adapters.my;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.aldero.shop.app.R;
import com.mivemex.base.entity.GrowthKdThat;

import java.util.List;

public class MyGrowthThatAdapter extends BaseQuickAdapter<GrowthKdThat, BaseViewHolder> {
    public MyGrowthThatAdapter(List<GrowthKdThat> data) {
        super(R.layout.item_growth_that_info, data);
    }

    /**
     * Only sets text on the row's two views; there is no per-row state or click handling.
     */
    @Override
    protected void convert(BaseViewHolder helper, GrowthKdThat item) {
        TextView tvItemGrowthThatTitle = helper.getView(R.id.tv_item_growth_that_title);
        tvItemGrowthThatTitle.setText(item.getTitle());
        TextView tvItemGrowthThatMsg = helper.getView(R.id.tv_item_growth_that_msg);
        tvItemGrowthThatMsg.setText(item.getDirections());
    }
}
