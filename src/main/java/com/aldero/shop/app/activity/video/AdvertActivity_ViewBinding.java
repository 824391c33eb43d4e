package com.aldero.shop.app.activity.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.aldero.shop.app.R;
import com.aldero.shop.app.widget.ToolBarView;

/**
 * Binds the tool bar and banner of an AdvertActivity and routes clicks on tool_left to its
 * widgetClick, undoing both in unbind.
 */
public class AdvertActivity_ViewBinding implements Unbinder {
  private AdvertActivity target;

  /**
   * tool_left has no field in the activity, so this is the only reference kept for detaching its
   * listener.
   */
  private View toolLeftView;

  @UiThread
  public AdvertActivity_ViewBinding(AdvertActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AdvertActivity_ViewBinding(final AdvertActivity target, View source) {
    this.target = target;

    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", ToolBarView.class);
    target.advertBanner = Utils.findRequiredViewAsType(source, R.id.advert_banner, "field 'advertBanner'", BGABanner.class);
    View view;
    // The lookup is required, so a layout without tool_left throws here even though no field
    // receives the view.
    view = Utils.findRequiredView(source, R.id.tool_left, "method 'widgetClick'");
    toolLeftView = view;
    // The debouncing listener drops repeated clicks until the main thread has run again after the
    // first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AdvertActivity target = this.target;
    // A second unbind fails here since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.advertBanner = null;

    toolLeftView.setOnClickListener(null);
    toolLeftView = null;
  }
}
