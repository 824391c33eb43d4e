/*
 * Binds each OrderDiscount to a row of the shared order-price layout, showing its name, its
 * formatted amount and a minus sign in the unit view when the entry counts as a discount.
 */
package com.aldero.shop.app.adapters.my;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.aldero.shop.app.R;
import com.aldero.shop.app.weight.TextUnitPrice;
import com.mivemex.base.entity.OrderDiscount;

import java.util.List;

public class OrderDiscountPriceAdapter extends BaseQuickAdapter<OrderDiscount, BaseViewHolder> {
    public OrderDiscountPriceAdapter(@Nullable List<OrderDiscount> data) {
        super(R.layout.item_order_details_goods_item_prices, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderDiscount item) {
        helper.setText(R.id.tv_order_details_discount_item_name, item.getName());
        item.getMoney();
        TextUnitPrice discountPrice = helper.getView(R.id.tv_order_details_discount_item_price);
        // The price view gets the preformatted string, not the raw getMoney value.
        discountPrice.setPrice(item.getFormatMoney());
        // Non-discount rows get an empty string so a recycled row never keeps an earlier minus
        // sign.
        helper.setText(R.id.tv_order_details_discount_item_unit, item.isDiscounts() ? "-" : "");
    }
}
