/*
 * Connects the five views of an evaluation image cell to an OrderEvaluateImageAdapter.MViewHolder:
 * the image, cancel button, card container, progress bar and upload-failure icon. Each is looked
 * up by id in the cell's root view and cast, throwing if it is absent or of the wrong type. unbind
 * nulls the holder reference and each field.
 */
package com.aldero.shop.app.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldero.shop.app.R;

public class OrderEvaluateImageAdapter$MViewHolder_ViewBinding implements Unbinder {
  private OrderEvaluateImageAdapter.MViewHolder target;

  @UiThread
  public OrderEvaluateImageAdapter$MViewHolder_ViewBinding(OrderEvaluateImageAdapter.MViewHolder target, View source) {
    this.target = target;

    target.imgEvaluate = Utils.findRequiredViewAsType(source, R.id.imgEvaluate, "field 'imgEvaluate'", ImageView.class);
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btnCancel, "field 'btnCancel'", ImageView.class);
    // The adapter casts this card's layout params to RecyclerView.LayoutParams, so the card must
    // be the cell's root view.
    target.cardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'cardView'", CardView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.imgUploadFail = Utils.findRequiredViewAsType(source, R.id.imgUploadFail, "field 'imgUploadFail'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderEvaluateImageAdapter.MViewHolder target = this.target;
    // Because target is cleared first, a repeated unbind throws rather than nulling the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgEvaluate = null;
    target.btnCancel = null;
    target.cardView = null;
    target.progressBar = null;
    target.imgUploadFail = null;
  }
}
