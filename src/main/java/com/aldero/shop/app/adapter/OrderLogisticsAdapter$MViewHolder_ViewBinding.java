/*
 * Connects the four views of a logistics trace row to an OrderLogisticsAdapter.MViewHolder, and
 * releases them on unbind. Views are found by id in the row's root view, throwing if any is
 * missing. unbind nulls the holder reference and each field, and throws if called twice.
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

public class OrderLogisticsAdapter$MViewHolder_ViewBinding implements Unbinder {
  private OrderLogisticsAdapter.MViewHolder target;

  @UiThread
  public OrderLogisticsAdapter$MViewHolder_ViewBinding(OrderLogisticsAdapter.MViewHolder target, View source) {
    this.target = target;

    // viewLine is fetched as a plain View with no type check, since the adapter only toggles its
    // visibility.
    target.viewLine = Utils.findRequiredView(source, R.id.viewLine, "field 'viewLine'");
    target.imgLogisticsDoc = Utils.findRequiredViewAsType(source, R.id.imgLogisticsDoc, "field 'imgLogisticsDoc'", ImageView.class);
    target.tvLogisticsMemo = Utils.findRequiredViewAsType(source, R.id.tvLogisticsMemo, "field 'tvLogisticsMemo'", TextView.class);
    target.tvLogisticsTime = Utils.findRequiredViewAsType(source, R.id.tvLogisticsTime, "field 'tvLogisticsTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderLogisticsAdapter.MViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewLine = null;
    target.imgLogisticsDoc = null;
    target.tvLogisticsMemo = null;
    target.tvLogisticsTime = null;
  }
}
