/*
 * Lets the user pick one of three after-sale types for an order: return goods for a refund, refund
 * without return, or exchange. The order arrives as a parcelable OrderInfo, and its goods fill a
 * list. Each option row is tagged 0, 1 or 2, so onClick can forward the order, with that tag as
 * the sale type, to OrderApplyRefundActivity.
 */
package com.aldero.shop.app.ui.activity.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aldero.shop.app.R;
import com.aldero.shop.app.adapters.my.MyOrderGoodsAdapter;
import com.aldero.shop.app.base.BaseActivity;
import com.mivemex.base.entity.OrderGoodsInfo;
import com.mivemex.base.entity.OrderInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 发起售后界面
 */
public class OrderApplySaleActivity extends BaseActivity implements View.OnClickListener {

    private static String params_order_info = "OrderInfo";

    /**
     * Three option rows that share one child layout; findViewData fills each row's icon, title and
     * description.
     */
    private ConstraintLayout refundGoodsMoney, refundMoney, refundExchange;

    private MyOrderGoodsAdapter myOrderGoodsAdapter;

    private RecyclerView rcvApplySaleGoods;

    private LinearLayout tvOrderApplySaleContent;

    /**
     * Goods shown in the list; the same instance is given to MyOrderGoodsAdapter.
     */
    private List<OrderGoodsInfo> orderGoodsInfoList;

    private OrderInfo orderInfo;

    /**
     * Passes the order as a parcelable extra under params_order_info.
     */
    public static void startActivity(Context context, OrderInfo orderInfo) {
        Intent intent = new Intent();
        intent.setClass(context, OrderApplySaleActivity.class);
        intent.putExtra(params_order_info, orderInfo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_apply_sale);
        bindView(getWindow().getDecorView());
        setTitle("选择售后类型");
        initMode();
        // initMode must come first to create the list; initParams fills it before initGoodsAdapter
        // builds the adapter over that same list, so the goods show without a notify.
        initParams();
        initView();
        initGoodsAdapter();

    }

    private void initMode() {
        orderGoodsInfoList = new ArrayList<>();
    }

    private void initParams() {
        orderInfo = getIntent().getParcelableExtra(params_order_info);
        if (orderInfo != null) {
            orderGoodsInfoList.addAll(orderInfo.getOrders());
            // In the order onCreate uses, the adapter does not exist yet, so this branch is
            // skipped there.
            if (myOrderGoodsAdapter != null) {
                myOrderGoodsAdapter.notifyDataSetChanged();
            }
        }
    }

    private void initView() {
        refundGoodsMoney = findViewById(R.id.layout_apply_refund_goods_money);
        refundGoodsMoney.setOnClickListener(this);

        refundMoney = findViewById(R.id.layout_apply_refund_money);
        refundMoney.setOnClickListener(this);

        refundExchange = findViewById(R.id.layout_apply_exchange_goods);
        refundExchange.setOnClickListener(this);

        // The positions given here become the view tags that onClick reads as the sale type.
        findViewData(refundGoodsMoney, 0);
        findViewData(refundMoney, 1);
        findViewData(refundExchange, 2);
    }

    /**
     * Child ids repeat in every row, so lookups are scoped to parent. Positions 0 and 2 share the
     * return icon; any position outside 0 to 2 leaves the row untouched and without a tag.
     */
    private void findViewData(ConstraintLayout parent, int itemPosition) {
        ImageView iv_apply_sale_item_icon = parent.findViewById(R.id.iv_apply_sale_item_icon);
        TextView tv_apply_sale_item_detail_name = parent.findViewById(R.id.tv_apply_sale_item_detail_name);
        TextView tv_apply_sale_item_detail_info = parent.findViewById(R.id.tv_apply_sale_item_detail_info);

        switch (itemPosition) {
            case 0:
                iv_apply_sale_item_icon.setImageResource(R.drawable.order_tuihuo);
                tv_apply_sale_item_detail_name.setText("我要退款退货");
                tv_apply_sale_item_detail_info.setText("已收到货，需要退还收到的货物");
                parent.setTag(itemPosition);
                break;
            case 1:
                iv_apply_sale_item_icon.setImageResource(R.drawable.order_tuikuan);
                tv_apply_sale_item_detail_name.setText("我要退款(无需退货)");
                tv_apply_sale_item_detail_info.setText("没收到货，或与卖家协商同意不用退货只退款");
                parent.setTag(itemPosition);
                break;
            case 2:
                iv_apply_sale_item_icon.setImageResource(R.drawable.order_tuihuo);
                tv_apply_sale_item_detail_name.setText("我要换货");
                tv_apply_sale_item_detail_info.setText("需要退还收到的货物");
                parent.setTag(itemPosition);
                break;
        }
    }

    private void initGoodsAdapter() {
        rcvApplySaleGoods.setLayoutManager(new LinearLayoutManager(mContext));
        myOrderGoodsAdapter = new MyOrderGoodsAdapter(orderGoodsInfoList);
        rcvApplySaleGoods.setAdapter(myOrderGoodsAdapter);
    }

    @Override
    public void onClick(View v) {
        super.onViewClicked(v);
        // The tag is the position set in findViewData, e.g. tapping the refund-only row gives 1.
        // All three cases make the same call, passing the tag on as saleType.
        int saleType = (int) v.getTag();
        switch (saleType) {
            case 0:
                OrderApplyRefundActivity.startActivity(mContext, orderInfo, saleType);
                break;
            case 1:
                OrderApplyRefundActivity.startActivity(mContext, orderInfo, saleType);
                break;
            case 2:
                OrderApplyRefundActivity.startActivity(mContext, orderInfo, saleType);
                break;
        }
    }

    private void bindView(View view) {
        rcvApplySaleGoods = view.findViewById(R.id.rcv_apply_sale_goods);
        tvOrderApplySaleContent = view.findViewById(R.id.tv_order_apply_sale_content);
    }
}
