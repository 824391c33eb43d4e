package com.aldero.shop.app.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldero.shop.app.R;
import com.aldero.shop.app.widget.ToolBarView;

public class ActKDRecharge_ViewBinding implements Unbinder {
  private ActKDRecharge target;

  @UiThread
  public ActKDRecharge_ViewBinding(ActKDRecharge target) {
    // With no root view given, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActKDRecharge_ViewBinding(ActKDRecharge target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or has the wrong type, naming the field in the
    // message.
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", ToolBarView.class);
    target.rvRechargeKD = Utils.findRequiredViewAsType(source, R.id.rvRechargeKD, "field 'rvRechargeKD'", RecyclerView.class);
    target.tvMemo = Utils.findRequiredViewAsType(source, R.id.tvMemo, "field 'tvMemo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActKDRecharge target = this.target;
    // unbind works only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.rvRechargeKD = null;
    target.tvMemo = null;
  }
}
