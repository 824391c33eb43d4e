/*
 * Adapter for like message rows. Each row shows who liked, a fixed action text, the liked item's
 * title and a time label that DateUtilR builds.
 */
package com.aldero.shop.app.adapters.messagecenter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.aldero.shop.app.R;
import com.aldero.shop.app.utils.DateUtilR;
import com.mivemex.base.bean.ZanBean;

import java.util.List;

public class ZanAdapter extends BaseQuickAdapter<ZanBean, BaseViewHolder> {
    public ZanAdapter(List<ZanBean> data) {
        super(R.layout.item_zan_layout, data);
    }

    /**
     * Any substitute layout needs tv_nick, tv_title, tv_content and tv_ago.
     */
    public ZanAdapter(int layoutResId, List<ZanBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ZanBean item) {
        TextView nickView = helper.getView(R.id.tv_nick);
        // The local names differ from the ids. The tv_title view gets the fixed action text, and
        // the tv_content view gets the item's title.
        TextView contentView = helper.getView(R.id.tv_title);
        TextView descView = helper.getView(R.id.tv_content);
        TextView timeView = helper.getView(R.id.tv_ago);
        nickView.setText(item.getTuname());
        // This text is the same constant for every row.
        contentView.setText("赞了一下");
        descView.setText(item.getTitle());
        timeView.setText(DateUtilR.time2DateORCount(item.getFatimeLong()));
    }
}
