/*
 * Connects CartFragment's annotated fields to the views in its layout and routes clicks on the
 * commit and delete buttons to onViewClicked. The constructor looks up each view by id in source,
 * failing if a required view is missing or has the wrong type, and keeps the two clickable views
 * so their listeners can be removed later. unbind clears every field and listener and may be
 * called only once.
 */
package com.aldero.shop.app.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.andview.refreshview.XRefreshView;
import com.aldero.shop.app.R;
import com.aldero.shop.app.widget.ToolBarView;

public class CartFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private CartFragment target;

  /**
   * Kept only so that unbind can detach the click listeners set in the constructor.
   */
  private View btnCommitView;
  private View tvDelGoodsView;

  @UiThread
  public CartFragment_ViewBinding(final CartFragment target, View source) {
    this.target = target;

    View view;
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", ToolBarView.class);
    target.rvShopCart = Utils.findRequiredViewAsType(source, R.id.rvShopCart, "field 'rvShopCart'", RecyclerView.class);
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refreshView'", XRefreshView.class);
    target.cbAllChecked = Utils.findRequiredViewAsType(source, R.id.cbAllChecked, "field 'cbAllChecked'", CheckBox.class);
    // The commit button is looked up as a plain View so that one instance serves both the typed
    // field and the click listener.
    view = Utils.findRequiredView(source, R.id.btnCommit, "field 'btnCommit' and method 'onViewClicked'");
    target.btnCommit = Utils.castView(view, R.id.btnCommit, "field 'btnCommit'", TextView.class);
    btnCommitView = view;
    // The debouncing listener forwards clicks to onViewClicked, which tells the two buttons apart
    // by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tvTotalPrice, "field 'tvTotalPrice'", TextView.class);
    target.layoutBottom = Utils.findRequiredViewAsType(source, R.id.layoutBottom, "field 'layoutBottom'", ConstraintLayout.class);
    target.tvTotalPriceStr = Utils.findRequiredViewAsType(source, R.id.tvTotalPriceStr, "field 'tvTotalPriceStr'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvDelGoods, "field 'tvDelGoods' and method 'onViewClicked'");
    target.tvDelGoods = Utils.castView(view, R.id.tvDelGoods, "field 'tvDelGoods'", TextView.class);
    tvDelGoodsView = view;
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
    CartFragment target = this.target;
    // A second call throws instead of running again on a target that is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.rvShopCart = null;
    target.refreshView = null;
    target.cbAllChecked = null;
    target.btnCommit = null;
    target.tvTotalPrice = null;
    target.layoutBottom = null;
    target.tvTotalPriceStr = null;
    target.tvDelGoods = null;

    // The listeners are removed so the views no longer hold a reference back to the fragment.
    btnCommitView.setOnClickListener(null);
    btnCommitView = null;
    tvDelGoodsView.setOnClickListener(null);
    tvDelGoodsView = null;
  }
}
