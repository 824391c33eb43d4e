/*
 * Fills each BGABanner page with the image of a Banner model. Glide loads the image with the
 * rounded-corner options from ImageUtil.
 */
package com.aldero.shop.app.adapter;

import android.content.Context;
import android.widget.ImageView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.bumptech.glide.Glide;
import com.aldero.shop.app.bean.Banner;
import com.aldero.shop.app.utils.ImageUtil;

public class BannerAdapter implements BGABanner.Adapter<ImageView, Banner> {

    Context mContext;

    /**
     * Leaves mContext unset, and fillBannerItem passes mContext straight to Glide.with.
     */
    public BannerAdapter(){

    }

    public BannerAdapter(Context mContext){
        this.mContext = mContext;
    }

    @Override
    public void fillBannerItem(BGABanner banner, ImageView itemView, Banner model, int position) {
        Glide.with(mContext).load(model.getImage())
                .apply(ImageUtil.newInstance().getCornerImageOptions())
                .into(itemView);
    }

}
