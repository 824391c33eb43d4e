/*
 * Binds the five TextView fields of a ticket row holder and later clears them. The constructor
 * looks up each view by id inside the row's root view and stores it on the holder, and unbind sets
 * all of them back to null.
 */
package com.aldero.shop.app.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldero.shop.app.R;

public class TicketsAdapter$MViewHolder_ViewBinding implements Unbinder {
  private TicketsAdapter.MViewHolder target;

  @UiThread
  public TicketsAdapter$MViewHolder_ViewBinding(TicketsAdapter.MViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the layout lacks this id, so the row layout must contain
    // every one of the five views.
    target.tvActTitle = Utils.findRequiredViewAsType(source, R.id.tvActTitle, "field 'tvActTitle'", TextView.class);
    target.tvTicketNum = Utils.findRequiredViewAsType(source, R.id.tvTicketNum, "field 'tvTicketNum'", TextView.class);
    target.tvActAddress = Utils.findRequiredViewAsType(source, R.id.tvActAddress, "field 'tvActAddress'", TextView.class);
    target.tvActTime = Utils.findRequiredViewAsType(source, R.id.tvActTime, "field 'tvActTime'", TextView.class);
    target.tvTicketStatus = Utils.findRequiredViewAsType(source, R.id.tvTicketStatus, "field 'tvTicketStatus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TicketsAdapter.MViewHolder target = this.target;
    // A second unbind on the same binding throws, so each binding can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are nulled, which makes any later unbind
    // call fail at the check above.
    this.target = null;

    target.tvActTitle = null;
    target.tvTicketNum = null;
    target.tvActAddress = null;
    target.tvActTime = null;
    target.tvTicketStatus = null;
  }
}
