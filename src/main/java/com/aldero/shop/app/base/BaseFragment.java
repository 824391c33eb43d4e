/*
 * Base Fragment that inflates the layout id each subclass returns from setLayoutId. Once the view
 * exists it calls initView and then initData, so initData can rely on the views that initView
 * prepared. mContext holds the context the fragment is attached to.
 */
package com.aldero.shop.app.base;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public abstract class BaseFragment extends Fragment {

    private static final String TAG = "BaseFragment";
    protected  Context mContext;

    private static final String STATE_SAVE_IS_HIDDEN = "STATE_SAVE_IS_HIDDEN";

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate: ");
    }

    @Override
    public void onAttach(Context context) {
        Log.d(TAG, "onAttach: "+context);
        super.onAttach(context);
        // Set after super, so it is available from onAttach onward, before onCreateView.
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView: ");
        // Passes false so the fragment system, not this inflate call, adds the view to the
        // container.
        return inflater.inflate(setLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 返回的是View的布局文件，如：R.layout.base
     *
     * @return 布局资源id
     */
    abstract public int setLayoutId();

    /**
     * 初始化View
     */
    abstract public void initView();

    /**
     * 初始化需要展示的数据等
     */
    abstract public void initData();
}
