/*
 * Wires AdvertDetailActivity's annotated fields to views in the layout and sends taps on buy_now
 * and tool_left to widgetClick. The constructor does all lookups at once, with missing or mistyped
 * views failing through Utils. unbind reverses this by nulling the activity's fields and detaching
 * both listeners.
 */
package com.aldero.shop.app.activity.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aldero.shop.app.R;
import com.aldero.shop.app.widget.NoScrollWebView;
import com.aldero.shop.app.widget.ToolBarView;

public class AdvertDetailActivity_ViewBinding implements Unbinder {
  private AdvertDetailActivity target;

  /**
   * Keeps the buy_now view so that unbind can remove its listener.
   */
  private View view7f0900f0;

  /**
   * Keeps the tool_left view for the same reason, because the activity holds no field for it.
   */
  private View view7f090376;

  @UiThread
  public AdvertDetailActivity_ViewBinding(AdvertDetailActivity target) {
    // Without an explicit source view, lookups run against the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AdvertDetailActivity_ViewBinding(final AdvertDetailActivity target, View source) {
    this.target = target;

    View view;
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", ToolBarView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.startTime = Utils.findRequiredViewAsType(source, R.id.start_time, "field 'startTime'", TextView.class);
    target.endTime = Utils.findRequiredViewAsType(source, R.id.end_time, "field 'endTime'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", NoScrollWebView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    // buy_now is both a field and a click target, so it is found once, then cast and stored.
    view = Utils.findRequiredView(source, R.id.buy_now, "field 'buyNow' and method 'widgetClick'");
    target.buyNow = Utils.castView(view, R.id.buy_now, "field 'buyNow'", Button.class);
    view7f0900f0 = view;
    // ButterKnife's debouncing listener drops a repeated click that arrives before the previous
    // one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tool_left, "method 'widgetClick'");
    view7f090376 = view;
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
    AdvertDetailActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.title = null;
    target.startTime = null;
    target.endTime = null;
    target.webView = null;
    target.price = null;
    target.buyNow = null;

    // Detaching the listeners stops the views from keeping the activity reachable through the
    // inner classes.
    view7f0900f0.setOnClickListener(null);
    view7f0900f0 = null;
    view7f090376.setOnClickListener(null);
    view7f090376 = null;
  }
}
