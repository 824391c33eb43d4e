/*
 * Adapter for the goods rows of an order shown in chat. For each OrderGoodsInfo it loads the
 * product image with Glide, or clears the image when there is no URL. It then fills in the name,
 * the specs name, the count prefixed with "x", and the specs price, which StringUtil.formatPrice
 * turns into text before it is handed to the TextUnitPrice view.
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

/**
 * 聊天订单
 */
public class ChatOrderGoodsAdapter extends BaseQuickAdapter<OrderGoodsInfo, BaseViewHolder>{

    public ChatOrderGoodsAdapter(List<OrderGoodsInfo> mData) {
        super(R.layout.view_chat_order_item_goods, mData);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderGoodsInfo item) {
        ImageView ivOrderIcon = helper.getView(R.id.iv_item_my_order_icon);
        //加载商品图片
        if(!TextUtils.isEmpty(item.getImage())){
            // The application context is used, so the load is not tied to the lifecycle of the
            // hosting screen.
            Glide.with(ApplicationUtils.getContext()).load(item.getImage()).into(ivOrderIcon);
        } else {
            // A recycled row may still hold, or be loading, the previous item's image. Clearing
            // the request and then the drawable keeps a row with no image from showing another
            // product's picture.
            Glide.with(ApplicationUtils.getContext()).clear(ivOrderIcon);
            ivOrderIcon.setImageDrawable(null);
        }
        TextView tvGoodsName = helper.getView(R.id.tvGoodsName);
        tvGoodsName.setText(item.getName());
        TextView tvGoodsDesc = helper.getView(R.id.tv_item_my_order_goods_introduce);
        tvGoodsDesc.setText(item.getSpecsName());
        TextView tvGoodsNum = helper.getView(R.id.tv_item_my_order_goods_number);
        // With a count of 3 this shows "x3".
        tvGoodsNum.setText("x"+ item.getCount());
        TextUnitPrice textUnitPrice = helper.getView(R.id.tvGoodsPrice);
        // The price goes through StringUtil.formatPrice before display. The custom view receives
        // the formatted result, not the raw value.
        textUnitPrice.setPrice(StringUtil.formatPrice(item.getSpecsPrice()));
    }
}
