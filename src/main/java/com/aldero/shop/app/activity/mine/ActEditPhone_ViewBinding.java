/*
 * Butter Knife view binding for ActEditPhone. It fills five fields from a source view and routes
 * clicks on the send-code and submit buttons to onViewClicked, which tells them apart by view id.
 * unbind nulls the fields and detaches both listeners, and it may run only once.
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

public class ActEditPhone_ViewBinding implements Unbinder {
  private ActEditPhone target;

  /**
   * These hold the clickable views so unbind can detach their listeners after the activity's
   * fields are nulled.
   */
  private View btnSendCodeView;
  private View btnSubmitView;

  @UiThread
  public ActEditPhone_ViewBinding(ActEditPhone target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActEditPhone_ViewBinding(final ActEditPhone target, View source) {
    this.target = target;

    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", ToolBarView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);
    target.etSms = Utils.findRequiredViewAsType(source, R.id.etSms, "field 'etSms'", EditText.class);
    View view;
    // One required lookup serves both the field, after a checked cast to TextView, and the view
    // that gets the click listener.
    view = Utils.findRequiredView(source, R.id.btnSendCode, "field 'btnSendCode' and method 'onViewClicked'");
    target.btnSendCode = Utils.castView(view, R.id.btnSendCode, "field 'btnSendCode'", TextView.class);
    btnSendCodeView = view;
    // The debouncing listener ignores further clicks arriving before the next main-thread frame,
    // which limits duplicate code requests from rapid taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btnSubmit, "field 'btnSubmit'", TextView.class);
    btnSubmitView = view;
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
    ActEditPhone target = this.target;
    // A second call throws, because target is nulled immediately afterwards.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.etPhone = null;
    target.etSms = null;
    target.btnSendCode = null;
    target.btnSubmit = null;

    // Removing the listeners drops their references to the activity held by the button views.
    btnSendCodeView.setOnClickListener(null);
    btnSendCodeView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
