/*
 * Assigns the eight views of the ActMoneyDetails screen (toolbar, five text views and two row
 * layouts) from a root view, and nulls them on unbind. Binding one field and unbinding are
 * independent, so a missing id stops construction before later fields are set.
 */
package com.aldero.shop.app.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldero.shop.app.R;
import com.aldero.shop.app.widget.ToolBarView;

public class ActMoneyDetails_ViewBinding implements Unbinder {

  private ActMoneyDetails target;

  @UiThread
  public ActMoneyDetails_ViewBinding(ActMoneyDetails target) {
    // The one-argument form binds against the activity's whole window content through its decor
    // view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActMoneyDetails_ViewBinding(ActMoneyDetails target, View source) {
    this.target = target;

    // Each lookup requires the id to be present and of the named type, or construction fails
    // naming the field.
    target.toolBar = Utils.findRequiredViewAsType(source,
        R.id.tool_bar,"field 'toolBar'", ToolBarView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source,
        R.id.tvUserName,"field 'tvUserName'",TextView.class);
    target.tvReturnNote = Utils.findRequiredViewAsType(source,
        R.id.tvReturnNote,"field 'tvReturnNote'",TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source,
        R.id.tvMoney,"field 'tvMoney'",TextView.class);
    target.tvExtract = Utils.findRequiredViewAsType(source,
        R.id.tvExtract,"field 'tvExtract'",TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source,
        R.id.tvTime,"field 'tvTime'",TextView.class);
    // The two row containers are bound as RelativeLayout, so the layout must declare those ids
    // with that type even where only their visibility is changed.
    target.rltUserName = Utils.findRequiredViewAsType(source,
        R.id.rltUserName,"field 'rltUserName'",RelativeLayout.class);
    target.rltExtract = Utils.findRequiredViewAsType(source,
        R.id.rltExtract,"field 'rltExtract'",RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActMoneyDetails target = this.target;
    // Unbinding twice throws; target is nulled before the fields so a later call is detected.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Every field set in the constructor is reset here, so adding a binding means adding its reset
    // too.
    target.toolBar = null;
    target.tvUserName = null;
    target.tvReturnNote = null;
    target.tvMoney = null;
    target.tvExtract = null;
    target.tvTime = null;
    target.rltUserName = null;
    target.rltExtract = null;
  }
}
