/*
 * Finds the review screen's views under a root and assigns them to the activity's fields. Taps on
 * the submit button go to onViewClicked(), which takes no argument because there is only one
 * button. The submit view is also kept here, so unbind can remove its listener after the
 * activity's fields are cleared; unbind may run only once.
 */
package com.aldero.shop.app.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aldero.shop.app.R;
import com.aldero.shop.app.widget.ToolBarView;

public class ActMyOrderEvaluate_ViewBinding implements Unbinder {
  private ActMyOrderEvaluate target;

  private View btnSubmitView;

  @UiThread
  public ActMyOrderEvaluate_ViewBinding(ActMyOrderEvaluate target) {
    // Searches from the window's decor view, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActMyOrderEvaluate_ViewBinding(final ActMyOrderEvaluate target, View source) {
    this.target = target;

    View view;
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", ToolBarView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.rating_bar, "field 'ratingBar'", RatingBar.class);
    target.tvEvaluateContent = Utils.findRequiredViewAsType(source, R.id.tvEvaluateContent, "field 'tvEvaluateContent'", EditText.class);
    target.refreshViewImg = Utils.findRequiredViewAsType(source, R.id.refresh_view_img, "field 'refreshViewImg'", RecyclerView.class);
    // Found as a plain view, so the reference can be cast into btnSubmit and also kept for unbind.
    view = Utils.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btnSubmit, "field 'btnSubmit'", TextView.class);
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvRating = Utils.findRequiredViewAsType(source, R.id.tvRating, "field 'tvRating'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActMyOrderEvaluate target = this.target;
    // A second unbind throws, since target is set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.ratingBar = null;
    target.tvEvaluateContent = null;
    target.refreshViewImg = null;
    target.btnSubmit = null;
    target.tvRating = null;

    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
