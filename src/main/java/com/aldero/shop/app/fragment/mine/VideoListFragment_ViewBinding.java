/*
 * Connects VideoListFragment's delete button, grid, refresh view and empty view to the inflated
 * layout. Taps on the delete button go to onViewClicked. The constructor looks each view up by id
 * and type and fails if one is missing, and it keeps the button so unbind can remove its listener.
 * unbind sets the fields to null, detaches the click listener, and throws if the bindings were
 * already cleared.
 */
package com.aldero.shop.app.fragment.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.andview.refreshview.XRefreshView;
import com.aldero.shop.app.R;

public class VideoListFragment_ViewBinding implements Unbinder {
    private VideoListFragment target;

    private View btnDelClickView;

    @UiThread
    public VideoListFragment_ViewBinding(final VideoListFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.btnDel, "field 'btnDel' and method 'onViewClicked'");
        // Fails unless the view found for btnDel is a TextView.
        target.btnDel = Utils.castView(view, R.id.btnDel, "field 'btnDel'", TextView.class);
        btnDelClickView = view;
        // The debouncing listener drops a second tap that comes before the first one is handled,
        // so a quick double tap opens only one confirm dialog.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.refreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refreshView'", XRefreshView.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoListFragment target = this.target;
        // target is set to null by the first unbind, so any second call ends here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnDel = null;
        target.recyclerView = null;
        target.refreshView = null;
        target.emptyView = null;

        // The listener holds a reference to the fragment, so it is removed so the button no longer
        // reaches the unbound fragment.
        btnDelClickView.setOnClickListener(null);
        btnDelClickView = null;
    }
}
