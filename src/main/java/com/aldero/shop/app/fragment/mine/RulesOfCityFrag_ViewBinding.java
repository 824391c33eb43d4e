/*
 * Finds the rules TextView in the fragment's layout and stores it in the fragment's tvContent
 * field, then clears that field again on unbind.
 */
package com.aldero.shop.app.fragment.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldero.shop.app.R;

/**
 * Binds the rules text of RulesOfCityFrag.
 */
public class RulesOfCityFrag_ViewBinding implements Unbinder {
    private RulesOfCityFrag target;

    @UiThread
    public RulesOfCityFrag_ViewBinding(RulesOfCityFrag target, View source) {
        this.target = target;

        // Throws if the layout has no tvContent view or that view is not a TextView.
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RulesOfCityFrag target = this.target;
        // Unbinding twice throws, because the target is dropped on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvContent = null;
    }
}
