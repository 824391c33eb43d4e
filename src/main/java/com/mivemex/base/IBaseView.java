/*
 * Declares the setup hooks a Fragment or Activity base implements: content view, layout id, view
 * and data initialization from the saved state, business logic, and a click callback.
 */
package com.mivemex.base;

import android.os.Bundle;
import android.view.View;

/**
 * Fragment或Activity的父类接口，封装一些方法
 */
public interface IBaseView {
    /**
     * 加载页面XML
     */
    void setContentView();

    /**
     * 绑定XML中的Layout
     */
    int bindLayout();

    /**
     * 初始化控件
     *
     * @param rootView
     */
    void initView(Bundle savedInstanceState, View rootView);

    /**
     * 初始化数据
     *
     * @param savedInstanceState
     */
    void initData(Bundle savedInstanceState);


    void doBusiness();

    void onDebouncingClick(View view);
}
