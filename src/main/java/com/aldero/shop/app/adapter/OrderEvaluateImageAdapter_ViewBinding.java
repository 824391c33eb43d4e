/*
 * Wires clicks on the imgEvaluate and btnCancel views inside a given source view to
 * OrderEvaluateImageAdapter.onViewClicked, which receives the clicked view and switches on its id.
 * Each view is stored so that unbind can detach its listener, and unbind may run only once.
 */
package com.aldero.shop.app.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aldero.shop.app.R;

public class OrderEvaluateImageAdapter_ViewBinding implements Unbinder {
  private OrderEvaluateImageAdapter target;

  private View view2131296845;

  private View view2131296530;

  @UiThread
  public OrderEvaluateImageAdapter_ViewBinding(final OrderEvaluateImageAdapter target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.imgEvaluate, "method 'onViewClicked'");
    view2131296845 = view;
    // ButterKnife's debouncing listener drops further clicks until a re-enable step posted to the
    // main thread has run, so rapid double taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCancel, "method 'onViewClicked'");
    view2131296530 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Detaching the listeners removes the views' references to the adapter.
    view2131296845.setOnClickListener(null);
    view2131296845 = null;
    view2131296530.setOnClickListener(null);
    view2131296530 = null;
  }
}
