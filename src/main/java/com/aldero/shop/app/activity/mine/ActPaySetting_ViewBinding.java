/*
 * Connects the payout-settings screen's toolbar and two text fields to views found under a root
 * view. unbind() clears them again.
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

public class ActPaySetting_ViewBinding implements Unbinder {
  private ActPaySetting target;

  @UiThread
  public ActPaySetting_ViewBinding(ActPaySetting target) {
    // Uses the window's decor view as the lookup root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActPaySetting_ViewBinding(ActPaySetting target, View source) {
    this.target = target;

    // Throws at once if any of the three views is missing or has the wrong type.
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", ToolBarView.class);
    target.etUserName = Utils.findRequiredViewAsType(source, R.id.etUserName, "field 'etUserName'", EditText.class);
    target.etPayCount = Utils.findRequiredViewAsType(source, R.id.etPayCount, "field 'etPayCount'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActPaySetting target = this.target;
    // A second unbind() fails, because the target was already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.etUserName = null;
    target.etPayCount = null;
  }
}
