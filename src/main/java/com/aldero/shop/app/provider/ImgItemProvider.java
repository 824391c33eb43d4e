/*
 * Binds home-page rows of type 100, each showing a single image from a ShopGroup loaded with
 * Glide.
 */
package com.aldero.shop.app.provider;

import android.support.v7.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.aldero.shop.app.R;
import com.aldero.shop.app.bean.ShopGroup;

public class ImgItemProvider extends BaseItemProvider<ShopGroup, BaseViewHolder> {
    @Override
    public int viewType() {
        return 100;
    }

    @Override
    public int layout() {
        return R.layout.app_item_home_img;
    }

    @Override
    public void convert(BaseViewHolder helper, ShopGroup data, int position) {
        AppCompatImageView view = helper.getView(R.id.item_img);
        // Only the first banner entry is shown. The list must be non-null and non-empty, or get(0)
        // throws.
        Glide.with(mContext).load(data.getBanner().get(0).getImage()).into(view);
    }
}
