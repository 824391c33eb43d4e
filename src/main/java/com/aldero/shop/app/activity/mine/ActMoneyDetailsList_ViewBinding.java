/*
 * Assigns ActMoneyDetailsList's toolbar, list, refresh view and remarks text from a root view, and
 * clears them again on unbind. Each field must exist in the layout with the declared type.
 */
package com.aldero.shop.app.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.andview.refreshview.XRefreshView;
import com.aldero.shop.app.R;
import com.aldero.shop.app.widget.ToolBarView;

public class ActMoneyDetailsList_ViewBinding implements Unbinder {

  private ActMoneyDetailsList target;

  @UiThread
  public ActMoneyDetailsList_ViewBinding(ActMoneyDetailsList target) {
    // Uses the activity window's decor view as the root to search for the bound ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActMoneyDetailsList_ViewBinding(ActMoneyDetailsList target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has another type, naming the
    // field in the message.
    target.toolBar = Utils
        .findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", ToolBarView.class);
    target.recyclerView = Utils
        .findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshView = Utils
        .findRequiredViewAsType(source, R.id.refresh_view, "field 'refreshView'", XRefreshView.class);
    target.tvRemarks = Utils
        .findRequiredViewAsType(source, R.id.tvRemarks, "field 'tvRemarks'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActMoneyDetailsList target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.toolBar = null;
    target.recyclerView = null;
    target.refreshView = null;
    target.tvRemarks = null;
  }
}
