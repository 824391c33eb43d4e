/*
 * Binds the five views of one confirm-order goods row, including the NumberPickerView, into an
 * OrderConfirmGoodsAdapter.MViewHolder, and clears them on unbind. Each lookup throws if the id is
 * absent from the inflated layout or the view has another type.
 */
package com.aldero.shop.app.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.cesgroup.numpickerview.NumberPickerView;

import com.aldero.shop.app.R;

public class OrderConfirmGoodsAdapter$MViewHolder_ViewBinding implements Unbinder {
  private OrderConfirmGoodsAdapter.MViewHolder target;

  @UiThread
  public OrderConfirmGoodsAdapter$MViewHolder_ViewBinding(OrderConfirmGoodsAdapter.MViewHolder target,
      View source) {
    this.target = target;

    target.imgGoods = Utils.findRequiredViewAsType(source, R.id.imgGoods, "field 'imgGoods'", ImageView.class);
    target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tvGoodsName, "field 'tvGoodsName'", TextView.class);
    // The layout id purchase_num feeds the field purchaseNum; the quoted name is used only in the
    // error message.
    target.purchaseNum = Utils.findRequiredViewAsType(source, R.id.purchase_num, "field 'purchaseNum'", NumberPickerView.class);
    target.tvGoodsAttr = Utils.findRequiredViewAsType(source, R.id.tvGoodsAttr, "field 'tvGoodsAttr'", TextView.class);
    target.tvGoodsPrice = Utils.findRequiredViewAsType(source, R.id.tvGoodsPrice, "field 'tvGoodsPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderConfirmGoodsAdapter.MViewHolder target = this.target;
    // Only one unbind is allowed; a second call throws because target was already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgGoods = null;
    target.tvGoodsName = null;
    target.purchaseNum = null;
    target.tvGoodsAttr = null;
    target.tvGoodsPrice = null;
  }
}
