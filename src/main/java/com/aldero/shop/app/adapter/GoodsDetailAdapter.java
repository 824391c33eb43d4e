/*
 * Fills two-column goods cards with an image, sales count, name, price and VIP price. The VIP
 * price line is shown or hidden by the flag given at construction. Each card's horizontal margins
 * depend on whether its layout position is odd or even.
 */
package com.aldero.shop.app.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.v2.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.aldero.shop.app.R;
import com.aldero.shop.app.bean.ClassifyGoods;
import com.aldero.shop.app.utils.ConvertUtil;

import java.util.List;

public class GoodsDetailAdapter extends BaseQuickAdapter<ClassifyGoods, BaseViewHolder> {
    private boolean isShowVip;
    public GoodsDetailAdapter(Context context, List<ClassifyGoods> classifyGoodsList, boolean isShowVip) {
        super(R.layout.app_item_home_two_column, classifyGoodsList);
        this.mContext = context;
        this.isShowVip = isShowVip;
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassifyGoods item) {
        // The cast assumes item_goods_img in app_item_home_two_column is an AppCompatImageView.
        Glide.with(mContext).load(item.getFirstImage()).into((AppCompatImageView) helper.getView(R.id.item_goods_img));
        helper.setText(R.id.item_goods_num, "销量：" + item.getSales());
        helper.setText(R.id.item_goods_desc, item.getName());
        helper.setText(R.id.item_goods_price, "¥ " + ConvertUtil.getPrice(item.getPrice()));
        if(isShowVip){
            helper.getView(R.id.item_goods_vip_price).setVisibility(View.VISIBLE);
        }else {
            helper.getView(R.id.item_goods_vip_price).setVisibility(View.GONE);
        }
        // The VIP text is set even when the view is hidden, so the value is already there if
        // visibility changes.
        helper.setText(R.id.item_goods_vip_price, "vip ¥ " + ConvertUtil.getPrice(item.getPrice_vip()));
        // Logs the layout position on every bind.
        LogUtils.i("当前项目：" + helper.getLayoutPosition());
        // Odd positions get 14dp left and 7dp right, and even positions get the reverse. For
        // example, position 3 gives 3 % 2 == 1, so the left margin is 14dp. A negative position
        // such as -1 gives -1 % 2 == -1, which matches neither branch, so the margins stay
        // unchanged.
        if (helper.getLayoutPosition() % 2 == 1) {
            ((RecyclerView.LayoutParams) helper.itemView.getLayoutParams()).setMargins(SizeUtils.dp2px(14), SizeUtils.dp2px(14), SizeUtils.dp2px(7), SizeUtils.dp2px(14));
        } else if (helper.getLayoutPosition() % 2 == 0) {
            ((RecyclerView.LayoutParams) helper.itemView.getLayoutParams()).setMargins(SizeUtils.dp2px(7), SizeUtils.dp2px(14), SizeUtils.dp2px(14), SizeUtils.dp2px(14));
        }

    }
}
