/*
 * Binds RegisterActivity's view fields to views found by id under a root view and routes clicks on
 * five of them to widgetClick. The constructor fills the fields and installs debouncing listeners,
 * keeping each clicked view so that unbind can later detach its listener. unbind nulls the fields
 * and the listeners, and it may run only once.
 */
package com.aldero.shop.app.activity.enter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aldero.shop.app.R;
import com.aldero.shop.app.widget.ToolBarView;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null marks the bindings as already released.
   */
  private RegisterActivity target;

  /**
   * These view references are held only so unbind can remove their click listeners.
   */
  private View explainView;
  private View protocolView;
  private View sendCodeView;
  private View submitView;
  private View toolLeftView;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Uses the window's decor view as the root, so every id is looked up across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws if the id is missing from the layout or the view has the wrong
    // type, and the message names the field. A layout change therefore fails here at bind time
    // instead of later with a null field.
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", ToolBarView.class);
    view = Utils.findRequiredView(source, R.id.explain, "field 'explain' and method 'widgetClick'");
    target.explain = Utils.castView(view, R.id.explain, "field 'explain'", TextView.class);
    explainView = view;
    // DebouncingOnClickListener ignores repeated clicks in quick succession, so a double tap on
    // submit or send_code reaches widgetClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.protocol, "field 'protocol' and method 'widgetClick'");
    target.protocol = Utils.castView(view, R.id.protocol, "field 'protocol'", TextView.class);
    protocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", EditText.class);
    target.sms = Utils.findRequiredViewAsType(source, R.id.sms, "field 'sms'", EditText.class);
    view = Utils.findRequiredView(source, R.id.send_code, "field 'sendCode' and method 'widgetClick'");
    target.sendCode = Utils.castView(view, R.id.send_code, "field 'sendCode'", Button.class);
    sendCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
    target.inviteCode = Utils.findRequiredViewAsType(source, R.id.invite_code, "field 'inviteCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'widgetClick'");
    target.submit = Utils.castView(view, R.id.submit, "field 'submit'", Button.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.check_box, "field 'checkBox'", CheckBox.class);
    // tool_left is bound only for its click; the activity keeps no field for it, so toolLeftView
    // is the only reference to it.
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
    RegisterActivity target = this.target;
    // A second unbind call fails here instead of touching views that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.explain = null;
    target.protocol = null;
    target.phone = null;
    target.sms = null;
    target.sendCode = null;
    target.inviteCode = null;
    target.submit = null;
    target.checkBox = null;

    // Listeners are detached so the views no longer hold references back to the activity.
    explainView.setOnClickListener(null);
    explainView = null;
    protocolView.setOnClickListener(null);
    protocolView = null;
    sendCodeView.setOnClickListener(null);
    sendCodeView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    toolLeftView.setOnClickListener(null);
    toolLeftView = null;
  }
}
