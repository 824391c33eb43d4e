/*
 * Fills guide banner pages by loading each Guide's image into the page's ImageView with Glide.
 */
package com.aldero.shop.app.adapter;

import android.content.Context;
import android.widget.ImageView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.bumptech.glide.Glide;
import com.aldero.shop.app.bean.Guide;

public class GuideBannerAdapter implements BGABanner.Adapter<ImageView, Guide> {
    Context mContext;
    /**
     * This constructor leaves mContext null, and fillBannerItem passes mContext to Glide.with; use
     * the Context constructor.
     */
    public GuideBannerAdapter() {
    }
    public GuideBannerAdapter(Context context) {
        mContext = context;
    }

    @Override
    public void fillBannerItem(BGABanner banner, ImageView itemView, Guide model, int position) {
        // The position argument is not used; each page depends only on its Guide model.
        Glide.with(mContext).load(model.getImage()).into(itemView);
    }
}
