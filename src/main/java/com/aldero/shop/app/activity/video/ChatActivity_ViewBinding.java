/*
 * Binds ChatActivity's toolbar field and sends taps on tool_left and tool_right to widgetClick
 * through debouncing listeners. The clickable views are kept only so that unbind can detach them.
 * unbind then nulls the toolbar field.
 */
package com.aldero.shop.app.activity.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aldero.shop.app.R;
import com.aldero.shop.app.widget.ToolBarView;

public class ChatActivity_ViewBinding implements Unbinder {
  private ChatActivity target;

  /**
   * Holds tool_left; the activity has no field for it.
   */
  private View view7f090376;

  /**
   * Holds tool_right, kept only for unbind.
   */
  private View view7f090377;

  @UiThread
  public ChatActivity_ViewBinding(ChatActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatActivity_ViewBinding(final ChatActivity target, View source) {
    this.target = target;

    View view;
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", ToolBarView.class);
    view = Utils.findRequiredView(source, R.id.tool_left, "method 'widgetClick'");
    view7f090376 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
    // tool_right reaches widgetClick, where only tool_left has a case.
    view = Utils.findRequiredView(source, R.id.tool_right, "method 'widgetClick'");
    view7f090377 = view;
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
    ChatActivity target = this.target;
    // Calling unbind twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;

    view7f090376.setOnClickListener(null);
    view7f090376 = null;
    view7f090377.setOnClickListener(null);
    view7f090377 = null;
  }
}
