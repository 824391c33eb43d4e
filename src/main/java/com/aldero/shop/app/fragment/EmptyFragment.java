/*
 * A placeholder fragment that shows the fragment_empty layout and does no extra work in any of the
 * base fragment's setup hooks or its click handler.
 */
package com.aldero.shop.app.fragment;

import android.os.Bundle;
import android.view.View;

import com.aldero.shop.app.R;

public class EmptyFragment extends BYFragment {
    /**
     * Takes no arguments, so every instance is alike and carries no argument Bundle.
     */
    public static EmptyFragment newInstance() {
        return new EmptyFragment();
    }

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        setContentView(R.layout.fragment_empty);
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    public void doBusiness() {

    }

    @Override
    public void widgetClick(View v) {

    }
}
