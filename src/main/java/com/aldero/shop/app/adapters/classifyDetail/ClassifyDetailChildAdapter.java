/*
 * Binds one child category cell: the icon is loaded with Glide and the name is set as text.
 * ClassifyDetailAdapter creates one instance for each category row and handles the clicks.
 */
package com.aldero.shop.app.adapters.classifyDetail;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.aldero.shop.app.R;
import com.aldero.shop.app.application.ApplicationUtils;
import com.mivemex.base.entity.GoodCategoryClassify;

import java.util.List;

public class ClassifyDetailChildAdapter extends BaseQuickAdapter<GoodCategoryClassify, BaseViewHolder> {

    public ClassifyDetailChildAdapter(@Nullable List<GoodCategoryClassify> data) {
        super(R.layout.item_classify_detail_child, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodCategoryClassify item) {
        ImageView imageView = (ImageView) helper.getView(R.id.iv_item_classify_detail_child_icon);
        String img = item.getIcon();
        // When the icon URL is null or empty, no load starts and the view keeps whatever image it
        // already holds.
        if(!TextUtils.isEmpty(img)){
            Glide.with(ApplicationUtils.getContext()).load(img).into(imageView);
        }
        TextView textViewTv = (TextView) helper.getView(R.id.tv_iv_item_classify_detail_child_name);
        textViewTv.setText(item.getName());
    }
}
