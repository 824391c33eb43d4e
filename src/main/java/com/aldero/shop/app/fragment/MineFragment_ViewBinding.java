/*
 * Connects MineFragment's annotated fields to views found in the inflated layout and sends clicks
 * on the head, money and user code views to widgetClick. unbind reverses both the fields and the
 * listeners.
 */
package com.aldero.shop.app.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bartoszlipinski.recyclerviewheader2.RecyclerViewHeader;
import com.aldero.shop.app.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null means the bindings are already released.
   */
  private MineFragment target;

  /**
   * Each of the three View fields keeps a clickable view, so unbind can remove its listener later.
   */
  private View view2131297583;

  private View view2131297028;

  private View view2131297582;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, and names the field in the message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.user_head, "field 'userHead' and method 'widgetClick'");
    target.userHead = Utils.castView(view, R.id.user_head, "field 'userHead'", CircleImageView.class);
    view2131297583 = view;
    // DebouncingOnClickListener ignores clicks that follow the previous one too closely, then
    // calls widgetClick with the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.partner = Utils.findRequiredViewAsType(source, R.id.partner, "field 'partner'", TextView.class);
    view = Utils.findRequiredView(source, R.id.money, "field 'money' and method 'widgetClick'");
    target.money = Utils.castView(view, R.id.money, "field 'money'", TextView.class);
    view2131297028 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", RecyclerViewHeader.class);
    // user_code has no field in the fragment, so only its view is kept, for its listener.
    view = Utils.findRequiredView(source, R.id.user_code, "method 'widgetClick'");
    view2131297582 = view;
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
    MineFragment target = this.target;
    // A second unbind call fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.userHead = null;
    target.name = null;
    target.partner = null;
    target.money = null;
    target.header = null;

    // Clearing the listeners drops the anonymous listeners' references to the fragment.
    view2131297583.setOnClickListener(null);
    view2131297583 = null;
    view2131297028.setOnClickListener(null);
    view2131297028 = null;
    view2131297582.setOnClickListener(null);
    view2131297582 = null;
  }
}
