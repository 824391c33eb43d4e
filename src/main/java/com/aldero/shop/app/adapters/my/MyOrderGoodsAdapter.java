/*
 * Binds the goods of one order into rows showing image, name, spec, quantity and formatted unit
 * price. An empty image URL cancels any pending load and empties the view, so recycled rows do not
 * show another product's picture.
 */
package com.aldero.shop.app.adapters.my;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.aldero.shop.app.R;
import com.aldero.shop.app.application.ApplicationUtils;
import com.aldero.shop.app.weight.TextUnitPrice;
import com.mivemex.base.entity.OrderGoodsInfo;
import com.mivemex.library_tool.tools.StringUtil;

import java.util.List;

public class MyOrderGoodsAdapter extends BaseQuickAdapter<OrderGoodsInfo, BaseViewHolder> {
    public MyOrderGoodsAdapter(List<OrderGoodsInfo> data) {
        super(R.layout.item_my_order_goods_info, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderGoodsInfo item) {
        ImageView ivItemMyOrderIcon = helper.getView(R.id.iv_item_my_order_icon);
        if (!TextUtils.isEmpty(item.getImage())) {
            Glide.with(ApplicationUtils.getContext()).load(item.getImage()).into(ivItemMyOrderIcon);
        } else {
            Glide.with(ApplicationUtils.getContext()).clear(ivItemMyOrderIcon);
            // clear alone stops Glide's request. Setting the drawable to null also guarantees the
            // view is blank.
            ivItemMyOrderIcon.setImageDrawable(null);
        }
        TextView tvGoodsName = helper.getView(R.id.tvGoodsName);
        tvGoodsName.setText(item.getName());
        TextView tvItemMyOrderGoodsIntroduce = helper.getView(R.id.tv_item_my_order_goods_introduce);
        tvItemMyOrderGoodsIntroduce.setText(item.getSpecsName());
        TextView tvItemMyOrderGoodsNumber = helper.getView(R.id.tv_item_my_order_goods_number);
        // The quantity is shown with an "x" prefix, so a count of 2 appears as "x2".
        tvItemMyOrderGoodsNumber.setText("x" + item.getCount());

        TextUnitPrice tvGoodsPrice = helper.getView(R.id.tvGoodsPrice);
        // The spec price is formatted by StringUtil.formatPrice before display.
        tvGoodsPrice.setPrice(StringUtil.formatPrice(item.getSpecsPrice()));
    }
}
