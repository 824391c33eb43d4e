/*
 * Connects ActAddressList to its layout. The constructor looks up the toolbar, list, add button
 * and refresh view from the given root. It gives the add button a debouncing listener that calls
 * onViewClicked. unbind clears these fields and removes the listener, and it may run only once.
 */
package com.aldero.shop.app.activity.address;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.andview.refreshview.XRefreshView;
import com.aldero.shop.app.R;
import com.aldero.shop.app.widget.ToolBarView;

public class ActAddressList_ViewBinding implements Unbinder {
  private ActAddressList target;

  private View view2131296527;

  @UiThread
  public ActAddressList_ViewBinding(ActAddressList target) {
    // Uses the activity window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActAddressList_ViewBinding(final ActAddressList target, View source) {
    this.target = target;

    View view;
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", ToolBarView.class);
    target.rvAddress = Utils.findRequiredViewAsType(source, R.id.rvAddress, "field 'rvAddress'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btnAddAddress, "field 'btnAddAddress' and method 'onViewClicked'");
    target.btnAddAddress = Utils.castView(view, R.id.btnAddAddress, "field 'btnAddAddress'", TextView.class);
    // The button is kept in its own field so that unbind can remove its click listener.
    view2131296527 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refreshView'", XRefreshView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActAddressList target = this.target;
    // Throws on a second call, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.rvAddress = null;
    target.btnAddAddress = null;
    target.refreshView = null;

    // Removing the listener drops the anonymous class that holds the activity before the view
    // reference is released.
    view2131296527.setOnClickListener(null);
    view2131296527 = null;
  }
}
