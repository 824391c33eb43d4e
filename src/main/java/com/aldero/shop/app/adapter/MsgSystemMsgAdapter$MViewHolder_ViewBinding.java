/*
 * Binds the message row holder's four view fields to views found by id in an inflated row, and
 * clears them again on unbind; the constructor must run first, and unbind may run only once per
 * binding.
 */
package com.aldero.shop.app.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldero.shop.app.R;

public class MsgSystemMsgAdapter$MViewHolder_ViewBinding implements Unbinder {
  private MsgSystemMsgAdapter.MViewHolder target;

  @UiThread
  public MsgSystemMsgAdapter$MViewHolder_ViewBinding(MsgSystemMsgAdapter.MViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row or the view has another type, so a
    // layout change fails at bind time rather than later.
    target.tvMsgTitle = Utils.findRequiredViewAsType(source, R.id.tvMsgTitle, "field 'tvMsgTitle'", TextView.class);
    target.tvUserNameAction = Utils.findRequiredViewAsType(source, R.id.tvUserNameAction, "field 'tvUserNameAction'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.viewBottomLine = Utils.findRequiredView(source, R.id.viewBottomLine, "field 'viewBottomLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MsgSystemMsgAdapter.MViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMsgTitle = null;
    target.tvUserNameAction = null;
    target.tvTime = null;
    target.viewBottomLine = null;
  }
}
