/*
 * Connects VideoUserInfoActivity to its layout. It looks up each annotated view by id, casts it to
 * the field's type, and stores it in the activity. It also routes clicks on the follow, chat and
 * back views to widgetClick through debouncing listeners. unbind reverses all of this, and any
 * later call to unbind fails.
 */
package com.aldero.shop.app.activity.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aldero.shop.app.R;
import com.aldero.shop.app.view.CustomHeader;
import com.aldero.shop.app.widget.ToolBarView;
import com.pager.sliding.tab.PagerSlidingTabStrip;

import de.hdodenhof.circleimageview.CircleImageView;

import github.chenupt.dragtoplayout.DragTopLayout;

/**
 * Keeps the three clickable views so that unbind can remove their listeners.
 */
public class VideoUserInfoActivity_ViewBinding implements Unbinder {
  private VideoUserInfoActivity target;

  private View btnFollowView;
  private View chatView;
  private View toolLeftView;

  @UiThread
  public VideoUserInfoActivity_ViewBinding(VideoUserInfoActivity target) {
    // Binds against the activity's decor view, so every id in the window's content can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoUserInfoActivity_ViewBinding(final VideoUserInfoActivity target, View source) {
    this.target = target;

    View view;
    // A required view that is missing, or that has the wrong type, causes a failure here, and the
    // message names the field.
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", ToolBarView.class);
    target.dragLayout = Utils.findRequiredViewAsType(source, R.id.drag_layout, "field 'dragLayout'", DragTopLayout.class);
    target.customHeader = Utils.findRequiredViewAsType(source, R.id.custom_header, "field 'customHeader'", CustomHeader.class);
    target.pagerSlidingTab = Utils.findRequiredViewAsType(source, R.id.pager_sliding_tab, "field 'pagerSlidingTab'", PagerSlidingTabStrip.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.userHead = Utils.findRequiredViewAsType(source, R.id.user_head, "field 'userHead'", CircleImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    // Looked up once and used twice: the view is cast into the btnFollow field and also given the
    // click listener.
    view = Utils.findRequiredView(source, R.id.btnFollow, "field 'btnFollow' and method 'widgetClick'");
    target.btnFollow = Utils.castView(view, R.id.btnFollow, "field 'btnFollow'", TextView.class);
    btnFollowView = view;
    // DebouncingOnClickListener drops clicks that come too close together, so one tap cannot send
    // two follow requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.widgetClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.chat, "field 'chat' and method 'widgetClick'");
    target.chat = Utils.castView(view, R.id.chat, "field 'chat'", TextView.class);
    chatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.widgetClick(clicked);
      }
    });
    target.userId = Utils.findRequiredViewAsType(source, R.id.user_id, "field 'userId'", TextView.class);
    target.sex = Utils.findRequiredViewAsType(source, R.id.sex, "field 'sex'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.num = Utils.findRequiredViewAsType(source, R.id.num, "field 'num'", TextView.class);
    // tool_left has no field in the activity. Only its view is kept here, for the listener and for
    // unbind.
    view = Utils.findRequiredView(source, R.id.tool_left, "method 'widgetClick'");
    toolLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.widgetClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoUserInfoActivity target = this.target;
    // Clearing target before the fields are reset means a second unbind throws instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.dragLayout = null;
    target.customHeader = null;
    target.pagerSlidingTab = null;
    target.viewPager = null;
    target.userHead = null;
    target.name = null;
    target.btnFollow = null;
    target.chat = null;
    target.userId = null;
    target.sex = null;
    target.address = null;
    target.num = null;

    // Removing the listeners stops them from keeping a reference to the activity after unbind.
    btnFollowView.setOnClickListener(null);
    btnFollowView = null;
    chatView.setOnClickListener(null);
    chatView = null;
    toolLeftView.setOnClickListener(null);
    toolLeftView = null;
  }
}
