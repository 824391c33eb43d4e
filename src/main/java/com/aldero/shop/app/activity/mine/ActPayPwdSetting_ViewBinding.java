/*
 * Connects the payment-password screen's fields to views found under a root view and sends both
 * button clicks to its shared click handler. The binding's constructor must run before any field
 * is used. unbind() later clears the fields and the two click listeners.
 */
package com.aldero.shop.app.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aldero.shop.app.R;
import com.aldero.shop.app.widget.ToolBarView;

public class ActPayPwdSetting_ViewBinding implements Unbinder {
  /**
   * Held until unbind(), where it is cleared to mark the binding as released.
   */
  private ActPayPwdSetting target;

  /**
   * The button views are kept so unbind() can remove their click listeners.
   */
  private View btnSendCodeView;
  private View btnConfirmView;

  @UiThread
  public ActPayPwdSetting_ViewBinding(ActPayPwdSetting target) {
    // With no root given, lookups start from the activity window's decor view, so the content must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActPayPwdSetting_ViewBinding(final ActPayPwdSetting target, View source) {
    this.target = target;

    View view;
    // A missing view or one of the wrong type throws at once, with the quoted field description in
    // the message.
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", ToolBarView.class);
    target.etUserPhone = Utils.findRequiredViewAsType(source, R.id.etUserPhone, "field 'etUserPhone'", EditText.class);
    target.etSmsCode = Utils.findRequiredViewAsType(source, R.id.etSmsCode, "field 'etSmsCode'", EditText.class);
    // One lookup serves both the field and the click listener, so the listener is set on the exact
    // view stored in the field.
    view = Utils.findRequiredView(source, R.id.btnSendCode, "field 'btnSendCode' and method 'onViewClicked'");
    target.btnSendCode = Utils.castView(view, R.id.btnSendCode, "field 'btnSendCode'", TextView.class);
    btnSendCodeView = view;
    // The debouncing listener filters rapid repeated clicks before passing the clicked view to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.etPayPwd = Utils.findRequiredViewAsType(source, R.id.etPayPwd, "field 'etPayPwd'", EditText.class);
    target.etResetPayPwd = Utils.findRequiredViewAsType(source, R.id.etResetPayPwd, "field 'etResetPayPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnConfirm, "field 'btnConfirm' and method 'onViewClicked'");
    target.btnConfirm = Utils.castView(view, R.id.btnConfirm, "field 'btnConfirm'", TextView.class);
    btnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ActPayPwdSetting target = this.target;
    // A second unbind() throws, because the first call nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.etUserPhone = null;
    target.etSmsCode = null;
    target.btnSendCode = null;
    target.etPayPwd = null;
    target.etResetPayPwd = null;
    target.btnConfirm = null;

    // Removing the listeners drops their references to the activity, which is no longer held by
    // this binding.
    btnSendCodeView.setOnClickListener(null);
    btnSendCodeView = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
  }
}
