/*
 * Binds a list of image source strings to rows of the given layout. Each string is loaded into the
 * row's img view through Glide, using the request options supplied by ImageUtil.
 */
package com.aldero.shop.app.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.aldero.shop.app.R;
import com.aldero.shop.app.utils.ImageUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class DiscImgAdapter  extends CommonAdapter<String> {


    public DiscImgAdapter(Context context, int layoutId, List<String> datas) {
        super(context, layoutId, datas);
        this.mContext = context;
    }

    @Override
    protected void convert(ViewHolder holder, String email, int position) {
        ImageView imageView = holder.getView(R.id.img);
        Glide.with(mContext).load(email).apply(ImageUtil.newInstance().getImageOptions()).into(imageView);
    }

}
