/*
 * Connects ActAddressManage's view fields to the views in its layout by id and sends taps on the
 * add-address button to onViewClicked. The constructor looks up each required view and fails if
 * one is missing or of the wrong type. unbind clears those fields and the click listener, and it
 * may run only once.
 */
package com.aldero.shop.app.activity.address;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.andview.refreshview.XRefreshView;
import com.aldero.shop.app.R;
import com.aldero.shop.app.widget.ToolBarView;

public class ActAddressManage_ViewBinding implements Unbinder {
  private ActAddressManage target;

  private View btnAddAddressView;

  @UiThread
  public ActAddressManage_ViewBinding(ActAddressManage target) {
    // Uses the activity window's decor view as the root for all id lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActAddressManage_ViewBinding(final ActAddressManage target, View source) {
    this.target = target;

    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", ToolBarView.class);
    target.rvAddress = Utils.findRequiredViewAsType(source, R.id.rvAddress, "field 'rvAddress'", RecyclerView.class);
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refreshView'", XRefreshView.class);
    View view;
    // The button is also kept as a plain View so that unbind can detach its click listener.
    view = Utils.findRequiredView(source, R.id.btnAddAddress, "field 'btnAddAddress' and method 'onViewClicked'");
    target.btnAddAddress = Utils.castView(view, R.id.btnAddAddress, "field 'btnAddAddress'", TextView.class);
    btnAddAddressView = view;
    // DebouncingOnClickListener collapses rapid repeated taps, so a double tap does not open the
    // add screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActAddressManage target = this.target;
    // target is cleared on the first call, so a second unbind throws instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.rvAddress = null;
    target.refreshView = null;
    target.btnAddAddress = null;
    target.emptyView = null;

    btnAddAddressView.setOnClickListener(null);
    btnAddAddressView = null;
  }
}
