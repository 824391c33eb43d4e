/*
 * Binds home-page goods cards of type 700, laid out two to a row in a grid. convert fills the
 * image, sales, name and prices from the ShopGroup's classifyGoods and hides the vip price. It
 * then sets each card's margins from its location so that the space between columns matches the
 * outer edges.
 */
package com.aldero.shop.app.provider;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.aldero.shop.app.R;
import com.aldero.shop.app.bean.ShopGroup;
import com.aldero.shop.app.utils.ConvertUtil;

public class TwoColumnItemProvider extends BaseItemProvider<ShopGroup, BaseViewHolder> {
    @Override
    public int viewType() {
        return 700;
    }

    @Override
    public int layout() {
        return R.layout.app_item_home_two_column;
    }

    @Override
    public void convert(BaseViewHolder helper, ShopGroup data, int position) {
        AppCompatImageView view22 = helper.getView(R.id.item_goods_img);
        Glide.with(mContext).load(data.getClassifyGoods().getImage()).into(view22);
        helper.setText(R.id.item_goods_num, "销量：" + data.getClassifyGoods().getSales());
        helper.setText(R.id.item_goods_desc, data.getClassifyGoods().getName());
        // Both prices pass through ConvertUtil.getPrice before the currency prefix is added.
        helper.setText(R.id.item_goods_price,"¥ " + ConvertUtil.getPrice(data.getClassifyGoods().getPrice()));
        helper.setText(R.id.item_goods_vip_price, "vip ¥ " + ConvertUtil.getPrice(data.getClassifyGoods().getPrice_vip()));

        // The vip price text is filled in above but is then always hidden.
        helper.getView(R.id.item_goods_vip_price).setVisibility(View.GONE);
        // Even locations are left cards (14dp outer, 7dp inner) and odd locations are right cards
        // (7dp inner, 14dp outer), so neighbours sit 7+7 = 14dp apart. A negative odd location
        // gives -1 here and keeps its old margins. The item must use GridLayoutManager params for
        // the casts to succeed.
        if (data.getLocation() % 2 == 0) {
            ((GridLayoutManager.LayoutParams) helper.itemView.getLayoutParams()).setMargins(SizeUtils.dp2px(14), SizeUtils.dp2px(14), SizeUtils.dp2px(7), SizeUtils.dp2px(14));
        } else if (data.getLocation() % 2 == 1) {
            ((GridLayoutManager.LayoutParams) helper.itemView.getLayoutParams()).setMargins(SizeUtils.dp2px(7), SizeUtils.dp2px(14), SizeUtils.dp2px(14), SizeUtils.dp2px(14));
        }

    }
}
