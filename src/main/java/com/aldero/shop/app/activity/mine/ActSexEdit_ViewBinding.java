/*
 * Finds the activity's toolbar and two radio buttons under a root view and stores them in its
 * fields. unbind clears those fields again.
 */
package com.aldero.shop.app.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldero.shop.app.R;
import com.aldero.shop.app.widget.ToolBarView;

public class ActSexEdit_ViewBinding implements Unbinder {
  private ActSexEdit target;

  @UiThread
  public ActSexEdit_ViewBinding(ActSexEdit target) {
    // The one-argument form uses the window's decor view as the root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActSexEdit_ViewBinding(ActSexEdit target, View source) {
    this.target = target;

    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", ToolBarView.class);
    target.btnMale = Utils.findRequiredViewAsType(source, R.id.btnMale, "field 'btnMale'", RadioButton.class);
    target.btnFemale = Utils.findRequiredViewAsType(source, R.id.btnFemale, "field 'btnFemale'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActSexEdit target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.btnMale = null;
    target.btnFemale = null;
  }
}
