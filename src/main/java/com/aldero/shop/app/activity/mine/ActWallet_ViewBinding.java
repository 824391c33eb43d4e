/*
 * Connects ActWallet's fields to views in its layout and sends their clicks to the activity. The
 * constructor finds each view by id under a source view, the window's decor view by default, and
 * assigns it to the matching field. For each clickable view it also keeps a private reference and
 * attaches a DebouncingOnClickListener that calls target.onViewClicked. unbind undoes all of this,
 * and once target is null a second call throws.
 */
package com.aldero.shop.app.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aldero.shop.app.R;
import com.aldero.shop.app.widget.ToolBarView;

public class ActWallet_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is set to null in unbind and serves as the marker that the
   * bindings are already cleared.
   */
  private ActWallet target;

  /**
   * This and the following View fields keep the clickable views. unbind can then detach their
   * listeners even after the activity's own fields have been nulled.
   */
  private View view2131296570;

  private View view2131296567;

  private View view2131296569;

  private View view2131296551;

  private View view2131296564;

  private View view2131296549;

  private View view2131296550;

  private View view2131296546;

  private View view2131296541;

  private View view2131296566;

  private View view2131296526;

  /**
   * Binds against the decor view, so the activity's content must already be set. Any view missing
   * from the hierarchy makes the required lookup throw.
   */
  @UiThread
  public ActWallet_ViewBinding(ActWallet target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActWallet_ViewBinding(final ActWallet target, View source) {
    this.target = target;

    // Temporary holder reused for each clickable view while it is found, cast, stored and given a
    // listener.
    View view;
    // Finds the view and checks its type in one call. The description string names the field in
    // the error raised when the view is missing or has the wrong type.
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", ToolBarView.class);
    target.tvWalletBalance = Utils.findRequiredViewAsType(source, R.id.tvWalletBalance, "field 'tvWalletBalance'", TextView.class);
    // Clickable views are found first and then cast, so the error text can name both the field and
    // the onViewClicked method.
    view = Utils.findRequiredView(source, R.id.btnWalletWithdraw, "field 'btnWalletWithdraw' and method 'onViewClicked'");
    target.btnWalletWithdraw = Utils.castView(view, R.id.btnWalletWithdraw, "field 'btnWalletWithdraw'", TextView.class);
    view2131296570 = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks. All eleven listeners call the
    // same onViewClicked, which chooses the action by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnWalletDetails, "field 'btnWalletDetails' and method 'onViewClicked'");
    target.btnWalletDetails = Utils.castView(view, R.id.btnWalletDetails, "field 'btnWalletDetails'", TextView.class);
    view2131296567 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnWalletRecharge, "field 'btnWalletRecharge' and method 'onViewClicked'");
    target.btnWalletRecharge = Utils.castView(view, R.id.btnWalletRecharge, "field 'btnWalletRecharge'", TextView.class);
    view2131296569 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views that only display text are bound without a listener and are not kept in a private
    // field.
    target.tvKDBalance = Utils.findRequiredViewAsType(source, R.id.tvKDBalance, "field 'tvKDBalance'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnKDWithdraw, "field 'btnKDWithdraw' and method 'onViewClicked'");
    target.btnKDWithdraw = Utils.castView(view, R.id.btnKDWithdraw, "field 'btnKDWithdraw'", TextView.class);
    view2131296551 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnKDDetails, "field 'btnKDDetails' and method 'onViewClicked'");
    target.btnKDDetails = Utils.castView(view, R.id.btnKDDetails, "field 'btnKDDetails'", TextView.class);
    view2131296549 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnKDRecharge, "field 'btnKDRecharge' and method 'onViewClicked'");
    target.btnKDRecharge = Utils.castView(view, R.id.btnKDRecharge, "field 'btnKDRecharge'", TextView.class);
    view2131296550 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvHistIncome = Utils.findRequiredViewAsType(source, R.id.tvHistIncome, "field 'tvHistIncome'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnSettingPayPwd, "field 'btnSettingPayPwd' and method 'onViewClicked'");
    target.btnSettingPayPwd = Utils.castView(view, R.id.btnSettingPayPwd, "field 'btnSettingPayPwd'", TextView.class);
    view2131296564 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnHisIncomeDetails, "field 'btnHisIncomeDetails' and method 'onViewClicked'");
    target.btnHisIncomeDetails = Utils.castView(view, R.id.btnHisIncomeDetails, "field 'btnHisIncomeDetails'", TextView.class);
    view2131296546 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvEndorsementIncome = Utils.findRequiredViewAsType(source, R.id.tvEndorsementIncome, "field 'tvEndorsementIncome'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnEndorsementIncomeDetails, "field 'btnEndorsementIncomeDetails' and method 'onViewClicked'");
    target.btnEndorsementIncomeDetails = Utils.castView(view, R.id.btnEndorsementIncomeDetails, "field 'btnEndorsementIncomeDetails'", TextView.class);
    view2131296541 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnWaChatPay, "field 'btnWaChatPay' and method 'onViewClicked'");
    target.btnWaChatPay = Utils.castView(view, R.id.btnWaChatPay, "field 'btnWaChatPay'", TextView.class);
    view2131296566 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnALiPay, "field 'btnALiPay' and method 'onViewClicked'");
    target.btnALiPay = Utils.castView(view, R.id.btnALiPay, "field 'btnALiPay'", TextView.class);
    view2131296526 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Reads target, fails if it is already null, and clears it before anything else. It then nulls
   * the activity's fields and finally detaches every listener.
   */
  @Override
  @CallSuper
  public void unbind() {
    ActWallet target = this.target;
    // A second unbind call reaches this line with target already null and throws instead of
    // repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.tvWalletBalance = null;
    target.btnWalletWithdraw = null;
    target.btnWalletDetails = null;
    target.btnWalletRecharge = null;
    target.tvKDBalance = null;
    target.btnKDWithdraw = null;
    target.btnKDDetails = null;
    target.btnKDRecharge = null;
    target.tvHistIncome = null;
    target.btnSettingPayPwd = null;
    target.btnHisIncomeDetails = null;
    target.tvEndorsementIncome = null;
    target.btnEndorsementIncomeDetails = null;
    target.btnWaChatPay = null;
    target.btnALiPay = null;

    // Removing each listener drops the anonymous listener that holds the activity, so these views
    // no longer call into it.
    view2131296570.setOnClickListener(null);
    view2131296570 = null;
    view2131296567.setOnClickListener(null);
    view2131296567 = null;
    view2131296569.setOnClickListener(null);
    view2131296569 = null;
    view2131296551.setOnClickListener(null);
    view2131296551 = null;
    view2131296564.setOnClickListener(null);
    view2131296564 = null;
    view2131296549.setOnClickListener(null);
    view2131296549 = null;
    view2131296550.setOnClickListener(null);
    view2131296550 = null;
    view2131296546.setOnClickListener(null);
    view2131296546 = null;
    view2131296541.setOnClickListener(null);
    view2131296541 = null;
    view2131296566.setOnClickListener(null);
    view2131296566 = null;
    view2131296526.setOnClickListener(null);
    view2131296526 = null;
  }
}
