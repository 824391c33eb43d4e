// Stand-in for the in-house boyoi base library (not in the tree): the fragment skeleton the old screens build on (support world).
package com.boyoi.base.app.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * onCreateView(Bundle) picks the layout with setContentView; once the view exists, initView,
 * initData, setListener and doBusiness run in that order. Clicks routed here go to widgetClick.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    protected View mContentView;
    private LayoutInflater mInflater;
    private ViewGroup mContainer;

    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mInflater = inflater;
        mContainer = container;
        onCreateView(savedInstanceState);
        return mContentView;
    }

    protected void onCreateView(Bundle savedInstanceState) {
    }

    public void setContentView(int layoutResID) {
        mContentView = mInflater.inflate(layoutResID, mContainer, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
        setListener();
        doBusiness();
    }

    protected abstract void initView();

    protected abstract void setListener();

    protected abstract void initData();

    public void doBusiness() {
    }

    public void widgetClick(View v) {
    }

    @Override
    public void onClick(View v) {
        widgetClick(v);
    }
}
