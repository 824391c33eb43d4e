/*
 * Assigns ActMsgCenter's toolbar, tab strip and pager from a root view and clears them on unbind,
 * so unbinding twice is rejected.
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

public class ActMsgCenter_ViewBinding implements Unbinder {

  private ActMsgCenter target;

  @UiThread
  public ActMsgCenter_ViewBinding(ActMsgCenter target) {
    // Binds against the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActMsgCenter_ViewBinding(ActMsgCenter target, View source) {
    this.target = target;

    // Each view must exist with the declared type, or binding fails naming the field.
    target.toolBar = Utils.findRequiredViewAsType(source,
        R.id.tool_bar,"field 'toolBar'", ToolBarView.class);
    target.pagerSlidingTab = Utils.findRequiredViewAsType(source,
        R.id.pager_sliding_tab,"field 'pagerSlidingTab'", PagerSlidingTabStrip.class);
    target.viewPager = Utils.findRequiredViewAsType(source,
        R.id.view_pager,"field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActMsgCenter target = this.target;
    // A second unbind throws because target was nulled by the first.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.toolBar = null;
    target.pagerSlidingTab = null;
    target.viewPager = null;
  }
}
