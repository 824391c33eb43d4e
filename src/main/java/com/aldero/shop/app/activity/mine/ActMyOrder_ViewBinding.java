/*
 * Wires ActMyOrder's toolbar, tab strip and view pager fields to views found by id, and nulls them
 * on unbind. Every lookup is required and type-checked, so a layout that lacks any of these ids
 * fails as soon as the binding is built.
 */
package com.aldero.shop.app.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldero.shop.app.R;
import com.aldero.shop.app.widget.ToolBarView;
import com.pager.sliding.tab.PagerSlidingTabStrip;

public class ActMyOrder_ViewBinding implements Unbinder {
  private ActMyOrder target;

  @UiThread
  public ActMyOrder_ViewBinding(ActMyOrder target) {
    // Delegates with the decor view as the root, so the ids are searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActMyOrder_ViewBinding(ActMyOrder target, View source) {
    this.target = target;

    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", ToolBarView.class);
    target.pagerSlidingTab = Utils.findRequiredViewAsType(source, R.id.pager_sliding_tab, "field 'pagerSlidingTab'", PagerSlidingTabStrip.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActMyOrder target = this.target;
    // After the first unbind target is null, so a repeated call ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.pagerSlidingTab = null;
    target.viewPager = null;
  }
}
