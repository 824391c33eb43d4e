/*
 * Connects the rules screen's toolbar, two radio buttons and pager to views found under a root
 * view. unbind() clears them afterwards.
 */
package com.aldero.shop.app.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldero.shop.app.R;
import com.aldero.shop.app.widget.ToolBarView;

public class ActRulesOfRepresent_ViewBinding implements Unbinder {
  private ActRulesOfRepresent target;

  @UiThread
  public ActRulesOfRepresent_ViewBinding(ActRulesOfRepresent target) {
    // Lookups start from the activity's decor view when no other root is given.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActRulesOfRepresent_ViewBinding(ActRulesOfRepresent target, View source) {
    this.target = target;

    // Any missing or wrongly typed view fails here with the field name in the message, not later
    // when the field is used.
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", ToolBarView.class);
    target.btnLeft = Utils.findRequiredViewAsType(source, R.id.btnLeft, "field 'btnLeft'", RadioButton.class);
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.btnRight, "field 'btnRight'", RadioButton.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActRulesOfRepresent target = this.target;
    // unbind() may run only once. Later calls throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.btnLeft = null;
    target.btnRight = null;
    target.viewPager = null;
  }
}
