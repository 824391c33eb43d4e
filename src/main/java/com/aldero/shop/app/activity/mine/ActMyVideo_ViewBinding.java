/*
 * Connects ActMyVideo's toolbar, tab strip and view pager fields to views found by id, and clears
 * them on unbind. Each lookup is required and type-checked, so a missing id or wrong view class
 * throws when the binding is created.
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

public class ActMyVideo_ViewBinding implements Unbinder {
  private ActMyVideo target;

  @UiThread
  public ActMyVideo_ViewBinding(ActMyVideo target) {
    // Passes the decor view as the root, so lookups cover the whole activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActMyVideo_ViewBinding(ActMyVideo target, View source) {
    this.target = target;

    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", ToolBarView.class);
    target.pagerSlidingTab = Utils.findRequiredViewAsType(source, R.id.pager_sliding_tab, "field 'pagerSlidingTab'", PagerSlidingTabStrip.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActMyVideo target = this.target;
    // target is nulled by the first unbind, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.pagerSlidingTab = null;
    target.viewPager = null;
  }
}
