/*
 * Binds GuideActivity's banner field from the activity's view tree and clears it on unbind; there
 * are no click listeners to wire or detach. The lookup throws if banner_guide_background is
 * missing or is not a BGABanner. A second unbind throws because target is already null.
 */
package com.aldero.shop.app.activity.enter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.aldero.shop.app.R;

public class GuideActivity_ViewBinding implements Unbinder {
  private GuideActivity target;

  @UiThread
  public GuideActivity_ViewBinding(GuideActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuideActivity_ViewBinding(GuideActivity target, View source) {
    this.target = target;

    target.bannerGuideBackground = Utils.findRequiredViewAsType(source, R.id.banner_guide_background, "field 'bannerGuideBackground'", BGABanner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bannerGuideBackground = null;
  }
}
