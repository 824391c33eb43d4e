package com.aldero.shop.app.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.andview.refreshview.XRefreshView;
import com.blankj.utilcode.util.ToastUtils;
import com.aldero.shop.app.R;
import com.aldero.shop.app.activity.BYActivity;
import com.aldero.shop.app.adapter.CouponSelAdapter;
import com.aldero.shop.app.bean.Coupon;
import com.aldero.shop.app.http.callback.DialogCallback;
import com.aldero.shop.app.http.mode.LzyResponse;
import com.aldero.shop.app.http.Urls;
import com.aldero.shop.app.listener.OnItemClickListener;
import com.aldero.shop.app.widget.ToolBarView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows the user's coupons in a pull-to-refresh list and returns the one they pick to the calling
 * activity. initView reads the order price from the launching intent, configures the refresh view
 * and adapter, then starts a refresh whose listener calls getCouponList. That request refills
 * couponList in place and notifies the adapter, and onFinish stops the refresh indicator. A tap
 * returns the coupon only when the order price reaches the coupon's threshold; otherwise a toast
 * is shown and the screen stays open.
 */
public class ActOrderSelCoupon extends BYActivity {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tool_bar)
    ToolBarView toolBar;
    @BindView(R.id.refresh_view)
    XRefreshView refreshView;

    /**
     * Created once in initView and handed to the adapter; later refreshes clear and refill this
     * same object rather than replacing it.
     */
    private List<Coupon> couponList;

    /**
     * Order amount from the extra parameter_one, or 0 when the extras or that key are missing, in
     * which case only coupons whose getCanUseMoney is 0 or less can be chosen.
     */
    private int orderPrice;

    @Override
    public int bindLayout() {
        return R.layout.act_order_sel_coupon;
    }

    @Override
    public void initView() {
        super.initView();
        toolBar.setTitleText("选择优惠券");
        toolBar.setImgBtnLeftIcon(R.mipmap.back_btn);
        toolBar.setOnLeftBtnClickListner(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        Bundle bundle = this.getIntent().getExtras();
        if(bundle != null){
            orderPrice = bundle.getInt("parameter_one",0);
        }

        refreshView.setPullRefreshEnable(true);
        // Loading more is turned off, and onLoadMore below does nothing.
        refreshView.setPullLoadEnable(false);
        refreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {

            @Override
            public void onRefresh(boolean isPullDown) {
                getCouponList();
            }

            @Override
            public void onLoadMore(boolean isSilence) {

            }
        });

        couponList = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        CouponSelAdapter adapter = new CouponSelAdapter(this,couponList,new OnItemClickListener() {
            @Override
            public void onItemClicked(int position) {
                // For example, with orderPrice 100 a coupon whose getCanUseMoney is 150 is
                // rejected with a toast, while one at 100 is returned.
                if(orderPrice >= couponList.get(position).getCanUseMoney()){
                    Intent intent = new Intent();
                    // The cast needs Coupon to be Serializable at runtime; the caller gets it back
                    // under data_coupon along with RESULT_OK.
                    intent.putExtra("data_coupon",(Serializable) couponList.get(position));
                    setResult(RESULT_OK,intent);
                    finish();
                }
                else {
                    ToastUtils.showShort("不满足使用条件");
                }
            }
        });
        recyclerView.setAdapter(adapter);

        // Triggers onRefresh, which is what loads the coupons when the screen opens.
        refreshView.startRefresh();
    }

    private void getCouponList(){
        // mParameter is inherited request state, so it is cleared before adding status 0 to avoid
        // sending parameters left from an earlier request.
        mParameter.clear();
        mParameter.put("status",String.valueOf(0));
        OkGo.<LzyResponse<List<Coupon>>>get(Urls.PERSON_MY_COUPON)
                .tag(this)
                .params(mParameter)
                .execute(new DialogCallback<LzyResponse<List<Coupon>>>(this,false) {
                    @Override
                    public void onSuccess(Response<LzyResponse<List<Coupon>>> response) {
                        super.onSuccess(response);
                        couponList.clear();
                        // A null or empty response leaves the list empty, so the screen shows no
                        // coupons rather than the previous ones.
                        if(response.body().getData() != null && response.body().getData().size() > 0){
                            couponList.addAll(response.body().getData());
                        }
                        recyclerView.getAdapter().notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Response<LzyResponse<List<Coupon>>> response) {
                        super.onError(response);
                        ToastUtils.showShort(response.message());
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // refreshView can already be null if the bindings were cleared before the
                        // response arrived.
                        if(refreshView != null){
                            refreshView.stopRefresh();
                            refreshView.stopLoadMore();
                        }
                    }
                });
    }
}
