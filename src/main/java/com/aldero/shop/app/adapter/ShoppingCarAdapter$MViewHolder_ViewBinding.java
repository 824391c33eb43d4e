/*
 * Connects ShoppingCarAdapter.MViewHolder to a cart row. The constructor looks up eight views by
 * id in the source view, casts each to its widget type, and stores them on the holder. unbind
 * clears the target first and then sets every field to null, so the holder no longer keeps the
 * views.
 */
package com.aldero.shop.app.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.cesgroup.numpickerview.NumberPickerView;

import com.aldero.shop.app.R;

public class ShoppingCarAdapter$MViewHolder_ViewBinding implements Unbinder {
  private ShoppingCarAdapter.MViewHolder target;

  @UiThread
  public ShoppingCarAdapter$MViewHolder_ViewBinding(ShoppingCarAdapter.MViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails at once if the id is missing from the inflated item layout or has a
    // different widget type. Any change to item_shop_car must therefore keep these ids and types.
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkBox, "field 'checkBox'", CheckBox.class);
    target.imgGoods = Utils.findRequiredViewAsType(source, R.id.imgGoods, "field 'imgGoods'", ImageView.class);
    target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tvGoodsName, "field 'tvGoodsName'", TextView.class);
    target.purchaseNum = Utils.findRequiredViewAsType(source, R.id.purchase_num, "field 'purchaseNum'", NumberPickerView.class);
    target.tvGoodsAttr = Utils.findRequiredViewAsType(source, R.id.tvGoodsAttr, "field 'tvGoodsAttr'", TextView.class);
    target.tvGoodsPrice = Utils.findRequiredViewAsType(source, R.id.tvGoodsPrice, "field 'tvGoodsPrice'", TextView.class);
    target.tvDel = Utils.findRequiredViewAsType(source, R.id.tvDel, "field 'tvDel'", TextView.class);
    target.layout_left = Utils.findRequiredViewAsType(source, R.id.layout_left, "field 'layout_left'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShoppingCarAdapter.MViewHolder target = this.target;
    // Fails on a second unbind, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkBox = null;
    target.imgGoods = null;
    target.tvGoodsName = null;
    target.purchaseNum = null;
    target.tvGoodsAttr = null;
    target.tvGoodsPrice = null;
    target.tvDel = null;
    target.layout_left = null;
  }
}
