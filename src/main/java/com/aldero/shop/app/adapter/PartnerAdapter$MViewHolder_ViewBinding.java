/*
 * Connects the three text views of a partner row (name, partner count and profit) to a
 * PartnerAdapter.MViewHolder. Each is looked up by id in the row's root view, throwing if one is
 * missing or is not a TextView. unbind nulls the holder reference and the fields, and a second
 * call throws.
 */
package com.aldero.shop.app.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldero.shop.app.R;

public class PartnerAdapter$MViewHolder_ViewBinding implements Unbinder {
  private PartnerAdapter.MViewHolder target;

  @UiThread
  public PartnerAdapter$MViewHolder_ViewBinding(PartnerAdapter.MViewHolder target, View source) {
    // Kept so that unbind can reach the holder; it is null after unbind.
    this.target = target;

    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    target.tvSimplePartnerNum = Utils.findRequiredViewAsType(source, R.id.tvSimplePartnerNum, "field 'tvSimplePartnerNum'", TextView.class);
    target.tvPartnerProfit = Utils.findRequiredViewAsType(source, R.id.tvPartnerProfit, "field 'tvPartnerProfit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PartnerAdapter.MViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUserName = null;
    target.tvSimplePartnerNum = null;
    target.tvPartnerProfit = null;
  }
}
