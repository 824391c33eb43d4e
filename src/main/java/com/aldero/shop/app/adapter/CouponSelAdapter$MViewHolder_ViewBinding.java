/*
 * Connects the seven view fields of the coupon row holder to views found by id in the row's
 * layout, and clears them again. The constructor fills each field with
 * Utils.findRequiredViewAsType, which fails if a view with that id is missing or has another type.
 * unbind nulls the same fields. It can run only once, because the first call drops the held
 * target.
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

public class CouponSelAdapter$MViewHolder_ViewBinding implements Unbinder {
  private CouponSelAdapter.MViewHolder target;

  @UiThread
  public CouponSelAdapter$MViewHolder_ViewBinding(CouponSelAdapter.MViewHolder target,
      View source) {
    this.target = target;

    // Each lookup's description string names the field, so a failure says which binding was
    // missing.
    target.tvRMB = Utils.findRequiredViewAsType(source, R.id.tvRMB, "field 'tvRMB'", TextView.class);
    target.tvDenomination = Utils.findRequiredViewAsType(source, R.id.tvDenomination, "field 'tvDenomination'", TextView.class);
    target.tvMemo = Utils.findRequiredViewAsType(source, R.id.tvMemo, "field 'tvMemo'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tvNum, "field 'tvNum'", TextView.class);
    target.tvTermOfValidityNotice = Utils.findRequiredViewAsType(source, R.id.tvTermOfValidityNotice, "field 'tvTermOfValidityNotice'", TextView.class);
    target.tvTermOfValidity = Utils.findRequiredViewAsType(source, R.id.tvTermOfValidity, "field 'tvTermOfValidity'", TextView.class);
    target.layoutBg = Utils.findRequiredViewAsType(source, R.id.layoutBg, "field 'layoutBg'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponSelAdapter.MViewHolder target = this.target;
    // A second call finds target already null and throws, because the first call cleared it.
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
