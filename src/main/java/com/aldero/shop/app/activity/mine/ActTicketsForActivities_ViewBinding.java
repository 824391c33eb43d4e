/*
 * Finds the toolbar, refresh view, recycler view and empty view under a root view and assigns them
 * to the activity's fields. unbind nulls all four fields and can run only once.
 */
package com.aldero.shop.app.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.andview.refreshview.XRefreshView;
import com.aldero.shop.app.R;
import com.aldero.shop.app.widget.ToolBarView;

public class ActTicketsForActivities_ViewBinding implements Unbinder {
  private ActTicketsForActivities target;

  @UiThread
  public ActTicketsForActivities_ViewBinding(ActTicketsForActivities target) {
    // ButterKnife.bind(activity) reaches this constructor, which uses the window's decor view as
    // the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActTicketsForActivities_ViewBinding(ActTicketsForActivities target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has a different type. The
    // quoted field name appears in that error.
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", ToolBarView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refreshView'", XRefreshView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActTicketsForActivities target = this.target;
    // Because target is cleared before the fields, calling unbind a second time fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.recyclerView = null;
    target.refreshView = null;
    target.emptyView = null;
  }
}
