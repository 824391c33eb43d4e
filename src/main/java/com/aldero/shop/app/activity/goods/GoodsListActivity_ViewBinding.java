/*
 * Binds a GoodsListActivity to its layout. Six views are looked up by id and stored in the
 * activity's fields. The tool_left view, which has no field here, gets a click listener that calls
 * widgetClick. unbind clears those fields, removes the listener, and throws if it is called a
 * second time.
 */
package com.aldero.shop.app.activity.goods;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aldero.shop.app.R;
import com.aldero.shop.app.widget.ToolBarView;

public class GoodsListActivity_ViewBinding implements Unbinder {
  private GoodsListActivity target;

  private View toolLeftClick;

  @UiThread
  public GoodsListActivity_ViewBinding(GoodsListActivity target) {
    // Searches from the decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodsListActivity_ViewBinding(final GoodsListActivity target, View source) {
    this.target = target;

    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", ToolBarView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.sale = Utils.findRequiredViewAsType(source, R.id.sale, "field 'sale'", CheckBox.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", CheckBox.class);
    target.filter = Utils.findRequiredViewAsType(source, R.id.filter, "field 'filter'", CheckBox.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", LinearLayout.class);
    View view;
    // The description names only the method, because tool_left is found here just to attach the
    // click and is not stored on the activity.
    view = Utils.findRequiredView(source, R.id.tool_left, "method 'widgetClick'");
    toolLeftClick = view;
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
    GoodsListActivity target = this.target;
    // target also serves as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.recyclerView = null;
    target.sale = null;
    target.price = null;
    target.filter = null;
    target.emptyView = null;

    // Detaching the listener releases the activity that the listener captured.
    toolLeftClick.setOnClickListener(null);
    toolLeftClick = null;
  }
}
