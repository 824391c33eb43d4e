/*
 * Wires the child views of one address row into the fields of an AddressAdapter.MViewHolder, and
 * clears them later. The constructor looks up each required child of the row view by id and stores
 * it in the holder. unbind nulls those fields and the stored target, so each binding can be
 * unbound only once.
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

public class AddressAdapter$MViewHolder_ViewBinding implements Unbinder {
  private AddressAdapter.MViewHolder target;

  @UiThread
  public AddressAdapter$MViewHolder_ViewBinding(AddressAdapter.MViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the row has no view with that id or the view has another type, and the
    // quoted field name goes into the error message.
    target.tvConsignee = Utils.findRequiredViewAsType(source, R.id.tvConsignee, "field 'tvConsignee'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
    target.cbCheckItem = Utils.findRequiredViewAsType(source, R.id.cbCheckItem, "field 'cbCheckItem'", ImageView.class);
    target.tvAddressStr = Utils.findRequiredViewAsType(source, R.id.tvAddressStr, "field 'tvAddressStr'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressAdapter.MViewHolder target = this.target;
    // A second call fails here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvConsignee = null;
    target.tvPhone = null;
    target.cbCheckItem = null;
    target.tvAddressStr = null;
    target.tvAddress = null;
  }
}
