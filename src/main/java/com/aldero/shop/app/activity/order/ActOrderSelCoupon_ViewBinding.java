package com.aldero.shop.app.activity.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.andview.refreshview.XRefreshView;
import com.aldero.shop.app.R;
import com.aldero.shop.app.widget.ToolBarView;

/**
 * Binds the tool bar, coupon list and refresh view of an ActOrderSelCoupon by id and clears those
 * fields again in unbind; it sets no listeners.
 */
public class ActOrderSelCoupon_ViewBinding implements Unbinder {
  private ActOrderSelCoupon target;

  @UiThread
  public ActOrderSelCoupon_ViewBinding(ActOrderSelCoupon target) {
    // The decor view root lets the lookups search the whole window layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActOrderSelCoupon_ViewBinding(ActOrderSelCoupon target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has another type, so the layout must
    // contain all three views.
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", ToolBarView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refreshView'", XRefreshView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActOrderSelCoupon target = this.target;
    // A second unbind fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.recyclerView = null;
    target.refreshView = null;
  }
}
