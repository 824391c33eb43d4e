/*
 * Connects ActPartnerPersonal's four bound fields to views found by id under a root view, and
 * sends clicks on btnSubmit to onViewClicked through a debouncing listener. The submit view is
 * also kept here so that unbind can remove its listener after clearing the activity's fields.
 * Unbind works only once.
 */
package com.aldero.shop.app.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aldero.shop.app.R;
import com.aldero.shop.app.widget.ToolBarView;

public class ActPartnerPersonal_ViewBinding implements Unbinder {
  private ActPartnerPersonal target;

  private View view2131296565;

  @UiThread
  public ActPartnerPersonal_ViewBinding(ActPartnerPersonal target) {
    // With no root given, the lookup searches the activity window's decor view, which covers the
    // whole content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActPartnerPersonal_ViewBinding(final ActPartnerPersonal target, View source) {
    this.target = target;

    View view;
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", ToolBarView.class);
    target.tvAgentCity = Utils.findRequiredViewAsType(source, R.id.tvAgentCity, "field 'tvAgentCity'", TextView.class);
    // The view is looked up once and used both as the field and as the click source, so the error
    // text names both the field and the method.
    view = Utils.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btnSubmit, "field 'btnSubmit'", TextView.class);
    view2131296565 = view;
    // DebouncingOnClickListener drops clicks that follow another one too quickly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvRule = Utils.findRequiredViewAsType(source, R.id.tvRule, "field 'tvRule'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActPartnerPersonal target = this.target;
    // Target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.tvAgentCity = null;
    target.btnSubmit = null;
    target.tvRule = null;

    view2131296565.setOnClickListener(null);
    view2131296565 = null;
  }
}
