/*
 * Connects UploadVideoActivity's fields to the views in its window and sends clicks from four
 * views (video image, type row, submit and tool_left) to its widgetClick method. It keeps the
 * clickable views so that unbind can detach their listeners later. unbind also clears every bound
 * field and may run only once per binding.
 */
package com.aldero.shop.app.activity.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aldero.shop.app.R;
import com.aldero.shop.app.widget.ToolBarView;

public class UploadVideoActivity_ViewBinding implements Unbinder {
  private UploadVideoActivity target;

  private View view2131297596;

  private View view2131297555;

  private View view2131297309;

  private View view2131297373;

  @UiThread
  public UploadVideoActivity_ViewBinding(UploadVideoActivity target) {
    // Uses the window's decor view as the root for all view lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UploadVideoActivity_ViewBinding(final UploadVideoActivity target, View source) {
    this.target = target;

    View view;
    // The findRequired lookups throw if a view is missing or has the wrong type; the quoted text
    // names the field or method in that error.
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", ToolBarView.class);
    target.representLayout = Utils.findRequiredViewAsType(source, R.id.represent_layout, "field 'representLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.video_img, "field 'videoImg' and method 'widgetClick'");
    target.videoImg = Utils.castView(view, R.id.video_img, "field 'videoImg'", ImageView.class);
    view2131297596 = view;
    // Each clickable view gets a debouncing listener that suppresses rapid repeated clicks and
    // passes the view to widgetClick, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.type_layout, "field 'typeLayout' and method 'widgetClick'");
    target.typeLayout = Utils.castView(view, R.id.type_layout, "field 'typeLayout'", RelativeLayout.class);
    view2131297555 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'widgetClick'");
    target.submit = Utils.castView(view, R.id.submit, "field 'submit'", Button.class);
    view2131297309 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", EditText.class);
    target.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", TextView.class);
    target.goodsName = Utils.findRequiredViewAsType(source, R.id.goods_name, "field 'goodsName'", TextView.class);
    // tool_left has no field; it is looked up only so its click can be sent to widgetClick.
    view = Utils.findRequiredView(source, R.id.tool_left, "method 'widgetClick'");
    view2131297373 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UploadVideoActivity target = this.target;
    // target is set to null on the first call, so a second unbind throws instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.representLayout = null;
    target.videoImg = null;
    target.typeLayout = null;
    target.submit = null;
    target.title = null;
    target.type = null;
    target.goodsName = null;

    // Listeners are removed before the stored views are dropped, so the views no longer hold
    // listeners that refer to the activity.
    view2131297596.setOnClickListener(null);
    view2131297596 = null;
    view2131297555.setOnClickListener(null);
    view2131297555 = null;
    view2131297309.setOnClickListener(null);
    view2131297309 = null;
    view2131297373.setOnClickListener(null);
    view2131297373 = null;
  }
}
