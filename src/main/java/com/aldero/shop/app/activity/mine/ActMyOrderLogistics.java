/*
 * Shows the shipment of one order. The goods image and order number come in through the intent
 * extras, and a single GET for that order fills the carrier, waybill number, phone and status
 * labels and the list of tracking steps. The list object is created once and handed to the
 * adapter, and the response callback refills it in place before telling the adapter to redraw.
 */
package com.aldero.shop.app.activity.mine;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.aldero.shop.app.R;
import com.aldero.shop.app.activity.BYActivity;
import com.aldero.shop.app.adapter.OrderLogisticsAdapter;
import com.aldero.shop.app.bean.ExpMsgBean;
import com.aldero.shop.app.bean.TracesBean;
import com.aldero.shop.app.http.callback.DialogCallback;
import com.aldero.shop.app.http.mode.LzyResponse;
import com.aldero.shop.app.http.Urls;
import com.aldero.shop.app.widget.ToolBarView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看物流
 */
public class ActMyOrderLogistics extends BYActivity {

    @BindView(R.id.tool_bar)
    ToolBarView toolBar;
    @BindView(R.id.imgLogistics)
    ImageView imgLogistics;
    @BindView(R.id.tvLogisticsStatus)
    TextView tvLogisticsStatus; /*物流状态*/
    @BindView(R.id.tvCompany)
    TextView tvCompany; /*快递公司*/
    @BindView(R.id.tvWaybillNum)
    TextView tvWaybillNum; /*快递单号*/
    @BindView(R.id.tvOfficialTel)
    TextView tvOfficialTel; /*官方电话*/
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private String orderNo;
    private String orderGoodsImg;
    /**
     * Shared with OrderLogisticsAdapter and only cleared and refilled, never replaced, so the
     * adapter keeps seeing the current steps.
     */
    private List<TracesBean> mLogisticsTracesList;
    @Override
    public int bindLayout() {
        return R.layout.act_my_order_logistics;
    }

    @Override
    public void initView() {
        super.initView();
        toolBar.setTitleText("查看物流");
        //取出值
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            orderNo = extras.getString("parameter_one");
            orderGoodsImg = extras.getString("parameter_two");
        } else {
            // finish() does not stop this method, so the rest still runs; with orderNo left null,
            // the request at the end is skipped.
            finish();
        }
        toolBar.setImgBtnLeftIcon(R.mipmap.back_btn);
        toolBar.setOnLeftBtnClickListner(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mLogisticsTracesList = new ArrayList<>();
        recyclerView.setAdapter(new OrderLogisticsAdapter(this, mLogisticsTracesList));
        /*设置商品图片*/
        Glide.with(this)
                .load(orderGoodsImg)
                .into(imgLogistics);
        if (!TextUtils.isEmpty(orderNo)) {
            getEndOrder();
        }
    }

    /**
     * 填充view
     */
    private void setView(ExpMsgBean expMsgBean) {
        if (expMsgBean != null) {
            // Only the state codes 2, 3 and 4 get a label; any other value blanks the status while
            // the other three fields are still filled.
            if (expMsgBean.getState().equals("2")) {
                tvLogisticsStatus.setText("在途中");
            } else if (expMsgBean.getState().equals("3")) {
                tvLogisticsStatus.setText("已签收");
            } else if (expMsgBean.getState().equals("4")) {
                tvLogisticsStatus.setText("问题件");
            } else {
                tvLogisticsStatus.setText("");
            }
            tvCompany.setText(expMsgBean.getName());
            tvWaybillNum.setText(expMsgBean.getPhysicalNum());
            tvOfficialTel.setText(expMsgBean.getPhone());
        } else {
            // A null bean clears all four labels, so nothing from an earlier load stays shown.
            tvLogisticsStatus.setText("");
            tvCompany.setText("");
            tvWaybillNum.setText("");
            tvOfficialTel.setText("");
        }
    }

    /**
     * 根据订单号获取物流信息
     */
    private void getEndOrder() {
        mParameter.clear();
        mParameter.put("orderNo", orderNo);
        OkGo.<LzyResponse<ExpMsgBean>>get(Urls.ORDER_GET_EXP_MSG)
                .tag(this)
                .params(mParameter)
                .execute(new DialogCallback<LzyResponse<ExpMsgBean>>(this, true) {

                    @Override
                    public void onSuccess(Response<LzyResponse<ExpMsgBean>> response) {
                        super.onSuccess(response);
                        // Cleared first, so a repeated load doesn't append the same steps twice.
                        mLogisticsTracesList.clear();
                        // Data counts only when it is present and has a non-empty state other than
                        // 0; otherwise the labels are cleared and the emptied list is shown.
                        if (response.body().getData() != null && !TextUtils.isEmpty(response.body().getData().getState()) && !response.body().getData().getState().equals("0")) {
                            mLogisticsTracesList.addAll(response.body().getData().getTraces());
                            setView(response.body().getData());
                        } else {
                            setView(null);
                        }
                        // The adapter was built around mLogisticsTracesList, so a full redraw is
                        // enough after the in-place refill.
                        recyclerView.getAdapter().notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Response<LzyResponse<ExpMsgBean>> response) {
                        super.onError(response);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }
}
