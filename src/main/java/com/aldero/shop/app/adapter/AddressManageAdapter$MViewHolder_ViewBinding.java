/*
 * Wires the seven child views of one address-management row into the fields of an
 * AddressManageAdapter.MViewHolder, and clears them later. The constructor finds each required
 * view by id and type and stores it in the holder. unbind nulls all those fields and the stored
 * target, so calling it twice throws.
 */
package com.aldero.shop.app.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldero.shop.app.R;

public class AddressManageAdapter$MViewHolder_ViewBinding implements Unbinder {
  private AddressManageAdapter.MViewHolder target;

  @UiThread
  public AddressManageAdapter$MViewHolder_ViewBinding(AddressManageAdapter.MViewHolder target, View source) {
    this.target = target;

    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    // The default-address toggle is looked up as a RadioButton, so a row whose view with this id
    // is another type fails here.
    target.bcSettingDef = Utils.findRequiredViewAsType(source, R.id.bcSettingDef, "field 'bcSettingDef'", RadioButton.class);
    target.btnEditAddress = Utils.findRequiredViewAsType(source, R.id.btnEditAddress, "field 'btnEditAddress'", TextView.class);
    target.btnDelAddress = Utils.findRequiredViewAsType(source, R.id.btnDelAddress, "field 'btnDelAddress'", TextView.class);
    target.tvDefaultStr = Utils.findRequiredViewAsType(source, R.id.tvDefaultStr, "field 'tvDefaultStr'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressManageAdapter.MViewHolder target = this.target;
    // The target reference is the only record of binding, so a null value means unbind already
    // ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUserName = null;
    target.tvPhone = null;
    target.tvAddress = null;
    target.bcSettingDef = null;
    target.btnEditAddress = null;
    target.btnDelAddress = null;
    target.tvDefaultStr = null;
  }
}
