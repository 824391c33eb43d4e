/*
 * Connects the recycler view, search layout and empty view of SearcheActivity by id. It also
 * attaches a click listener to text_right that forwards to widgetClick. The clicked view is kept
 * in view2131297341 so unbind can remove that listener later. Required lookups throw if an id is
 * missing or has the wrong view type.
 */
package com.aldero.shop.app.activity.goods;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aldero.shop.app.R;
import com.aldero.shop.app.widget.SearchLayout;

public class SearcheActivity_ViewBinding implements Unbinder {
  private SearcheActivity target;

  private View view2131297341;

  @UiThread
  public SearcheActivity_ViewBinding(SearcheActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearcheActivity_ViewBinding(final SearcheActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.searchLayout = Utils.findRequiredViewAsType(source, R.id.search_layout, "field 'searchLayout'", SearchLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.text_right, "method 'widgetClick'");
    view2131297341 = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap does not call
    // widgetClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.widgetClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearcheActivity target = this.target;
    // A second unbind throws IllegalStateException instead of clearing the bindings again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.searchLayout = null;
    target.emptyView = null;

    // The listener is removed here because it holds the activity. The view field is then set to
    // null.
    view2131297341.setOnClickListener(null);
    view2131297341 = null;
  }
}
