/*
 * Fills two-column goods cards with an image, sales count, name, price and VIP price. The VIP
 * price line shows only when the flag given at construction is true. Each card's horizontal
 * margins are chosen by the parity of its layout position.
 */
package com.aldero.shop.app.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.v2.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.aldero.shop.app.R;
import com.aldero.shop.app.bean.ClassifyGoods;
import com.aldero.shop.app.utils.ConvertUtil;

import java.util.List;

public class GoodsListAdapter extends BaseQuickAdapter<ClassifyGoods, BaseViewHolder> {
    private boolean isShopVip;

    public GoodsListAdapter(Context context, List<ClassifyGoods> classifyGoodsList, boolean isShopVip) {
        super(R.layout.app_item_home_two_column, classifyGoodsList);
        this.mContext = context;
        this.isShopVip = isShopVip;
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassifyGoods item) {
        Glide.with(mContext).load(item.getFirstImage()).into((AppCompatImageView) helper.getView(R.id.item_goods_img));
        helper.setText(R.id.item_goods_num, "销量：" + item.getSales());
        helper.setText(R.id.item_goods_desc, item.getName());
        helper.setText(R.id.item_goods_price, "¥ " + ConvertUtil.getPrice(item.getPrice()));
        // Both prices go through ConvertUtil.getPrice and are prefixed with a currency sign; the
        // VIP text is set before its visibility is decided.
        helper.setText(R.id.item_goods_vip_price, "vip ¥ " + ConvertUtil.getPrice(item.getPrice_vip()));
        if (isShopVip) {
            helper.getView(R.id.item_goods_vip_price).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.item_goods_vip_price).setVisibility(View.GONE);
        }
        // Even positions get 14dp left and 7dp right, and odd positions get the reverse. For
        // example, position 0 gets 14dp on the left. Top and bottom margins are 14dp either way.
        if (helper.getLayoutPosition() % 2 == 0) {
            ((RecyclerView.LayoutParams) helper.itemView.getLayoutParams()).setMargins(SizeUtils.dp2px(14), SizeUtils.dp2px(14), SizeUtils.dp2px(7), SizeUtils.dp2px(14));
        } else if (helper.getLayoutPosition() % 2 == 1) {
            ((RecyclerView.LayoutParams) helper.itemView.getLayoutParams()).setMargins(SizeUtils.dp2px(7), SizeUtils.dp2px(14), SizeUtils.dp2px(14), SizeUtils.dp2px(14));
        }
    }
}
