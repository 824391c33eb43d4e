/*
 * Adapter for vote message rows. Each row binds the voter's name, the title, the content and a
 * time label that DateUtilR builds from the item's creation time.
 */
package com.aldero.shop.app.adapters.messagecenter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.aldero.shop.app.R;
import com.aldero.shop.app.utils.DateUtilR;
import com.mivemex.base.bean.VoteBean;

import java.util.List;

public class VoteAdapter extends BaseQuickAdapter<VoteBean, BaseViewHolder> {
    public VoteAdapter(List<VoteBean> data) {
        super(R.layout.item_vote_layout, data);
    }

    /**
     * A replacement layout must include tv_nick, tv_title, tv_content and tv_ago, since convert
     * looks up all four.
     */
    public VoteAdapter(int layoutResId, List<VoteBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VoteBean item) {
        TextView nickView = helper.getView(R.id.tv_nick);
        TextView titleView = helper.getView(R.id.tv_title);
        TextView contentView = helper.getView(R.id.tv_content);
        TextView timeView = helper.getView(R.id.tv_ago);
        nickView.setText(item.getTuname());
        titleView.setText(item.getTitle());
        contentView.setText(item.getContent());
        // Unlike PinglunAdapter, the time getter's result is passed straight to the formatter
        // without a longValue() call.
        timeView.setText(DateUtilR.time2DateORCount(item.getCrtimeLong()));
    }
}
