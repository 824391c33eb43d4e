/*
 * Adapter for the blocked-user list. Each UserBlack shows a circular head image, loaded with Glide
 * from its URL or cleared when there is none, together with the user's name.
 */
package com.aldero.shop.app.adapters.my;

import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.aldero.shop.app.R;
import com.aldero.shop.app.application.ApplicationUtils;
import com.mivemex.base.entity.UserBlack;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class MyBlackListAdapter extends BaseQuickAdapter<UserBlack, BaseViewHolder> {
    public MyBlackListAdapter(List<UserBlack> mData) {
        super(R.layout.item_black_list_layout, mData);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserBlack item) {
        String headUrl = item.getHeadUrl();
        CircleImageView civHead = helper.getView(R.id.iv_black_list_head);
        // With no head URL no load starts, and the view's current image is cleared.
        if(!TextUtils.isEmpty(headUrl)){
            // The application context is used, so the request is not bound to the hosting screen's
            // lifecycle.
            Glide.with(ApplicationUtils.getContext()).load(headUrl).into(civHead);
        } else {
            Glide.with(ApplicationUtils.getContext()).clear(civHead);
            // Clearing the drawable after the request removes whatever image a recycled row still
            // held.
            civHead.setImageDrawable(null);
        }
        // The name is set on every bind, whether or not the head URL is empty.
        helper.setText(R.id.tv_black_list_userName, item.getName());
    }
}
