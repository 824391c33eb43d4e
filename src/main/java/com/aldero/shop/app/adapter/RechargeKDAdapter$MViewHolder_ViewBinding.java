/*
 * Connects RechargeKDAdapter.MViewHolder to its row view. The constructor looks up tvKDNum in the
 * source view and stores it on the holder, and unbind releases it again.
 */
package com.aldero.shop.app.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldero.shop.app.R;

public class RechargeKDAdapter$MViewHolder_ViewBinding implements Unbinder {
  private RechargeKDAdapter.MViewHolder target;

  @UiThread
  public RechargeKDAdapter$MViewHolder_ViewBinding(RechargeKDAdapter.MViewHolder target,
      View source) {
    this.target = target;

    target.tvKDNum = Utils.findRequiredViewAsType(source, R.id.tvKDNum, "field 'tvKDNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeKDAdapter.MViewHolder target = this.target;
    // A second unbind finds the target already cleared and fails here, so it never touches a
    // released holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvKDNum = null;
  }
}
