/*
 * Shows one of two explanation lists, chosen by an int passed in the starting Intent.
 * startActivity stores the type under type_that_key, initParams reads it back to set the title,
 * and initData requests the growth or the kd entries to match. onAllGrowthKdThat then appends the
 * returned entries to the list that the adapter displays.
 */
package com.aldero.shop.app.ui.activity.my;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.aldero.shop.app.R;
import com.aldero.shop.app.adapters.decoration.RecycleViewDecoration;
import com.aldero.shop.app.adapters.my.MyGrowthThatAdapter;
import com.aldero.shop.app.base.BaseActivity;
import com.aldero.shop.app.controller.my.impl.GrowthKDThatImpl;
import com.aldero.shop.app.controller.my.interfaces.IGrowthOrKDThatListener;
import com.aldero.shop.app.controller.my.mode.GrowthKdThatMode;
import com.mivemex.base.entity.GrowthKdThat;

import java.util.ArrayList;
import java.util.List;

/**
 * description ：成长说明 和 蝌豆说明
 */
public class GrowthOrKdThatActivity extends BaseActivity implements IGrowthOrKDThatListener {

    private RecyclerView rcvGrowthThatItems;
    private MyGrowthThatAdapter growthThatAdapter;
    //数据源
    private List<GrowthKdThat> growthThats;
    private GrowthKdThatMode growthThatMode;
    private int mThatType;
    /**
     * Values passed to startActivity to choose the list. type_growth selects the growth entries,
     * and every other value falls through to the kd entries.
     */
    public static final  int type_growth=153;
    public static final  int type_kd=152;
    /**
     * Intent extra key used by startActivity to write the type and by initParams to read it.
     */
    private static String type_that_key="that_type";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_growth_kd_that);
        bindView(getWindow().getDecorView());
        //业务
        growthThatMode=new GrowthKDThatImpl(this);
        // Created before initView builds the adapter on it, so the adapter and the callback share
        // this list.
        growthThats=new ArrayList<>();
        initParams();
        initData();
        initView();

    }

    public static void startActivity(Context context, int type) {
        Intent intent=new Intent(context,GrowthOrKdThatActivity.class);
        intent.putExtra(type_that_key,type);
        context.startActivity(intent);
    }

    /**
     * title 的取值
     */
    private void initParams() {
        // With no extra the value read is 0, which matches neither constant, so no title is set.
        mThatType=getIntent().getIntExtra(type_that_key,0);
        if (mThatType==type_growth){
            setTitle("成长说明");
        }else if (mThatType==type_kd){
            setTitle("蝌豆说明");
        }


    }

    /**
     * 判断是成长的说明还是 豆的说明  调用成长数据源方法实现
     */
    private void initData() {
        // Any value other than type_growth, including the default 0, requests the kd entries.
        if (mThatType==type_growth){
            growthThatMode.requestAllGrowthThat(this);
        }else {
            growthThatMode.requestAllKdThat(this);
        }

    }

    private void initView() {
        rcvGrowthThatItems.setLayoutManager(new LinearLayoutManager(mContext));
        growthThatAdapter=new MyGrowthThatAdapter(growthThats);
        rcvGrowthThatItems.addItemDecoration(new RecycleViewDecoration(mContext, 0,2,10,mContext.getResources().getColor(R.color.color_ececec)));
        rcvGrowthThatItems.setAdapter(growthThatAdapter);

    }

    @Override
    public void onAllGrowthKdThat(List<GrowthKdThat> allIGrowth) {
        // A null or empty result leaves the list as it is; otherwise entries are added after any
        // already shown.
        if (allIGrowth!=null&&allIGrowth.size()>0){
            growthThats.addAll(allIGrowth);
            growthThatAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFail(String msg) {
        ToastUtils.showShort(msg);
    }

    private void bindView(View mContentView) {
        rcvGrowthThatItems = mContentView.findViewById(R.id.rcv_growth_that_items);

    }
}
