/*
 * Looks up each view of the order-detail screen under a given root and assigns it to the matching
 * field of the activity. The logistics, confirmation and delete buttons are all routed to the
 * activity's single onViewClicked(View), which must tell them apart by the view it receives. The
 * binding keeps those three button views itself, so unbind, which may run only once, can detach
 * their listeners after clearing the activity's fields.
 */
package com.aldero.shop.app.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aldero.shop.app.R;
import com.aldero.shop.app.widget.ToolBarView;

public class ActMyOrderDetails_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here is how a second unbind is detected.
   */
  private ActMyOrderDetails target;

  private View btnLogisticsView;
  private View btnConfirmationView;
  private View btnDelView;

  @UiThread
  public ActMyOrderDetails_ViewBinding(ActMyOrderDetails target) {
    // Uses the activity window's decor view as the search root, so the content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActMyOrderDetails_ViewBinding(final ActMyOrderDetails target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type; the quoted text only
    // names the field in that error.
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", ToolBarView.class);
    target.tvConsignee = Utils.findRequiredViewAsType(source, R.id.tvConsignee, "field 'tvConsignee'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tvOrderNum, "field 'tvOrderNum'", TextView.class);
    target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tvOrderTime, "field 'tvOrderTime'", TextView.class);
    // The button is found as a plain view first, so the same reference can be cast into the field
    // and also kept here for listener removal.
    view = Utils.findRequiredView(source, R.id.btnLogistics, "field 'btnLogistics' and method 'onViewClicked'");
    target.btnLogistics = Utils.castView(view, R.id.btnLogistics, "field 'btnLogistics'", TextView.class);
    btnLogisticsView = view;
    // ButterKnife's debouncing listener drops clicks that follow too closely on an accepted one;
    // the tapped view is passed on so the shared handler can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvExpressCost = Utils.findRequiredViewAsType(source, R.id.tvExpressCost, "field 'tvExpressCost'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnConfirmation, "field 'btnConfirmation' and method 'onViewClicked'");
    target.btnConfirmation = Utils.castView(view, R.id.btnConfirmation, "field 'btnConfirmation'", TextView.class);
    btnConfirmationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnDel, "field 'btnDel' and method 'onViewClicked'");
    target.btnDel = Utils.castView(view, R.id.btnDel, "field 'btnDel'", TextView.class);
    btnDelView = view;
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
    ActMyOrderDetails target = this.target;
    // Throws on a repeat call rather than acting on a binding that is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.tvConsignee = null;
    target.tvPhone = null;
    target.tvAddress = null;
    target.recyclerView = null;
    target.tvOrderNum = null;
    target.tvOrderTime = null;
    target.btnLogistics = null;
    target.tvExpressCost = null;
    target.btnConfirmation = null;
    target.btnDel = null;

    // Listeners are removed through the binding's own references, since the activity's button
    // fields were nulled just above.
    btnLogisticsView.setOnClickListener(null);
    btnLogisticsView = null;
    btnConfirmationView.setOnClickListener(null);
    btnConfirmationView = null;
    btnDelView.setOnClickListener(null);
    btnDelView = null;
  }
}
