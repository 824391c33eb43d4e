/*
 * Finds the six profile views under a root view and stores them in the activity's fields. It also
 * routes clicks on the chat button to onViewClicked. The button is kept in its own field so that
 * unbind can remove the listener after clearing every view field.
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

import de.hdodenhof.circleimageview.CircleImageView;

public class ActSuperior_ViewBinding implements Unbinder {
  private ActSuperior target;

  /**
   * Kept separately because unbind nulls target.btnChat before it removes the click listener.
   */
  private View viewBtnChat;

  @UiThread
  public ActSuperior_ViewBinding(ActSuperior target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActSuperior_ViewBinding(final ActSuperior target, View source) {
    this.target = target;

    View view;
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", ToolBarView.class);
    target.userHead = Utils.findRequiredViewAsType(source, R.id.user_head, "field 'userHead'", CircleImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    // The view is fetched untyped first because it serves as both the field and the listener host.
    // The description names both uses for the error message thrown when the id is missing.
    view = Utils.findRequiredView(source, R.id.btnChat, "field 'btnChat' and method 'onViewClicked'");
    target.btnChat = Utils.castView(view, R.id.btnChat, "field 'btnChat'", TextView.class);
    viewBtnChat = view;
    // ButterKnife's debouncing listener drops a repeat click that arrives before the previous one
    // has been handled, so a double tap does not start two chats.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvWx = Utils.findRequiredViewAsType(source, R.id.tvWx, "field 'tvWx'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActSuperior target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.userHead = null;
    target.tvUserName = null;
    target.btnChat = null;
    target.tvWx = null;
    target.tvPhone = null;

    // Removing the listener drops the anonymous class's reference to the activity, which would
    // otherwise stay reachable from the view.
    viewBtnChat.setOnClickListener(null);
    viewBtnChat = null;
  }
}
