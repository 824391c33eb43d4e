/*
 * Binds ActCityAgent's fields by id and routes clicks on the three buttons to its onViewClicked
 * through debouncing listeners. It keeps its own references to the three clickable views so that
 * unbind can still remove their listeners after the activity's fields are nulled.
 */
package com.aldero.shop.app.activity.mine;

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

public class ActCityAgent_ViewBinding implements Unbinder {
    private ActCityAgent target;

    /**
     * Held separately so unbind can detach listeners after the target's fields are cleared.
     */
    private View viewBtnAgentCity;
    private View viewBtnSubmit;
    private View viewBtnRule;

    @UiThread
    public ActCityAgent_ViewBinding(ActCityAgent target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ActCityAgent_ViewBinding(final ActCityAgent target, View source) {
        this.target = target;

        View view;
        target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", ToolBarView.class);
        target.etAldeRoName = Utils.findRequiredViewAsType(source, R.id.etAldeRoName, "field 'etAldeRoName'", EditText.class);
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);
        // The description names both the field and the method, so a missing view reports both in
        // its error.
        view = Utils.findRequiredView(source, R.id.btnAgentCity, "field 'btnAgentCity' and method 'onViewClicked'");
        target.btnAgentCity = Utils.castView(view, R.id.btnAgentCity, "field 'btnAgentCity'", TextView.class);
        viewBtnAgentCity = view;
        // The debouncing listener drops rapid repeat clicks before passing the tap to
        // onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });

        view = Utils.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit' and method 'onViewClicked'");
        target.btnSubmit = Utils.castView(view, R.id.btnSubmit, "field 'btnSubmit'", TextView.class);
        viewBtnSubmit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });

        view = Utils.findRequiredView(source, R.id.btnRule, "field 'btnRule' and method 'onViewClicked'");
        target.btnRule = Utils.castView(view, R.id.btnRule, "field 'btnRule'", TextView.class);
        viewBtnRule = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ActCityAgent target = this.target;
        // Calling unbind twice throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolBar = null;
        target.etAldeRoName = null;
        target.etPhone = null;
        target.btnAgentCity = null;
        target.btnSubmit = null;
        target.btnRule = null;

        // Removing the listeners stops the views from keeping the activity reachable through the
        // captured target.
        viewBtnAgentCity.setOnClickListener(null);
        viewBtnAgentCity = null;
        viewBtnSubmit.setOnClickListener(null);
        viewBtnSubmit = null;
        viewBtnRule.setOnClickListener(null);
        viewBtnRule = null;
    }
}
