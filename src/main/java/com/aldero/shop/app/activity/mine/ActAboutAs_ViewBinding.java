/*
 * The constructor fills the toolBar and recyclerView fields by view id, and findRequiredViewAsType
 * fails when an id is missing or has the wrong type. unbind nulls both fields and the held target.
 */
package com.aldero.shop.app.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldero.shop.app.R;
import com.aldero.shop.app.widget.ToolBarView;

/**
 * Binds ActAboutAs's view fields.
 */
public class ActAboutAs_ViewBinding implements Unbinder {
  private ActAboutAs target;

  @UiThread
  public ActAboutAs_ViewBinding(ActAboutAs target) {
    // The decor view is used as the search root, so the activity's layout must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActAboutAs_ViewBinding(ActAboutAs target, View source) {
    this.target = target;

    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", ToolBarView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActAboutAs target = this.target;
    // After the first unbind the target is null, so a repeated unbind throws instead of clearing
    // the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.recyclerView = null;
  }
}
