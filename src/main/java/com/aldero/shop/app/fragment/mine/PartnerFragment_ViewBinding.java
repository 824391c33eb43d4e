/*
 * Connects PartnerFragment's recyclerView and refreshView to the inflated layout and disconnects
 * them later. The constructor looks each view up by id and type and fails if either is missing.
 * unbind sets both fields back to null and detaches the target.
 */
package com.aldero.shop.app.fragment.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.andview.refreshview.XRefreshView;
import com.aldero.shop.app.R;

public class PartnerFragment_ViewBinding implements Unbinder {
    private PartnerFragment target;

    @UiThread
    public PartnerFragment_ViewBinding(PartnerFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.refreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refreshView'", XRefreshView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PartnerFragment target = this.target;
        // target is set to null by the first unbind, so any second call ends here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.refreshView = null;
    }
}
