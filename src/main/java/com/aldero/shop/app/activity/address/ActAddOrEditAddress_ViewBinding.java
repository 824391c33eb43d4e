/*
 * Connects ActAddOrEditAddress to its layout. The constructor looks up each required view by id
 * and assigns it to the matching field. For the region text and the submit button it also installs
 * a debouncing click listener that forwards to onViewClicked. Those two clickable views are kept
 * in their own fields so that unbind can detach their listeners. unbind may run once; it nulls the
 * target's view fields and releases both listeners.
 */
package com.aldero.shop.app.activity.address;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aldero.shop.app.R;
import com.aldero.shop.app.widget.ToolBarView;

public class ActAddOrEditAddress_ViewBinding implements Unbinder {
  private ActAddOrEditAddress target;

  private View view2131296726;

  private View view2131297309;

  @UiThread
  public ActAddOrEditAddress_ViewBinding(ActAddOrEditAddress target) {
    // Without an explicit root, views are looked up from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActAddOrEditAddress_ViewBinding(final ActAddOrEditAddress target, View source) {
    this.target = target;

    View view;
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", ToolBarView.class);
    target.etUserName = Utils.findRequiredViewAsType(source, R.id.etUserName, "field 'etUserName'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);
    // The view is fetched untyped first because it is both cast into a field and kept for its
    // click listener.
    view = Utils.findRequiredView(source, R.id.etAddress, "field 'etAddress' and method 'onViewClicked'");
    target.etAddress = Utils.castView(view, R.id.etAddress, "field 'etAddress'", TextView.class);
    view2131296726 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etZipCode = Utils.findRequiredViewAsType(source, R.id.etZipCode, "field 'etZipCode'", EditText.class);
    target.etAddressDetails = Utils.findRequiredViewAsType(source, R.id.etAddressDetails, "field 'etAddressDetails'", EditText.class);
    view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'onViewClicked'");
    target.submit = Utils.castView(view, R.id.submit, "field 'submit'", TextView.class);
    view2131297309 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ActAddOrEditAddress target = this.target;
    // A second call throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.etUserName = null;
    target.etPhone = null;
    target.etAddress = null;
    target.etZipCode = null;
    target.etAddressDetails = null;
    target.submit = null;

    // Detaching the listeners drops the anonymous classes that hold the activity, and the stored
    // views are then released.
    view2131296726.setOnClickListener(null);
    view2131296726 = null;
    view2131297309.setOnClickListener(null);
    view2131297309 = null;
  }
}
