/*
 * Binds the video cell holder's image, check box, container and like-count fields to views found
 * by id in a cell, and clears them on unbind, which must not be called twice.
 */
package com.aldero.shop.app.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldero.shop.app.R;

public class MyVideoAdapter$MViewHolder_ViewBinding implements Unbinder {
  private MyVideoAdapter.MViewHolder target;

  @UiThread
  public MyVideoAdapter$MViewHolder_ViewBinding(MyVideoAdapter.MViewHolder target, View source) {
    this.target = target;

    target.imgVideo = Utils.findRequiredViewAsType(source, R.id.imgVideo, "field 'imgVideo'", ImageView.class);
    target.cbCheckVideo = Utils.findRequiredViewAsType(source, R.id.cbCheckVideo, "field 'cbCheckVideo'", CheckBox.class);
    target.rvlVideo = Utils.findRequiredViewAsType(source, R.id.rvlVideo, "field 'rvlVideo'", RelativeLayout.class);
    // The field praiseNum maps to the id praise_num; each lookup throws if its view is missing or
    // has another type.
    target.praiseNum = Utils.findRequiredViewAsType(source, R.id.praise_num, "field 'praiseNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyVideoAdapter.MViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind fail with IllegalStateException.
    this.target = null;

    target.imgVideo = null;
    target.cbCheckVideo = null;
    target.rvlVideo = null;
    target.praiseNum = null;
  }
}
