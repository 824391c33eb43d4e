/*
 * Binds VideoType items into rows of the given layout through CommonAdapter's convert callback.
 * Each row shows the type's name in R.id.name. Its image is loaded by Glide into R.id.img with
 * ImageUtil's general image options.
 */
package com.aldero.shop.app.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.aldero.shop.app.R;
import com.aldero.shop.app.bean.VideoType;
import com.aldero.shop.app.utils.ImageUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class ClassifyAdapter extends CommonAdapter<VideoType> {

    public ClassifyAdapter(Context context, int layoutId, List<VideoType> datas) {
        super(context, layoutId, datas);
        mContext = context;
    }

    @Override
    protected void convert(ViewHolder holder, VideoType videoType, int position) {
        // The layout passed to the constructor must contain views with ids name and img, because
        // convert reads both of them for every item.
        holder.setText(R.id.name, videoType.getName());
        ImageView imageView = holder.getView(R.id.img);

        Glide.with(mContext).load(videoType.getImage()).apply(ImageUtil.newInstance().getImageOptions())
                .into(imageView);
    }
}
