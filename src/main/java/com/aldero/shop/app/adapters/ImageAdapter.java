package com.aldero.shop.app.adapters;

import android.text.TextUtils;
import android.widget.ImageView;

import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.aldero.shop.app.R;

import java.util.List;

/**
 * The layout is supplied by the caller and must contain iv_common_image.
 */
public class ImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public ImageAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, String s) {
        ImageView iv =  baseViewHolder.getView(R.id.iv_common_image);
        LogUtils.d("convert: "+s);
        // A null or empty URL skips loading and clears the ImageView, so a recycled row does
        // not keep the image it showed before.
        if(!TextUtils.isEmpty(s)){
            Glide.with(getContext()).load(s).into(iv);
        } else {
            Glide.with(getContext()).clear(iv);
            iv.setImageDrawable(null);
        }
    }
}
