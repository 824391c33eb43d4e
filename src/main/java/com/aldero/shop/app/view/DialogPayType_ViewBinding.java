/*
 * Binds DialogPayType's nine views from the window's decor view into its fields. Clicks on the
 * close image, coupon button and submit button go to the dialog's onViewClicked(View), which tells
 * them apart by view id. The radio buttons, price and label views and the coupon row are only
 * looked up, and the dialog sets their behavior itself. unbind nulls all nine fields, detaches the
 * three click listeners and throws if called a second time.
 */
package com.aldero.shop.app.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aldero.shop.app.R;

public class DialogPayType_ViewBinding implements Unbinder {
  private DialogPayType target;

  private View imgCloseClickView;

  private View btnCouponClickView;

  private View btnSubmitClickView;

  @UiThread
  public DialogPayType_ViewBinding(DialogPayType target) {
    // Searches from the window's decor view, so the dialog's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DialogPayType_ViewBinding(final DialogPayType target, View source) {
    this.target = target;

    View view;
    // A missing id throws IllegalStateException whose message names both the field and the handler
    // that need it.
    view = Utils.findRequiredView(source, R.id.imgClose, "field 'imgClose' and method 'onViewClicked'");
    target.imgClose = Utils.castView(view, R.id.imgClose, "field 'imgClose'", ImageView.class);
    imgCloseClickView = view;
    // The debouncing listener ignores a rapid repeat tap, which matters most for the submit button
    // that reports a payment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnCoupon, "field 'btnCoupon' and method 'onViewClicked'");
    target.btnCoupon = Utils.castView(view, R.id.btnCoupon, "field 'btnCoupon'", TextView.class);
    btnCouponClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These radio buttons get no listener here; the dialog attaches its own check listeners after
    // binding.
    target.btnWaChatPay = Utils.findRequiredViewAsType(source, R.id.btnWaChatPay, "field 'btnWaChatPay'", RadioButton.class);
    target.btnALiPay = Utils.findRequiredViewAsType(source, R.id.btnALiPay, "field 'btnALiPay'", RadioButton.class);
    target.btnWalletPay = Utils.findRequiredViewAsType(source, R.id.btnWalletPay, "field 'btnWalletPay'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btnSubmit, "field 'btnSubmit'", TextView.class);
    btnSubmitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPayStr = Utils.findRequiredViewAsType(source, R.id.tvPayStr, "field 'tvPayStr'", TextView.class);
    target.rltCoupon = Utils.findRequiredViewAsType(source, R.id.rltCoupon, "field 'rltCoupon'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogPayType target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgClose = null;
    target.tvPrice = null;
    target.btnCoupon = null;
    target.btnWaChatPay = null;
    target.btnALiPay = null;
    target.btnWalletPay = null;
    target.btnSubmit = null;
    target.tvPayStr = null;
    target.rltCoupon = null;

    // Listeners are detached through the views saved here, since the dialog's fields were nulled
    // above.
    imgCloseClickView.setOnClickListener(null);
    imgCloseClickView = null;
    btnCouponClickView.setOnClickListener(null);
    btnCouponClickView = null;
    btnSubmitClickView.setOnClickListener(null);
    btnSubmitClickView = null;
  }
}
