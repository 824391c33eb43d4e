/*
 * Connects the four view fields of InviteRepActivity to their views by id, and clears them again
 * on unbind. The one-argument constructor searches the activity window's decor view.
 * Utils.findRequiredViewAsType throws if an id is missing from the layout or has a different view
 * type.
 */
package com.aldero.shop.app.activity.goods;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldero.shop.app.R;
import com.aldero.shop.app.widget.ToolBarView;

public class InviteRepActivity_ViewBinding implements Unbinder {
  private InviteRepActivity target;

  @UiThread
  public InviteRepActivity_ViewBinding(InviteRepActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InviteRepActivity_ViewBinding(InviteRepActivity target, View source) {
    this.target = target;

    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", ToolBarView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
    target.pbrLoading = Utils.findRequiredViewAsType(source, R.id.pbrLoading, "field 'pbrLoading'", ProgressBar.class);
    target.submit = Utils.findRequiredViewAsType(source, R.id.submit, "field 'submit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteRepActivity target = this.target;
    // unbind works only once; a second call throws IllegalStateException instead of failing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.webView = null;
    target.pbrLoading = null;
    target.submit = null;
  }
}
