/*
 * Wires an AuthorizeActivity's views into its fields and routes taps on five clickable views to
 * its widgetClick method, then undoes both on unbind. The constructor looks up each id under the
 * source view and casts it to the field's widget type. It keeps each clickable view in this
 * binding so that unbind can later remove its listener. Call unbind at most once after
 * construction; a second call throws because target is already null.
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

public class AuthorizeActivity_ViewBinding implements Unbinder {
  private AuthorizeActivity target;

  private View explainView;

  private View protocolView;

  private View sendCodeView;

  private View submitView;

  private View toolLeftView;

  @UiThread
  public AuthorizeActivity_ViewBinding(AuthorizeActivity target) {
    // With no source given, the window's decor view is the search root, so every id below must
    // exist somewhere in the activity's whole view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuthorizeActivity_ViewBinding(final AuthorizeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws with the quoted field name if the id is absent or the view has
    // another type, so a broken layout fails at bind time instead of leaving a null field.
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", ToolBarView.class);
    view = Utils.findRequiredView(source, R.id.explain, "field 'explain' and method 'widgetClick'");
    target.explain = Utils.castView(view, R.id.explain, "field 'explain'", TextView.class);
    explainView = view;
    // DebouncingOnClickListener hands the tap to doClick. All five listeners call the same
    // widgetClick, which has to tell the views apart by their id.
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
    // tool_left has no field on the activity, so this view is kept only in toolLeftView, where
    // unbind can still reach it to clear its listener.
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
    // Copying target to a local and nulling the field first makes a repeated unbind fail fast
    // instead of clearing the fields twice.
    AuthorizeActivity target = this.target;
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

    // Each anonymous listener captured the final target, so detaching them drops the views'
    // references to the activity.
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
