/*
 * Connects the four TextView fields of MoneyDetailsListAdapter.MViewHolder to views in an item
 * layout, and later clears them. The constructor looks up each id in source and casts it to
 * TextView, and it throws if an id is absent or of another type. unbind releases the holder and
 * nulls the fields, and it can succeed only once for each binding.
 */
package com.aldero.shop.app.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldero.shop.app.R;

public class MoneyDetailsListAdapter$MViewHolder_ViewBinding implements Unbinder {
  private MoneyDetailsListAdapter.MViewHolder target;

  @UiThread
  public MoneyDetailsListAdapter$MViewHolder_ViewBinding(MoneyDetailsListAdapter.MViewHolder target,
      View source) {
    this.target = target;

    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvMemo = Utils.findRequiredViewAsType(source, R.id.tvMemo, "field 'tvMemo'", TextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tvAmount, "field 'tvAmount'", TextView.class);
    target.tvAction = Utils.findRequiredViewAsType(source, R.id.tvAction, "field 'tvAction'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoneyDetailsListAdapter.MViewHolder target = this.target;
    // target is cleared on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTime = null;
    target.tvMemo = null;
    target.tvAmount = null;
    target.tvAction = null;
  }
}
