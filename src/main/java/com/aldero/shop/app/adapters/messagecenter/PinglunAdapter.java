/*
 * Adapter for comment message rows. Each row binds the commenter's name, the title, the content
 * and a time label built by DateUtilR from the comment time.
 */
package com.aldero.shop.app.adapters.messagecenter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.aldero.shop.app.R;
import com.aldero.shop.app.utils.DateUtilR;
import com.mivemex.base.bean.PinglunBean;

import java.util.List;

public class PinglunAdapter extends BaseQuickAdapter<PinglunBean, BaseViewHolder> {
    public PinglunAdapter(List<PinglunBean> data) {
        super(R.layout.item_pinglun_layout, data);
    }

    /**
     * A different layout works only if it has tv_nick, tv_title, tv_content and tv_ago, since
     * convert looks up each one.
     */
    public PinglunAdapter(int layoutResId, List<PinglunBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PinglunBean item) {
        TextView nickView = helper.getView(R.id.tv_nick);
        TextView titleView = helper.getView(R.id.tv_title);
        TextView contentView = helper.getView(R.id.tv_content);
        TextView timeView = helper.getView(R.id.tv_ago);
        nickView.setText(item.getTuname());
        titleView.setText(item.getTitle());
        contentView.setText(item.getContent());
        // getCommentTimeLong returns a boxed value that is unboxed with longValue(), so an item
        // with a null comment time throws NullPointerException here.
        timeView.setText(DateUtilR.time2DateORCount(item.getCommentTimeLong().longValue()));
    }
}
