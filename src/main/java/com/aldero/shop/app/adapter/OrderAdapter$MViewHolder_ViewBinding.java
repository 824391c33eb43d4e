/*
 * Binds the ten views of one order row into the fields of an OrderAdapter.MViewHolder, and clears
 * them again later. The constructor looks up each view by resource id under the given root and
 * stores it straight into the holder. unbind reverses this only once, nulling the holder's fields
 * so the views are no longer referenced from it. ButterKnife.bind in the holder's constructor
 * creates one of these per holder.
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

public class OrderAdapter$MViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. unbind sets it to null, and that null is how a second unbind call is
   * detected.
   */
  private OrderAdapter.MViewHolder target;

  @UiThread
  public OrderAdapter$MViewHolder_ViewBinding(OrderAdapter.MViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the inflated layout or the view is of another
    // type. The quoted field name only goes into that error message, so a layout mismatch fails
    // here at bind time.
    target.imgGoodsImg = Utils.findRequiredViewAsType(source, R.id.imgGoodsImg, "field 'imgGoodsImg'", ImageView.class);
    target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tvGoodsName, "field 'tvGoodsName'", TextView.class);
    target.tvGoodsNum = Utils.findRequiredViewAsType(source, R.id.tvGoodsNum, "field 'tvGoodsNum'", TextView.class);
    target.tvGoodsSpec = Utils.findRequiredViewAsType(source, R.id.tvGoodsSpec, "field 'tvGoodsSpec'", TextView.class);
    target.tvGoodsPrice = Utils.findRequiredViewAsType(source, R.id.tvGoodsPrice, "field 'tvGoodsPrice'", TextView.class);
    target.tvLogistics = Utils.findRequiredViewAsType(source, R.id.tvLogistics, "field 'tvLogistics'", TextView.class);
    target.tvConfirmation = Utils.findRequiredViewAsType(source, R.id.tvConfirmation, "field 'tvConfirmation'", TextView.class);
    target.tvOrderDel = Utils.findRequiredViewAsType(source, R.id.tvOrderDel, "field 'tvOrderDel'", TextView.class);
    target.tvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tvOrderStatus, "field 'tvOrderStatus'", TextView.class);
    target.tvOrderNo = Utils.findRequiredViewAsType(source, R.id.tvOrderNo, "field 'tvOrderNo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderAdapter.MViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgGoodsImg = null;
    target.tvGoodsName = null;
    target.tvGoodsNum = null;
    target.tvGoodsSpec = null;
    target.tvGoodsPrice = null;
    target.tvLogistics = null;
    target.tvConfirmation = null;
    target.tvOrderDel = null;
    target.tvOrderStatus = null;
    target.tvOrderNo = null;
  }
}
