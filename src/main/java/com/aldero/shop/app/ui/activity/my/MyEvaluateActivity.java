/*
 * Shows the evaluations returned by requestGetMyEvaluateGoods in a list with pull-to-refresh.
 * onCreate binds the views, then initMode creates the shared list and the OrderMode and sends the
 * first request, and initView wires the refresh listener and an adapter over that same list.
 * Results come back through the IEvaluateListener callbacks: a non-empty success replaces the list
 * contents and redraws it, and a failure shows its message as a toast.
 */
package com.aldero.shop.app.ui.activity.my;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.aldero.shop.app.R;
import com.aldero.shop.app.adapters.decoration.RecycleViewDecoration;
import com.aldero.shop.app.adapters.my.MyEvaluateAdapter;
import com.aldero.shop.app.base.BaseActivity;
import com.aldero.shop.app.controller.order.IEvaluateListener;
import com.aldero.shop.app.controller.order.impl.OrderModeImpl;
import com.aldero.shop.app.controller.order.mode.OrderMode;
import com.mivemex.base.entity.MyGoodsEvaluate;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class MyEvaluateActivity extends BaseActivity implements IEvaluateListener {


    private RecyclerView rcvMyEvaluate;
    private OrderMode orderMode;
    private List<MyGoodsEvaluate> evaluateInfos;
    private SmartRefreshLayout refreshLayoutMyEvaluate;
    private MyEvaluateAdapter evaluateAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_evaluate);
        bindView(getWindow().getDecorView());

        setTitle("我的评价");
        // initMode has to run before initView because the adapter built in initView wraps the
        // evaluateInfos list that initMode creates.
        initMode();
        initParams();
        initView();
    }

    private void initMode() {
        // This one list instance is shared with the adapter for the activity's lifetime; results
        // are copied into it rather than assigned, so the adapter always sees current data.
        evaluateInfos = new ArrayList<>();

        orderMode = new OrderModeImpl(this);
        orderMode.requestGetMyEvaluateGoods(this);
    }

    private void initView() {
        refreshLayoutMyEvaluate.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // finishRefresh(1000) ends the refresh animation after a fixed delay in
                // milliseconds, whatever the request's outcome.
                refreshLayout.finishRefresh(1000);
                orderMode.requestGetMyEvaluateGoods(MyEvaluateActivity.this);
            }
        });

        evaluateAdapter = new MyEvaluateAdapter(evaluateInfos);
        rcvMyEvaluate.setLayoutManager(new LinearLayoutManager(mContext));
        rcvMyEvaluate.addItemDecoration(new RecycleViewDecoration(mContext, 0, 10,
                mContext.getResources().getColor(R.color.res_colorPrimary)));
        rcvMyEvaluate.setAdapter(evaluateAdapter);
    }

    @Override
    public void onGetAllMyEvaluateSuccess(List<MyGoodsEvaluate> myGoodsEvaluates) {
        // A null or empty result leaves the previous items on screen, so a refresh that returns
        // nothing does not clear the list.
        if(myGoodsEvaluates != null && myGoodsEvaluates.size() > 0){
            evaluateInfos.clear();
            evaluateInfos.addAll(myGoodsEvaluates);
            evaluateAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFail(String idMsg) {
        ToastUtils.showShort(idMsg);
    }

    private void initParams() {

    }

    /**
     * Looks the views up on the window's decor view, so it must run after setContentView.
     */
    private void bindView(View view) {
        rcvMyEvaluate = (RecyclerView) view.findViewById(R.id.rcv_my_evaluate);
        refreshLayoutMyEvaluate = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout_my_evaluate);
    }
}
