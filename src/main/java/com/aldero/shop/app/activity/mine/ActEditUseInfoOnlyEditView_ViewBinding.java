/*
 * Connects ActEditUseInfoOnlyEditView's toolBar and etContent fields to the views with ids
 * tool_bar and etContent. It looks them up in the activity's decor view or in a given root view.
 * unbind clears both fields and drops the target.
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

public class ActEditUseInfoOnlyEditView_ViewBinding implements Unbinder {
  private ActEditUseInfoOnlyEditView target;

  @UiThread
  public ActEditUseInfoOnlyEditView_ViewBinding(ActEditUseInfoOnlyEditView target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActEditUseInfoOnlyEditView_ViewBinding(ActEditUseInfoOnlyEditView target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when no view has that id or the view is not of the given class;
    // the quoted string names the field in that error.
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", ToolBarView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.etContent, "field 'etContent'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActEditUseInfoOnlyEditView target = this.target;
    // A second unbind call throws, because the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.etContent = null;
  }
}
