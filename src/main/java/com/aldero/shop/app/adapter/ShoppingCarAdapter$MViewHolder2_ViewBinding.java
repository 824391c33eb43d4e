/*
 * Connects ShoppingCarAdapter.MViewHolder2 to the recommendation row. The constructor finds the
 * rvGoodsList RecyclerView in the source view and stores it on the holder, and unbind clears that
 * field again.
 */
package com.aldero.shop.app.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldero.shop.app.R;

public class ShoppingCarAdapter$MViewHolder2_ViewBinding implements Unbinder {
  private ShoppingCarAdapter.MViewHolder2 target;

  @UiThread
  public ShoppingCarAdapter$MViewHolder2_ViewBinding(ShoppingCarAdapter.MViewHolder2 target,
      View source) {
    this.target = target;

    target.rvGoodsList = Utils.findRequiredViewAsType(source, R.id.rvGoodsList, "field 'rvGoodsList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShoppingCarAdapter.MViewHolder2 target = this.target;
    // Calling unbind twice throws, because the first call already dropped the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvGoodsList = null;
  }
}
