/*
 * Fills each BGABanner page with the image of a ClassifyTitle model, loaded by Glide with default
 * request options.
 */
package com.aldero.shop.app.adapter;

import android.content.Context;
import android.widget.ImageView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.bumptech.glide.Glide;
import com.aldero.shop.app.bean.ClassifyTitle;

public class BannerItemAdapter implements BGABanner.Adapter<ImageView, ClassifyTitle> {

    Context mContext;

    public BannerItemAdapter(){

    }

    /**
     * The no-argument constructor leaves mContext unset, and fillBannerItem passes it to
     * Glide.with.
     */
    public BannerItemAdapter(Context mContext){
        this.mContext = mContext;
    }

    @Override
    public void fillBannerItem(BGABanner banner, ImageView itemView, ClassifyTitle model, int position) {
        Glide.with(mContext).load(model.getImage()).into(itemView);
    }

}
