/*
 * Connects ActWithdraw's annotated view fields and its onViewClicked handler to views looked up by
 * id, and breaks those links in unbind.
 */
package com.aldero.shop.app.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aldero.shop.app.R;
import com.aldero.shop.app.widget.ToolBarView;

public class ActWithdraw_ViewBinding implements Unbinder {
  private ActWithdraw target;

  /**
   * These two views are kept so unbind can remove the click listeners set on them.
   */
  private View view2131296566;

  private View view2131296526;

  @UiThread
  public ActWithdraw_ViewBinding(ActWithdraw target) {
    // The one-argument form searches the whole window, starting at the activity's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActWithdraw_ViewBinding(final ActWithdraw target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the source view or the view has the wrong type,
    // and the message names the field.
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", ToolBarView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.etContent, "field 'etContent'", EditText.class);
    target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tvNotice, "field 'tvNotice'", TextView.class);
    target.tvServiceCharge = Utils.findRequiredViewAsType(source, R.id.tvServiceCharge, "field 'tvServiceCharge'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnWaChatPay, "field 'btnWaChatPay' and method 'onViewClicked'");
    target.btnWaChatPay = Utils.castView(view, R.id.btnWaChatPay, "field 'btnWaChatPay'", RadioButton.class);
    view2131296566 = view;
    // The debouncing listener means a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnALiPay, "field 'btnALiPay' and method 'onViewClicked'");
    target.btnALiPay = Utils.castView(view, R.id.btnALiPay, "field 'btnALiPay'", RadioButton.class);
    view2131296526 = view;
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
    ActWithdraw target = this.target;
    // unbind may run only once: a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views after unbinding.
    target.toolBar = null;
    target.etContent = null;
    target.tvNotice = null;
    target.tvServiceCharge = null;
    target.btnWaChatPay = null;
    target.btnALiPay = null;

    // Clearing the listeners removes the anonymous callbacks that keep a reference to the
    // activity.
    view2131296566.setOnClickListener(null);
    view2131296566 = null;
    view2131296526.setOnClickListener(null);
    view2131296526 = null;
  }
}
