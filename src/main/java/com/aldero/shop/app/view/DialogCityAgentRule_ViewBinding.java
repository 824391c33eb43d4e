/*
 * Binds DialogCityAgentRule's rule text, image and confirm button from the window's decor view,
 * and sends confirm clicks to the dialog's no-argument onViewClicked. Only the confirm button gets
 * a listener, so it alone is remembered for unbind. unbind nulls the three dialog fields and may
 * run only once.
 */
package com.aldero.shop.app.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aldero.shop.app.R;

public class DialogCityAgentRule_ViewBinding implements Unbinder {
  private DialogCityAgentRule target;

  private View btnCommitClickView;

  @UiThread
  public DialogCityAgentRule_ViewBinding(DialogCityAgentRule target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DialogCityAgentRule_ViewBinding(final DialogCityAgentRule target, View source) {
    this.target = target;

    View view;
    // Views without a click handler are found and cast in one step; a missing id or a wrong view
    // type throws IllegalStateException.
    target.tvRuleContent = Utils.findRequiredViewAsType(source, R.id.tvRuleContent, "field 'tvRuleContent'", TextView.class);
    target.imageView2 = Utils.findRequiredViewAsType(source, R.id.imageView2, "field 'imageView2'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btnCommit, "field 'btnCommit' and method 'onViewClicked'");
    target.btnCommit = Utils.castView(view, R.id.btnCommit, "field 'btnCommit'", TextView.class);
    btnCommitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is dropped because the dialog's handler takes no argument.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogCityAgentRule target = this.target;
    // A second call throws because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRuleContent = null;
    target.imageView2 = null;
    target.btnCommit = null;

    btnCommitClickView.setOnClickListener(null);
    btnCommitClickView = null;
  }
}
