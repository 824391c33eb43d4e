/*
 * Binds each goods classify to a menu cell with its icon and name. Icons load through Glide tied
 * to the application context, not the activity.
 */
package com.aldero.shop.app.adapters.shop;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.aldero.shop.app.R;
import com.aldero.shop.app.application.ApplicationUtils;
import com.mivemex.base.entity.GoodsClassify;

import java.util.List;

public class ShopMenuClassifyAdapter extends BaseQuickAdapter<GoodsClassify, BaseViewHolder> {
    public ShopMenuClassifyAdapter(int layoutResId, @Nullable List<GoodsClassify> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsClassify item) {
        int adapterPosition = helper.getAdapterPosition();
        ImageView view = helper.getView(R.id.iv_item_shop_menu_icon);
        String icon = item.getIcon();
        // An empty icon URL skips loading and clears the image the view had.
        if (!TextUtils.isEmpty(icon)){
            // The application context keeps the request alive apart from any screen lifecycle.
            Glide.with(ApplicationUtils.getContext()).load(icon).into(view);
        } else {
            // Clearing cancels a pending load from the recycled view's earlier row, so a late
            // image cannot land in this cell.
            Glide.with(ApplicationUtils.getContext()).clear(view);
            view.setImageDrawable(null);
        }

        TextView textView = helper.getView(R.id.tv_item_shop_menu_name);
        textView.setText(item.getName());
    }
}
