/*
 * Connects ActFeedback's toolBar and etContent fields to the views with ids tool_bar and
 * etContent, found in the decor view or a given root view. unbind sets both fields and the target
 * back to null.
 */
package com.aldero.shop.app.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldero.shop.app.R;
import com.aldero.shop.app.widget.ToolBarView;

public class ActFeedback_ViewBinding implements Unbinder {
  private ActFeedback target;

  @UiThread
  public ActFeedback_ViewBinding(ActFeedback target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActFeedback_ViewBinding(ActFeedback target, View source) {
    this.target = target;

    // Fails when a view is missing or of the wrong class, naming the field in the error.
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", ToolBarView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.etContent, "field 'etContent'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActFeedback target = this.target;
    // Guards against a second unbind call, since the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.etContent = null;
  }
}
