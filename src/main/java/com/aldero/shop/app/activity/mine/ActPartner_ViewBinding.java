/*
 * Binds ActPartner's views. Nine fields are looked up by id under a root view, and the lookup
 * fails if a view is missing or has the wrong type. Six views send their clicks to the single
 * widgetClick method, each passing the view that was clicked. Each clickable view is held in its
 * own field here so that unbind can detach its listener. tool_left gets a listener but no field on
 * the activity. unbind clears the activity's fields and every listener, and it can run only once.
 */
package com.aldero.shop.app.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aldero.shop.app.R;
import com.aldero.shop.app.widget.ToolBarView;
import com.pager.sliding.tab.PagerSlidingTabStrip;

public class ActPartner_ViewBinding implements Unbinder {
  private ActPartner target;

  /**
   * These six view fields exist only so unbind can reach each clickable view and clear its
   * listener.
   */
  private View view2131297431;

  private View view2131296548;

  private View view2131296532;

  private View view2131296557;

  private View view2131296547;

  private View view2131297373;

  @UiThread
  public ActPartner_ViewBinding(ActPartner target) {
    // With no root given, the lookup searches the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActPartner_ViewBinding(final ActPartner target, View source) {
    this.target = target;

    View view;
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", ToolBarView.class);
    // findRequiredView followed by castView looks the view up once and then checks its type. The
    // same view becomes both the field and the click source, so the error text names the field and
    // the method.
    view = Utils.findRequiredView(source, R.id.tvInvitationUser, "field 'tvInvitationUser' and method 'widgetClick'");
    target.tvInvitationUser = Utils.castView(view, R.id.tvInvitationUser, "field 'tvInvitationUser'", TextView.class);
    view2131297431 = view;
    // DebouncingOnClickListener drops clicks that follow another too quickly. All six listeners
    // route to widgetClick, so that method receives every click from this screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnInvitationUser, "field 'btnInvitationUser' and method 'widgetClick'");
    target.btnInvitationUser = Utils.castView(view, R.id.btnInvitationUser, "field 'btnInvitationUser'", TextView.class);
    view2131296548 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCityPartner, "field 'btnCityPartner' and method 'widgetClick'");
    target.btnCityPartner = Utils.castView(view, R.id.btnCityPartner, "field 'btnCityPartner'", TextView.class);
    view2131296532 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
    target.tvInvitationCode = Utils.findRequiredViewAsType(source, R.id.tvInvitationCode, "field 'tvInvitationCode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnPersonalPartner, "field 'btnPersonalPartner' and method 'widgetClick'");
    target.btnPersonalPartner = Utils.castView(view, R.id.btnPersonalPartner, "field 'btnPersonalPartner'", TextView.class);
    view2131296557 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnInvitation, "field 'btnInvitation' and method 'widgetClick'");
    target.btnInvitation = Utils.castView(view, R.id.btnInvitation, "field 'btnInvitation'", TextView.class);
    view2131296547 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
    // pagerSlidingTab and viewPager are bound as fields only and get no click handling here.
    target.pagerSlidingTab = Utils.findRequiredViewAsType(source, R.id.pager_sliding_tab, "field 'pagerSlidingTab'", PagerSlidingTabStrip.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    // tool_left is bound for clicks only. The activity has no field for it, so unbind only removes
    // its listener.
    view = Utils.findRequiredView(source, R.id.tool_left, "method 'widgetClick'");
    view2131297373 = view;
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
    ActPartner target = this.target;
    // Target is nulled on the first call, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.tvInvitationUser = null;
    target.btnInvitationUser = null;
    target.btnCityPartner = null;
    target.tvInvitationCode = null;
    target.btnPersonalPartner = null;
    target.btnInvitation = null;
    target.pagerSlidingTab = null;
    target.viewPager = null;

    // The listeners are removed after the activity's fields are nulled. This still works because
    // the views are held by this binding's own fields, which are then nulled as well.
    view2131297431.setOnClickListener(null);
    view2131297431 = null;
    view2131296548.setOnClickListener(null);
    view2131296548 = null;
    view2131296532.setOnClickListener(null);
    view2131296532 = null;
    view2131296557.setOnClickListener(null);
    view2131296557 = null;
    view2131296547.setOnClickListener(null);
    view2131296547 = null;
    view2131297373.setOnClickListener(null);
    view2131297373 = null;
  }
}
