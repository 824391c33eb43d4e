package com.aldero.shop.app.activity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.boyoi.base.app.activity.BaseActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Base activity of the old screens: binds ButterKnife views in initView and releases them in
 * onDestroy, plus shared request parameters. Mirrors BYFragment.
 */
public abstract class BYActivity extends BaseActivity {

    private Unbinder mUnbinder;

    public Map<String, String> mParameter = new HashMap<>();

    @Override
    public void initView() {
        mUnbinder = ButterKnife.bind(this);
    }

    @Override
    public void initData() {
    }

    @Override
    public void setListener() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Only unbinds if initView has bound the views.
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }
}
