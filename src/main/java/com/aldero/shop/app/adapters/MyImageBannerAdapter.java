/*
 * Feeds a banner carousel with image pages. Each page is a bare ImageView built in code that fills
 * its parent and crops to fit. onBindView loads the banner's image path into it through WrapUtil,
 * using the banner placeholder drawable. The holder keeps that ImageView as icon, so binding needs
 * no view lookup.
 */
package com.aldero.shop.app.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.aldero.shop.app.R;
import com.mivemex.base.entity.MyBanner;
import com.mivemex.base.util.WrapUtil;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class MyImageBannerAdapter extends BannerAdapter<MyBanner, MyImageBannerAdapter.MyBannerViewHolder> {
    public MyImageBannerAdapter(List<MyBanner> data) {
        super(data);
    }

    @Override
    public MyBannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        imageView.setLayoutParams(params);
        // CENTER_CROP fills the whole page, cutting off edges when the image's aspect ratio
        // differs from the banner's.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new MyBannerViewHolder(imageView);
    }

    @Override
    public void onBindView(MyBannerViewHolder holder, MyBanner data, int position, int size) {
        String path = data.getImage();
        // The same placeholder drawable fills both drawable arguments, and the last two arguments
        // are null.
        WrapUtil.Image.INSTANCE.loadImage(holder.itemView,
                path,
                holder.icon,
                R.drawable.res_default_placeholder_banner,
                R.drawable.res_default_placeholder_banner,
                null,
                null);
    }

    class MyBannerViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;

        public MyBannerViewHolder(View view) {
            super(view);
            // The cast holds because onCreateHolder passes a plain ImageView as the item view.
            this.icon = (ImageView) view;
        }
    }
}
