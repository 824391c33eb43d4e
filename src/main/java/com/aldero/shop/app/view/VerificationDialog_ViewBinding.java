/*
 * Links the VerificationDialog fields to views in its layout and sends clicks on the cancel and
 * forget-password views to onViewClicked; unbind reverses these links.
 */
package com.aldero.shop.app.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aldero.shop.app.R;
import com.aldero.shop.app.widget.SecurityPasswordEditText;

public class VerificationDialog_ViewBinding implements Unbinder {
  private VerificationDialog target;

  private View btnForgetPwdView;
  private View btnCancelView;

  @UiThread
  public VerificationDialog_ViewBinding(VerificationDialog target) {
    // Looks views up from the dialog window's decor view, so the content view must already be set,
    // as the dialog's constructor does before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VerificationDialog_ViewBinding(final VerificationDialog target, View source) {
    this.target = target;

    View view;
    // If the view is missing or has the wrong type, this fails with an exception that names the
    // field.
    target.etSecurityCode = Utils.findRequiredViewAsType(source, R.id.etSecurityCode, "field 'etSecurityCode'", SecurityPasswordEditText.class);
    view = Utils.findRequiredView(source, R.id.btnForgetPwd, "field 'btnForgetPwd' and method 'onViewClicked'");
    target.btnForgetPwd = Utils.castView(view, R.id.btnForgetPwd, "field 'btnForgetPwd'", TextView.class);
    btnForgetPwdView = view;
    // The debouncing listener ignores further clicks that arrive before the current one has
    // finished being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.lltDialogLayout = Utils.findRequiredViewAsType(source, R.id.lltDialogLayout, "field 'lltDialogLayout'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.btnCancel, "field 'btnCancel' and method 'onViewClicked'");
    target.btnCancel = Utils.castView(view, R.id.btnCancel, "field 'btnCancel'", ImageView.class);
    btnCancelView = view;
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
    VerificationDialog target = this.target;
    // A second unbind call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSecurityCode = null;
    target.btnForgetPwd = null;
    target.lltDialogLayout = null;
    target.btnCancel = null;

    // Removing the listeners stops the views from keeping the dialog reachable.
    btnForgetPwdView.setOnClickListener(null);
    btnForgetPwdView = null;
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
  }
}
