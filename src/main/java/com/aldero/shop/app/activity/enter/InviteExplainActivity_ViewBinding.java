/*
 * Binds InviteExplainActivity's toolbar and forwards debounced taps on tool_left to widgetClick,
 * which closes the screen. The tool_left view is kept in toolLeftView because the activity has no
 * field for it, and unbind needs that view to detach the listener.
 */
package com.aldero.shop.app.activity.enter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aldero.shop.app.R;
import com.aldero.shop.app.widget.ToolBarView;

public class InviteExplainActivity_ViewBinding implements Unbinder {
  private InviteExplainActivity target;

  private View toolLeftView;

  @UiThread
  public InviteExplainActivity_ViewBinding(InviteExplainActivity target) {
    // When no view is given, the window's decor view is the root searched for both ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InviteExplainActivity_ViewBinding(final InviteExplainActivity target, View source) {
    this.target = target;

    View view;
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", ToolBarView.class);
    view = Utils.findRequiredView(source, R.id.tool_left, "method 'widgetClick'");
    toolLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteExplainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before anything else is cleared makes a second unbind throw instead of
    // touching views that were already released.
    this.target = null;

    target.toolBar = null;

    toolLeftView.setOnClickListener(null);
    toolLeftView = null;
  }
}
