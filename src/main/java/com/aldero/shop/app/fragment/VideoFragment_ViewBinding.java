/*
 * Attaches VideoFragment's five annotated view fields and its search-button click to an inflated
 * layout, and detaches them on unbind. The right button is looked up once and serves both as the
 * btnRight field and as the click target that calls widgetClick.
 */
package com.aldero.shop.app.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aldero.shop.app.R;
import com.aldero.shop.app.widget.ViewPagerSlide;
import com.pager.sliding.tab.PagerSlidingTabStrip;

public class VideoFragment_ViewBinding implements Unbinder {
  private VideoFragment target;

  /**
   * Kept so unbind can clear the listener on the same button.
   */
  private View view2131296585;

  @UiThread
  public VideoFragment_ViewBinding(final VideoFragment target, View source) {
    this.target = target;

    View view;
    target.pagerSlidingTab = Utils.findRequiredViewAsType(source, R.id.pager_sliding_tab, "field 'pagerSlidingTab'", PagerSlidingTabStrip.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPagerSlide.class);
    // viewStatusBar is declared as a plain View, so no type check or cast is needed.
    target.viewStatusBar = Utils.findRequiredView(source, R.id.view_status_bar, "field 'viewStatusBar'");
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_right, "field 'btnRight' and method 'widgetClick'");
    // castView checks that the view already found is an ImageView, and throws with the field name
    // if it is not.
    target.btnRight = Utils.castView(view, R.id.btn_right, "field 'btnRight'", ImageView.class);
    view2131296585 = view;
    // Debouncing drops repeated taps that arrive in quick succession, so one burst opens search
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.widgetClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoFragment target = this.target;
    // Unbinding twice throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pagerSlidingTab = null;
    target.viewPager = null;
    target.viewStatusBar = null;
    target.titleBar = null;
    target.btnRight = null;

    view2131296585.setOnClickListener(null);
    view2131296585 = null;
  }
}
