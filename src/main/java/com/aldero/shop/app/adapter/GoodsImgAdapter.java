package com.aldero.shop.app.adapter;

import android.content.Context;
import android.widget.ImageView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.bumptech.glide.Glide;

public class GoodsImgAdapter implements BGABanner.Adapter<ImageView, String> {
    /**
     * Set only by the one-argument constructor; fillBannerItem hands it to Glide.with.
     */
    Context mContext;
    public GoodsImgAdapter() {
    }
    public GoodsImgAdapter(Context context) {
        mContext = context;
    }
    @Override
    public void fillBannerItem(BGABanner banner, ImageView itemView, String model, int position) {
        Glide.with(mContext).load(model).into(itemView);
    }
}
