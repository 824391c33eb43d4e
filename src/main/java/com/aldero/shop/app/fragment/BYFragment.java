/*
 * Base fragment that binds annotated view fields once the content view exists and releases those
 * bindings when the view is destroyed. It also forwards activity launches to the host, which must
 * be a BaseActivity or the cast throws.
 */
package com.aldero.shop.app.fragment;

import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.boyoi.base.app.activity.BaseActivity;
import com.boyoi.base.app.fragment.BaseFragment;

import java.util.HashMap;
import java.util.Map;

public abstract class BYFragment extends BaseFragment {

    private Unbinder mUnbinder;

    public Map<String, String> mParameter = new HashMap<>();

    @Override
    protected void initView() {
        // mContentView must already be set by the subclass's setContentView. Subclasses that
        // override initView call super first so that bound fields are ready.
        mUnbinder = ButterKnife.bind(this, mContentView);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void setListener() {
    }

    public void startActivity(Class cls) {
        ((BaseActivity) getContext()).startActivity(cls);
    }

    public void startActivity(Class cls, Bundle extras) {
        ((BaseActivity) getContext()).startActivity(cls, extras);
    }

    public void startActivityForResult(Class cls, Bundle bundle, int requestCode) {
        ((BaseActivity) getContext()).startActivityForResult(cls, bundle, requestCode);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // mUnbinder is null if initView never ran, so the check avoids a NullPointerException when
        // the view is torn down early.
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }
}
