/*
 * Binds four views of ActMyCollection by id from a source view into the activity's fields, and
 * nulls them again on unbind. The one-argument constructor takes the window's decor view as the
 * source, so the activity's content must already be set.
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

public class ActMyCollection_ViewBinding implements Unbinder {
  private ActMyCollection target;

  @UiThread
  public ActMyCollection_ViewBinding(ActMyCollection target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActMyCollection_ViewBinding(ActMyCollection target, View source) {
    this.target = target;

    // A missing id or a view of another type fails here when binding, and the quoted string names
    // the field in the error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refreshView'", XRefreshView.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", ToolBarView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActMyCollection target = this.target;
    // Unbinding is allowed once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target before clearing fields is what makes the check above catch a repeated
    // unbind.
    this.target = null;

    target.recyclerView = null;
    target.refreshView = null;
    target.toolBar = null;
    target.emptyView = null;
  }
}
