/*
 * Connects ShoppingCarAdapter.MViewHolderEmpty to the empty-cart view. layoutEmpty is looked up in
 * the source view as a ConstraintLayout and stored on the holder, and unbind sets it back to null.
 */
package com.aldero.shop.app.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldero.shop.app.R;

public class ShoppingCarAdapter$MViewHolderEmpty_ViewBinding implements Unbinder {
  private ShoppingCarAdapter.MViewHolderEmpty target;

  @UiThread
  public ShoppingCarAdapter$MViewHolderEmpty_ViewBinding(
      ShoppingCarAdapter.MViewHolderEmpty target, View source) {
    this.target = target;

    // This must run before the holder's constructor resizes layoutEmpty, or that call would hit a
    // null field.
    target.layoutEmpty = Utils.findRequiredViewAsType(source, R.id.layoutEmpty, "field 'layoutEmpty'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShoppingCarAdapter.MViewHolderEmpty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutEmpty = null;
  }
}
