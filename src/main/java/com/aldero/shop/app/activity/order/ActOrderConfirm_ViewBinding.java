/*
 * Binds the views of the order confirmation screen to the fields of an ActOrderConfirm and wires
 * three of them to its click handler. The constructor looks up each view by id under the given
 * root, assigns it to the target's field and keeps the clickable views in its own fields. unbind
 * later nulls the target's fields and detaches those listeners. The constructor must run after the
 * activity's layout is set, since every lookup is required, and unbind may run only once.
 */
package com.aldero.shop.app.activity.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aldero.shop.app.R;
import com.aldero.shop.app.widget.ToolBarView;

public class ActOrderConfirm_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which uses its null value to detect a second call.
   */
  private ActOrderConfirm target;

  /**
   * Kept only so unbind can remove the listener set on each of these views.
   */
  private View tvAddressClickView;
  private View tvSubmitClickView;
  private View lltNoAddressClickView;

  @UiThread
  public ActOrderConfirm_ViewBinding(ActOrderConfirm target) {
    // Uses the window's decor view as the search root, so views anywhere in the activity's layout
    // are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActOrderConfirm_ViewBinding(final ActOrderConfirm target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent under source or the view is not of the
    // requested type; the quoted text names the field in that error.
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", ToolBarView.class);
    target.tvConsignee = Utils.findRequiredViewAsType(source, R.id.tvConsignee, "field 'tvConsignee'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
    // tvAddress is both a field and a click source, so it is found once as a plain View, cast for
    // the field, and reused for the listener.
    view = Utils.findRequiredView(source, R.id.tvAddress, "field 'tvAddress' and method 'onViewClicked'");
    target.tvAddress = Utils.castView(view, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    tvAddressClickView = view;
    // The debouncing listener drops clicks that arrive before the main thread has run again after
    // the first one, so a fast double tap produces a single call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvGoodsList = Utils.findRequiredViewAsType(source, R.id.rvGoodsList, "field 'rvGoodsList'", RecyclerView.class);
    target.tvGoodsNum = Utils.findRequiredViewAsType(source, R.id.tvGoodsNum, "field 'tvGoodsNum'", TextView.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tvTotalPrice, "field 'tvTotalPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvSubmit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = Utils.castView(view, R.id.tvSubmit, "field 'tvSubmit'", TextView.class);
    tvSubmitClickView = view;
    // Address, submit and no-address clicks all reach the same onViewClicked, which must tell them
    // apart by the view it is passed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvExpressCost = Utils.findRequiredViewAsType(source, R.id.tvExpressCost, "field 'tvExpressCost'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lltNoAddress, "field 'lltNoAddress' and method 'onViewClicked'");
    target.lltNoAddress = Utils.castView(view, R.id.lltNoAddress, "field 'lltNoAddress'", LinearLayout.class);
    lltNoAddressClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.lltConsignee = Utils.findRequiredViewAsType(source, R.id.lltConsignee, "field 'lltConsignee'", LinearLayout.class);
    target.lltAddress = Utils.findRequiredViewAsType(source, R.id.lltAddress, "field 'lltAddress'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActOrderConfirm target = this.target;
    // Nulling target before anything else makes a repeated unbind fail here instead of
    // dereferencing the already nulled click views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.tvConsignee = null;
    target.tvPhone = null;
    target.tvAddress = null;
    target.rvGoodsList = null;
    target.tvGoodsNum = null;
    target.tvTotalPrice = null;
    target.tvSubmit = null;
    target.tvExpressCost = null;
    target.lltNoAddress = null;
    target.lltConsignee = null;
    target.lltAddress = null;

    // Removing the listeners drops the references these views hold, through the anonymous
    // listeners, to the activity.
    tvAddressClickView.setOnClickListener(null);
    tvAddressClickView = null;
    tvSubmitClickView.setOnClickListener(null);
    tvSubmitClickView = null;
    lltNoAddressClickView.setOnClickListener(null);
    lltNoAddressClickView = null;
  }
}
