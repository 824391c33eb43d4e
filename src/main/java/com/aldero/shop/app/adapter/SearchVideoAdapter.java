/*
 * Adapter for VideoDetail search results. For each row it loads the item's image into the img view
 * with Glide, using ImageUtil's shared request options. The caller chooses the row layout.
 */
package com.aldero.shop.app.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.aldero.shop.app.R;
import com.aldero.shop.app.bean.VideoDetail;
import com.aldero.shop.app.utils.ImageUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 视频
 */

public class SearchVideoAdapter extends CommonAdapter<VideoDetail> {

    public SearchVideoAdapter(Context mContext, int layoutId, List<VideoDetail> list) {
        super(mContext, layoutId, list);
        // Stores the context in the inherited field that convert passes to Glide.with.
        this.mContext = mContext;
    }

    @Override
    protected void convert(ViewHolder holder, VideoDetail data, int position) {

        ImageView img = holder.getView(R.id.img);

        Glide.with(mContext)
                .load(data.getImage())
                .apply(ImageUtil.newInstance().getImageOptions())
                .into(img);
    }


}
