/*
 * Shows an order's shipment details: status, carrier, waybill number, service phone, a goods image
 * and a list of trace entries. The screen is opened either with an OrderLogistics object, which is
 * shown at once, or with a relation id. A relation id is passed to
 * orderMode.requestGetOrderLogistics with this activity as listener, and onSuccessLogistics fills
 * the screen from the reply. The trace list is one instance shared with OrderLogisticsAdapter, so
 * traces are added to it in place and the adapter is told to redraw.
 */
package com.aldero.shop.app.ui.activity.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.aldero.shop.app.R;
import com.aldero.shop.app.adapters.order.OrderLogisticsAdapter;
import com.aldero.shop.app.base.BaseActivity;
import com.aldero.shop.app.controller.order.IOrderLogisticsListener;
import com.aldero.shop.app.controller.order.impl.OrderModeImpl;
import com.aldero.shop.app.controller.order.mode.OrderMode;
import com.mivemex.base.entity.LogisticsTraces;
import com.mivemex.base.entity.OrderLogistics;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单物流信息界面
 */
public class MyOrderLogisticsActivity extends BaseActivity implements IOrderLogisticsListener {

    /**
     * Intent extra keys shared by the two startActivity methods and initParams; a changed value
     * must match on both sides.
     */
    private static String params_order_goods_image = "orderGoodsImage";

    private static String params_relation_id = "relationId";

    private static String params_logistics = "orderLogistics";

    /**
     * Backing list handed to the adapter in initAdapter; it is only ever appended to, since
     * assigning a new list here would no longer be the one the adapter shows.
     */
    private List<LogisticsTraces> mLogisticsTracesList;

    private ImageView imgLogistics;

    private TextView tvLogisticsStatus;

    private TextView tvCompany;

    private TextView tvWaybillNum;

    private TextView tvOfficialTel;

    private RecyclerView rcvLogistics;

    private OrderMode orderMode;

    private OrderLogisticsAdapter orderLogisticsAdapter;

    private String relationId;

    private String orderGoodsImg;

    private OrderLogistics orderLogistics;


    /**
     * Opens the screen with a relation id only; the screen fetches the logistics itself and shows
     * blank fields until the reply arrives.
     */
    public static void startActivity(Context context, String orderGoodsImg,
                                      String relationId) {
        Intent intent = new Intent();
        intent.setClass(context, MyOrderLogisticsActivity.class);
        intent.putExtra(params_order_goods_image, orderGoodsImg);
        intent.putExtra(params_relation_id, relationId);
        context.startActivity(intent);
    }

    /**
     * Opens the screen with logistics data already loaded; no relation id is passed, so initParams
     * makes no request.
     */
    public static void startActivity(Context context, String orderGoodsImg,
                                     OrderLogistics logistics) {
        Intent intent = new Intent();
        intent.setClass(context, MyOrderLogisticsActivity.class);
        intent.putExtra(params_order_goods_image, orderGoodsImg);
        intent.putExtra(params_logistics, logistics);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order_logistics);
        bindView(getWindow().getDecorView());
        setToolbarVisibility(true);
        setTitle("物流信息");
        // bindView must run first because initAdapter uses rcvLogistics, and initMode must come
        // before initAdapter and initParams because both use the list and orderMode; initView
        // comes last since it reads fields that initParams sets.
        initMode();
        initAdapter();
        initParams();
        initView();
    }

    private void initMode() {
        mLogisticsTracesList = new ArrayList<>();
        orderMode = new OrderModeImpl(this);
    }

    private void initParams() {
        orderLogistics = getIntent().getParcelableExtra(params_logistics);
        orderGoodsImg = getIntent().getStringExtra(params_order_goods_image);
        relationId = getIntent().getStringExtra(params_relation_id);
        if (orderLogistics != null) {
            mLogisticsTracesList.addAll(orderLogistics.getTraces());
        }
        // A null or empty relation id skips the request, which is the case when the screen is
        // opened with an OrderLogistics object.
        if (!TextUtils.isEmpty(relationId)) {
            orderMode.requestGetOrderLogistics(relationId, this);
        }
    }

    private void initAdapter() {
        rcvLogistics.setLayoutManager(new LinearLayoutManager(mContext));
        orderLogisticsAdapter = new OrderLogisticsAdapter(mLogisticsTracesList);
        rcvLogistics.setAdapter(orderLogisticsAdapter);
    }

    public void initView() {
        setViewData(orderLogistics);
        if (!TextUtils.isEmpty(orderGoodsImg)) {
            Glide.with(this).load(orderGoodsImg).into(imgLogistics);
        }
    }

    /**
     * Fills the four header texts from the given object, or clears them to empty strings when it
     * is null, as on the relation-id path before the reply.
     */
    private void setViewData(OrderLogistics orderLogistics) {
        if (orderLogistics != null) {
            tvLogisticsStatus.setText(orderLogistics.stateName());
            tvCompany.setText(orderLogistics.getShipperCompany());
            tvWaybillNum.setText(orderLogistics.getLogisticCode());
            tvOfficialTel.setText(orderLogistics.getPhone());
        } else {
            tvLogisticsStatus.setText("");
            tvCompany.setText("");
            tvWaybillNum.setText("");
            tvOfficialTel.setText("");
        }
    }

    @Override
    public void onSuccessLogistics(OrderLogistics orderLogistics) {
        // A null reply is ignored and the screen stays as it was. Otherwise the new object
        // replaces the stored one and its traces are appended to the existing entries rather than
        // replacing them, so each call adds to what is listed.
        if (orderLogistics != null) {
            this.orderLogistics = orderLogistics;
            setViewData(this.orderLogistics);
            if (mLogisticsTracesList != null) {
                mLogisticsTracesList.addAll(this.orderLogistics.getTraces());
                orderLogisticsAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onFailMsg(String msg) {

    }

    private void bindView(View view) {
        imgLogistics = view.findViewById(R.id.iv_imgLogistics);
        tvLogisticsStatus = view.findViewById(R.id.tvLogisticsStatus);
        tvCompany = view.findViewById(R.id.tvCompany);
        tvWaybillNum = view.findViewById(R.id.tvWaybillNum);
        tvOfficialTel = view.findViewById(R.id.tvOfficialTel);
        rcvLogistics = view.findViewById(R.id.rcv_order_logistics);
    }
}
