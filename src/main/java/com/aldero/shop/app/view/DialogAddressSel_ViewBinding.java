/*
 * Wires a DialogAddressSel to its views. It looks up four views in the source tree, stores them in
 * the dialog's fields, and routes clicks on the close image and the two text buttons to the
 * dialog's onViewClicked(View). The clicked views are kept here so that unbind can detach their
 * listeners. unbind then clears the dialog's fields and may run only once.
 */
package com.aldero.shop.app.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aldero.shop.app.R;

public class DialogAddressSel_ViewBinding implements Unbinder {
  private DialogAddressSel target;

  /**
   * Kept so unbind can still remove the click listener after the dialog's own field has been
   * nulled.
   */
  private View imgCloseClickView;

  private View btnFirstClickView;

  private View btnSecondClickView;

  @UiThread
  public DialogAddressSel_ViewBinding(DialogAddressSel target) {
    // Searches from the dialog window's decor view, so the dialog's content view must already be
    // set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DialogAddressSel_ViewBinding(final DialogAddressSel target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException naming this field and method if the id is
    // missing from the layout, so layout ids and these lookups must stay in step.
    view = Utils.findRequiredView(source, R.id.imgClose, "field 'imgClose' and method 'onViewClicked'");
    target.imgClose = Utils.castView(view, R.id.imgClose, "field 'imgClose'", ImageView.class);
    imgCloseClickView = view;
    // All three handlers call the same onViewClicked(View) and pass the clicked view, so the
    // dialog must tell them apart by id; the debouncing listener ignores a rapid repeat tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnFirst, "field 'btnFirst' and method 'onViewClicked'");
    target.btnFirst = Utils.castView(view, R.id.btnFirst, "field 'btnFirst'", TextView.class);
    btnFirstClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSecond, "field 'btnSecond' and method 'onViewClicked'");
    target.btnSecond = Utils.castView(view, R.id.btnSecond, "field 'btnSecond'", TextView.class);
    btnSecondClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The list is only looked up and cast; it gets no listener, so unbind has nothing to detach
    // for it.
    target.rvZoneList = Utils.findRequiredViewAsType(source, R.id.rvZoneList, "field 'rvZoneList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogAddressSel target = this.target;
    // A second unbind finds target already null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so this binding stops referencing the dialog even though the remaining steps
    // still use the local copy.
    this.target = null;

    target.imgClose = null;
    target.btnFirst = null;
    target.btnSecond = null;
    target.rvZoneList = null;

    // Listeners are detached through the views saved here, because the dialog's fields were just
    // nulled.
    imgCloseClickView.setOnClickListener(null);
    imgCloseClickView = null;
    btnFirstClickView.setOnClickListener(null);
    btnFirstClickView = null;
    btnSecondClickView.setOnClickListener(null);
    btnSecondClickView = null;
  }
}
