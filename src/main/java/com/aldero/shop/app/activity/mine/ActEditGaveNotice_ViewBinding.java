/*
 * Butter Knife view binding for ActEditGaveNotice. It fills the toolbar and text field from a
 * source view and nulls them on unbind. Unbinding is allowed only once.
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

public class ActEditGaveNotice_ViewBinding implements Unbinder {
  private ActEditGaveNotice target;

  @UiThread
  public ActEditGaveNotice_ViewBinding(ActEditGaveNotice target) {
    // Uses the window's decor view as the search root when no source is given.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActEditGaveNotice_ViewBinding(ActEditGaveNotice target, View source) {
    this.target = target;

    // Throws if either required id is missing or has the wrong view type.
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", ToolBarView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.etContent, "field 'etContent'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActEditGaveNotice target = this.target;
    // Guards against double unbinding, since target is nulled right after.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.etContent = null;
  }
}
