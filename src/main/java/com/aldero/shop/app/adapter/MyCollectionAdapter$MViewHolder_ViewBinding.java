/*
 * Binds the collection row holder's six view fields (image, sales, name, two prices and a
 * container) by id from a row view, and nulls them again on unbind.
 */
package com.aldero.shop.app.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldero.shop.app.R;

public class MyCollectionAdapter$MViewHolder_ViewBinding implements Unbinder {
  private MyCollectionAdapter.MViewHolder target;

  @UiThread
  public MyCollectionAdapter$MViewHolder_ViewBinding(MyCollectionAdapter.MViewHolder target,
      View source) {
    this.target = target;

    // Each required lookup throws when the id is absent or the view is not the stated type, and
    // the message names the field.
    target.imgGoodsImg = Utils.findRequiredViewAsType(source, R.id.imgGoodsImg, "field 'imgGoodsImg'", ImageView.class);
    target.tvSoleNum = Utils.findRequiredViewAsType(source, R.id.tvSoleNum, "field 'tvSoleNum'", TextView.class);
    target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tvGoodsName, "field 'tvGoodsName'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.tvVipPrice = Utils.findRequiredViewAsType(source, R.id.tvVipPrice, "field 'tvVipPrice'", TextView.class);
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.relativeLayout, "field 'relativeLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCollectionAdapter.MViewHolder target = this.target;
    // Clearing target before the fields makes a second unbind throw instead of running twice;
    // nulling the fields lets the holder drop its view references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgGoodsImg = null;
    target.tvSoleNum = null;
    target.tvGoodsName = null;
    target.tvPrice = null;
    target.tvVipPrice = null;
    target.relativeLayout = null;
  }
}
