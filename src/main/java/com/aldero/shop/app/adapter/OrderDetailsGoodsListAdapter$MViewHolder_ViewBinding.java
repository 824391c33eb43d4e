/*
 * Connects the six views of an order-details goods row to the fields of an
 * OrderDetailsGoodsListAdapter.MViewHolder, and later releases them. The constructor looks each
 * view up by id in the row's root view and casts it to the field's type, throwing if a view is
 * absent or of another type. unbind then nulls the holder reference and every field, and may be
 * called only once.
 */
package com.aldero.shop.app.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldero.shop.app.R;

public class OrderDetailsGoodsListAdapter$MViewHolder_ViewBinding implements Unbinder {
  private OrderDetailsGoodsListAdapter.MViewHolder target;

  @UiThread
  public OrderDetailsGoodsListAdapter$MViewHolder_ViewBinding(OrderDetailsGoodsListAdapter.MViewHolder target,
      View source) {
    this.target = target;

    target.imgGoodsImg = Utils.findRequiredViewAsType(source, R.id.imgGoodsImg, "field 'imgGoodsImg'", ImageView.class);
    target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tvGoodsName, "field 'tvGoodsName'", TextView.class);
    target.tvGoodsNum = Utils.findRequiredViewAsType(source, R.id.tvGoodsNum, "field 'tvGoodsNum'", TextView.class);
    target.tvGoodsSpec = Utils.findRequiredViewAsType(source, R.id.tvGoodsSpec, "field 'tvGoodsSpec'", TextView.class);
    target.tvGoodsPrice = Utils.findRequiredViewAsType(source, R.id.tvGoodsPrice, "field 'tvGoodsPrice'", TextView.class);
    target.tvAction = Utils.findRequiredViewAsType(source, R.id.tvAction, "field 'tvAction'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailsGoodsListAdapter.MViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgGoodsImg = null;
    target.tvGoodsName = null;
    target.tvGoodsNum = null;
    target.tvGoodsSpec = null;
    target.tvGoodsPrice = null;
    target.tvAction = null;
  }
}
