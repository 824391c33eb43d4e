/*
 * Wires the seven child views of one coupon row into the fields of a CouponAdapter.MViewHolder,
 * and clears them later. The constructor finds each required view by id and type and stores it in
 * the holder. unbind nulls all those fields and the stored target, so a second unbind throws.
 */
package com.aldero.shop.app.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldero.shop.app.R;

public class CouponAdapter$MViewHolder_ViewBinding implements Unbinder {
  private CouponAdapter.MViewHolder target;

  @UiThread
  public CouponAdapter$MViewHolder_ViewBinding(CouponAdapter.MViewHolder target, View source) {
    this.target = target;

    target.tvRMB = Utils.findRequiredViewAsType(source, R.id.tvRMB, "field 'tvRMB'", TextView.class);
    target.tvDenomination = Utils.findRequiredViewAsType(source, R.id.tvDenomination, "field 'tvDenomination'", TextView.class);
    target.tvMemo = Utils.findRequiredViewAsType(source, R.id.tvMemo, "field 'tvMemo'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tvNum, "field 'tvNum'", TextView.class);
    target.tvTermOfValidityNotice = Utils.findRequiredViewAsType(source, R.id.tvTermOfValidityNotice, "field 'tvTermOfValidityNotice'", TextView.class);
    target.tvTermOfValidity = Utils.findRequiredViewAsType(source, R.id.tvTermOfValidity, "field 'tvTermOfValidity'", TextView.class);
    // The background container is looked up as a ConstraintLayout, and CouponAdapter swaps its
    // background by coupon type.
    target.layoutBg = Utils.findRequiredViewAsType(source, R.id.layoutBg, "field 'layoutBg'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponAdapter.MViewHolder target = this.target;
    // The target is null only after an earlier unbind, so this check prevents clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRMB = null;
    target.tvDenomination = null;
    target.tvMemo = null;
    target.tvNum = null;
    target.tvTermOfValidityNotice = null;
    target.tvTermOfValidity = null;
    target.layoutBg = null;
  }
}
