/*
 * Attaches the six fields of MsgCommentReplyAdapter.MViewHolder to views found in source by id.
 * Five are type-checked and cast, and the bottom line is bound as a plain View. Every lookup is
 * required, so a missing id stops binding with an exception that names the field. unbind drops the
 * holder reference before nulling each field, so a second call throws.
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

public class MsgCommentReplyAdapter$MViewHolder_ViewBinding implements Unbinder {
  private MsgCommentReplyAdapter.MViewHolder target;

  @UiThread
  public MsgCommentReplyAdapter$MViewHolder_ViewBinding(MsgCommentReplyAdapter.MViewHolder target,
      View source) {
    this.target = target;

    target.imgHeader = Utils.findRequiredViewAsType(source, R.id.imgHeader, "field 'imgHeader'", CircleImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    target.tvUserNameAction = Utils.findRequiredViewAsType(source, R.id.tvUserNameAction, "field 'tvUserNameAction'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvCommentReplyContent = Utils.findRequiredViewAsType(source, R.id.tvCommentReplyContent, "field 'tvCommentReplyContent'", TextView.class);
    // Looked up without a type, so any View in the layout with this id satisfies it.
    target.viewBottomLine = Utils.findRequiredView(source, R.id.viewBottomLine, "field 'viewBottomLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MsgCommentReplyAdapter.MViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgHeader = null;
    target.tvUserName = null;
    target.tvUserNameAction = null;
    target.tvTime = null;
    target.tvCommentReplyContent = null;
    target.viewBottomLine = null;
  }
}
