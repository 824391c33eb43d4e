/*
 * Connects the QR-code screen's toolbar and image view to views found under a root view. unbind()
 * later drops those references.
 */
package com.aldero.shop.app.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldero.shop.app.R;
import com.aldero.shop.app.widget.ToolBarView;

public class ActQRCode_ViewBinding implements Unbinder {
  private ActQRCode target;

  @UiThread
  public ActQRCode_ViewBinding(ActQRCode target) {
    // Without a root, the lookup searches the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActQRCode_ViewBinding(ActQRCode target, View source) {
    this.target = target;

    // Each lookup throws if the view is absent or is not of the named type.
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", ToolBarView.class);
    target.imgMyQRCode = Utils.findRequiredViewAsType(source, R.id.imgMyQRCode, "field 'imgMyQRCode'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActQRCode target = this.target;
    // Calling unbind() twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.imgMyQRCode = null;
  }
}
