/*
 * Binds the five fields of MsgPrivateAdapter.MViewHolder to views in source by id. Lookups are
 * required and throw when an id is missing or, for the typed fields, belongs to a view of another
 * class. unbind clears the holder reference before nulling each field, so a repeat call throws
 * IllegalStateException instead of running again.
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

public class MsgPrivateAdapter$MViewHolder_ViewBinding implements Unbinder {
  private MsgPrivateAdapter.MViewHolder target;

  @UiThread
  public MsgPrivateAdapter$MViewHolder_ViewBinding(MsgPrivateAdapter.MViewHolder target,
      View source) {
    this.target = target;

    target.imgHeader = Utils.findRequiredViewAsType(source, R.id.imgHeader, "field 'imgHeader'", CircleImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvCommentReplyContent = Utils.findRequiredViewAsType(source, R.id.tvCommentReplyContent, "field 'tvCommentReplyContent'", TextView.class);
    // The bottom line is bound as a plain View, so no cast or type check applies to it.
    target.viewBottomLine = Utils.findRequiredView(source, R.id.viewBottomLine, "field 'viewBottomLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MsgPrivateAdapter.MViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgHeader = null;
    target.tvUserName = null;
    target.tvTime = null;
    target.tvCommentReplyContent = null;
    target.viewBottomLine = null;
  }
}
