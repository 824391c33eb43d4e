/*
 * Connects a GoodsDetailActivity to its layout. The constructor looks up ten views by resource id
 * and stores them in the activity's fields. It also routes clicks on seven of them to the
 * activity's widgetClick. Each clickable view is kept in a field of this object so that unbind can
 * later detach its listener. The constructor searches the view tree, so the layout must already be
 * inflated when it runs. unbind reverses every assignment and may run only once.
 */
package com.aldero.shop.app.activity.goods;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aldero.shop.app.R;
import com.jaren.lib.view.LikeView;

public class GoodsDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets it to null, which is how a second unbind
   * call is detected.
   */
  private GoodsDetailActivity target;

  /**
   * This field and the six like it hold the views that carry click listeners. They are kept only
   * so unbind can remove those listeners.
   */
  private View toolLeftClick;

  private View btnBuyClick;

  private View toolRightClick;

  private View lltShoppingCartClick;

  private View lltChatClick;

  private View goodsCollectClick;

  private View addCartClick;

  @UiThread
  public GoodsDetailActivity_ViewBinding(GoodsDetailActivity target) {
    // Uses the window's decor view as the search root, so the whole activity layout is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodsDetailActivity_ViewBinding(final GoodsDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view has another type.
    // The quoted text names the field in that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.toolBarBg = Utils.findRequiredView(source, R.id.tool_bar_bg, "field 'toolBarBg'");
    View view;
    // One view reference serves for the field, the listener and the unbind record. The description
    // names both the field and the method, so an error for a missing view reports both.
    view = Utils.findRequiredView(source, R.id.tool_left, "field 'toolLeft' and method 'widgetClick'");
    target.toolLeft = Utils.castView(view, R.id.tool_left, "field 'toolLeft'", ImageButton.class);
    toolLeftClick = view;
    // DebouncingOnClickListener skips clicks that arrive before an earlier click's handling has
    // finished, so a rapid double tap reaches widgetClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All seven clickable views share this one handler, so widgetClick must tell them apart by
        // the id of the passed view.
        target.widgetClick(p0);
      }
    });
    target.toolTitle = Utils.findRequiredViewAsType(source, R.id.tool_title, "field 'toolTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnBuy, "field 'btnBuy' and method 'widgetClick'");
    target.btnBuy = Utils.castView(view, R.id.btnBuy, "field 'btnBuy'", TextView.class);
    btnBuyClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tool_right, "field 'toolRight' and method 'widgetClick'");
    target.toolRight = Utils.castView(view, R.id.tool_right, "field 'toolRight'", ImageButton.class);
    toolRightClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lltShoppingCart, "field 'lltShoppingCart' and method 'widgetClick'");
    target.lltShoppingCart = Utils.castView(view, R.id.lltShoppingCart, "field 'lltShoppingCart'", LinearLayout.class);
    lltShoppingCartClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lltChat, "field 'lltChat' and method 'widgetClick'");
    target.lltChat = Utils.castView(view, R.id.lltChat, "field 'lltChat'", LinearLayout.class);
    lltChatClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.goods_collect, "field 'goodsCollect' and method 'widgetClick'");
    // goods_collect must be a LikeView in the layout, otherwise castView throws.
    target.goodsCollect = Utils.castView(view, R.id.goods_collect, "field 'goodsCollect'", LikeView.class);
    goodsCollectClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_cart, "field 'addCart' and method 'widgetClick'");
    target.addCart = Utils.castView(view, R.id.add_cart, "field 'addCart'", TextView.class);
    addCartClick = view;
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
    GoodsDetailActivity target = this.target;
    // A second unbind fails fast instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else so that the check above catches any later call.
    this.target = null;

    // Nulling the activity's fields drops its references to the view tree, so the activity must
    // not use these fields after unbind.
    target.recyclerView = null;
    target.toolBarBg = null;
    target.toolLeft = null;
    target.toolTitle = null;
    target.btnBuy = null;
    target.toolRight = null;
    target.lltShoppingCart = null;
    target.lltChat = null;
    target.goodsCollect = null;
    target.addCart = null;

    // Each anonymous listener captures target. Removing the listeners breaks the link from each
    // view back to the activity.
    toolLeftClick.setOnClickListener(null);
    toolLeftClick = null;
    btnBuyClick.setOnClickListener(null);
    btnBuyClick = null;
    toolRightClick.setOnClickListener(null);
    toolRightClick = null;
    lltShoppingCartClick.setOnClickListener(null);
    lltShoppingCartClick = null;
    lltChatClick.setOnClickListener(null);
    lltChatClick = null;
    goodsCollectClick.setOnClickListener(null);
    goodsCollectClick = null;
    addCartClick.setOnClickListener(null);
    addCartClick = null;
  }
}
