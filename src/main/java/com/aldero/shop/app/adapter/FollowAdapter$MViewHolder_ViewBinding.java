/*
 * Connects the follow row holder's avatar, name and cancel views to views found by id. Each field
 * goes through Utils.findRequiredViewAsType, which fails on a missing or wrongly typed view.
 * unbind later nulls the same three fields and can run only once.
 */
package com.aldero.shop.app.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldero.shop.app.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class FollowAdapter$MViewHolder_ViewBinding implements Unbinder {
  private FollowAdapter.MViewHolder target;

  @UiThread
  public FollowAdapter$MViewHolder_ViewBinding(FollowAdapter.MViewHolder target, View source) {
    this.target = target;

    target.imgUser = Utils.findRequiredViewAsType(source, R.id.imgUser, "field 'imgUser'", CircleImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    target.tvAbolishConcern = Utils.findRequiredViewAsType(source, R.id.tvAbolishConcern, "field 'tvAbolishConcern'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FollowAdapter.MViewHolder target = this.target;
    // Throws on a repeated unbind, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgUser = null;
    target.tvUserName = null;
    target.tvAbolishConcern = null;
  }
}
