/*
 * Binds ActMyOrderLogistics's toolbar, logistics image, status, company, waybill, telephone and
 * list fields to views found by resource id, and nulls them again in unbind. The one-argument
 * constructor searches the activity window's decor view, while the two-argument one searches any
 * given root. Each lookup is required and checked against its type, so a missing id or a view of
 * the wrong class fails while the binding is built. A given binding instance can be unbound only
 * once.
 */
package com.aldero.shop.app.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldero.shop.app.R;
import com.aldero.shop.app.widget.ToolBarView;

public class ActMyOrderLogistics_ViewBinding implements Unbinder {
  private ActMyOrderLogistics target;

  @UiThread
  public ActMyOrderLogistics_ViewBinding(ActMyOrderLogistics target) {
    // Uses the window's decor view as the search root, so every view in the activity's content can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActMyOrderLogistics_ViewBinding(ActMyOrderLogistics target, View source) {
    this.target = target;

    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", ToolBarView.class);
    target.imgLogistics = Utils.findRequiredViewAsType(source, R.id.imgLogistics, "field 'imgLogistics'", ImageView.class);
    target.tvLogisticsStatus = Utils.findRequiredViewAsType(source, R.id.tvLogisticsStatus, "field 'tvLogisticsStatus'", TextView.class);
    target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tvCompany, "field 'tvCompany'", TextView.class);
    target.tvWaybillNum = Utils.findRequiredViewAsType(source, R.id.tvWaybillNum, "field 'tvWaybillNum'", TextView.class);
    target.tvOfficialTel = Utils.findRequiredViewAsType(source, R.id.tvOfficialTel, "field 'tvOfficialTel'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActMyOrderLogistics target = this.target;
    // A second unbind call throws instead of nulling the fields again, because target was cleared
    // by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views.
    target.toolBar = null;
    target.imgLogistics = null;
    target.tvLogisticsStatus = null;
    target.tvCompany = null;
    target.tvWaybillNum = null;
    target.tvOfficialTel = null;
    target.recyclerView = null;
  }
}
