/*
 * Shows a user's videos, one row each, with a cover image loaded by Glide and a like count. Counts
 * of 10000 or more are shortened to tens of thousands with a "w" suffix.
 */
package com.aldero.shop.app.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.aldero.shop.app.R;
import com.aldero.shop.app.bean.VideoDetail;
import com.aldero.shop.app.utils.ConvertUtil;
import com.aldero.shop.app.utils.ImageUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class UserVideoAdapter extends CommonAdapter<VideoDetail> {

    public UserVideoAdapter(Context mContext, int layoutId, List<VideoDetail> list) {
        super(mContext, layoutId, list);
        this.mContext = mContext;
    }

    @Override
    protected void convert(ViewHolder holder, VideoDetail videoDetail, int position) {
        ImageView imageView = holder.getView(R.id.img);
        Glide.with(mContext).load(videoDetail.getImage()).apply(ImageUtil.newInstance().getImageOptions()).into(imageView);
        // Below 10000 the raw count is shown. From 10000 up it is divided by 10000 and rounded to
        // one decimal place by ConvertUtil.roundByScale, so 12000 becomes 1.2 and shows "1.2w".
        if (videoDetail.getLikes() < 10000) {
            holder.setText(R.id.praise_num, videoDetail.getLikes() + "");
        } else if (videoDetail.getLikes() >= 10000) {
            holder.setText(R.id.praise_num, ConvertUtil.roundByScale(videoDetail.getLikes() / 10000.0, 1) + "w");
        }
    }
}
