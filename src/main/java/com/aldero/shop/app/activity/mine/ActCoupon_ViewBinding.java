/*
 * Butter Knife view binding for ActCoupon. The constructor looks up three required views in a
 * source view and stores them in the activity's fields, and unbind clears them again. Unbinding
 * can happen only once per binding.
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

public class ActCoupon_ViewBinding implements Unbinder {
  private ActCoupon target;

  @UiThread
  public ActCoupon_ViewBinding(ActCoupon target) {
    // Without an explicit source, views are searched under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActCoupon_ViewBinding(ActCoupon target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is absent or the view is of
    // another type.
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", ToolBarView.class);
    target.pagerSlidingTab = Utils.findRequiredViewAsType(source, R.id.pager_sliding_tab, "field 'pagerSlidingTab'", PagerSlidingTabStrip.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActCoupon target = this.target;
    // A second unbind fails, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.pagerSlidingTab = null;
    target.viewPager = null;
  }
}
