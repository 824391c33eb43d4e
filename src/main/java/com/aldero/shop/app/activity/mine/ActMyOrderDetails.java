/*
 * Shows one order's details and runs the actions its status allows: paying, cancelling, confirming
 * receipt, applying for after-sale, viewing logistics and deleting. The OrderInfo passed in the
 * launching Intent sets the buttons at once through setOrderStatus, while getOrderDetail fetches
 * the goods, address and shipping cost from the server to fill the list and header. Each action
 * posts the order number to a server endpoint and, on success, moves the local OrderInfo to a new
 * status code and redraws the buttons. Payment goes through a pay-type dialog, an optional coupon
 * screen, a wallet password step, or the Alipay and WeChat SDKs, with WeChat success arriving as a
 * local broadcast. If any status change succeeded, going back returns the final status code to the
 * caller in the "result" extra.
 */
package com.aldero.shop.app.activity.mine;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.aldero.shop.app.R;
import com.aldero.shop.app.activity.BYActivity;
import com.aldero.shop.app.activity.enter.LoginActivity;
import com.aldero.shop.app.activity.goods.GoodsDetailActivity;
import com.aldero.shop.app.activity.order.ActOrderSelCoupon;
import com.aldero.shop.app.adapter.OrderDetailsGoodsListAdapter;
import com.aldero.shop.app.bean.AddressInOrder;
import com.aldero.shop.app.bean.Coupon;
import com.aldero.shop.app.bean.EditType;
import com.aldero.shop.app.bean.GoodsInOrder;
import com.aldero.shop.app.bean.OrderDetails;
import com.aldero.shop.app.bean.OrderInfo;
import com.aldero.shop.app.bean.OrderMsg;
import com.aldero.shop.app.bean.PayType;
import com.aldero.shop.app.bean.UserInfo;
import com.aldero.shop.app.http.callback.DialogCallback;
import com.aldero.shop.app.http.mode.LzyResponse;
import com.aldero.shop.app.http.Urls;
import com.aldero.shop.app.pay.alipay.AliPayListener;
import com.aldero.shop.app.pay.alipay.AliPayUtils;
import com.aldero.shop.app.pay.wachatpay.WaChatPayBean;
import com.aldero.shop.app.pay.wachatpay.WaChatPayUtils;
import com.aldero.shop.app.utils.Constant;
import com.aldero.shop.app.utils.ConvertUtil;
import com.aldero.shop.app.utils.MD5Utils;
import com.aldero.shop.app.utils.Utils;
import com.aldero.shop.app.view.DefaultConfirmDialog;
import com.aldero.shop.app.view.DialogPayType;
import com.aldero.shop.app.view.VerificationDialog;
import com.aldero.shop.app.widget.ToolBarView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Extends BYActivity, which supplies the shared mParameter request map and the startActivity
 * helpers that take a class and a bundle, used throughout below.
 */
public class ActMyOrderDetails extends BYActivity {


    @BindView(R.id.tool_bar)
    ToolBarView toolBar;

    @BindView(R.id.tvConsignee)
    TextView tvConsignee;
    @BindView(R.id.tvPhone)
    TextView tvPhone;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.tvOrderNum)
    TextView tvOrderNum;
    @BindView(R.id.tvExpressCost)
    TextView tvExpressCost;
    @BindView(R.id.tvOrderTime)
    TextView tvOrderTime;
    @BindView(R.id.btnLogistics)
    TextView btnLogistics;
    @BindView(R.id.btnConfirmation)
    TextView btnConfirmation;
    @BindView(R.id.btnDel)
    TextView btnDel;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Backing list handed to the adapter once; detail responses clear and refill this same
     * instance so the adapter keeps seeing it.
     */
    private List<GoodsInOrder> mGoodsInOrderList;
    /**
     * Its status field alone decides which buttons show and what each click does, and every
     * successful action rewrites it locally.
     */
    private OrderInfo mOrderInfo;
    /**
     * Null until getOrderDetail succeeds; the pay total uses its shipping cost when present and
     * falls back to mOrderInfo's otherwise.
     */
    private OrderDetails mOrderDetails;
    /**
     * Set after any successful change to the order so onBackPressed reports the new status with
     * RESULT_OK.
     */
    private boolean isSuccess = false;
    /**
     * Kept so the coupon result, the wallet password step and the payment callbacks can update or
     * close the dialog that is open.
     */
    private DialogPayType mDialogPayType;

    @Override
    public void initView() {
        super.initView();
        if (getIntent().getExtras() != null) {
            // The key "parameter_one" carries the Serializable OrderInfo chosen in the list
            // screen.
            mOrderInfo = (OrderInfo) getIntent().getExtras().getSerializable("parameter_one");
        } else {
            finish();
        }
        toolBar.setTitleText("订单详情");
        toolBar.setImgBtnLeftIcon(R.mipmap.back_btn);
        toolBar.setOnLeftBtnClickListner(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mGoodsInOrderList = new ArrayList<>();
        // The adapter gets the order status once, here; later local status changes are not passed
        // on to it. A row click opens goods details by goods id, and a comment click hands the
        // whole item to the evaluation screen.
        recyclerView.setAdapter(new OrderDetailsGoodsListAdapter(this, mGoodsInOrderList, mOrderInfo.getStatus(), new OrderDetailsGoodsListAdapter.OnItemActionListener() {
            @Override
            public void onItemClicked(int position) {
                Intent intent = new Intent(ActMyOrderDetails.this, GoodsDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("parameter_one", mGoodsInOrderList.get(position).getGoodsId());
                intent.putExtras(bundle);
                startActivity(intent);
            }

            @Override
            public void onComment(int position) {
                Bundle bundle = new Bundle();
                // GoodsInOrder is cast so it can travel in the bundle to ActMyOrderEvaluate.
                bundle.putSerializable("parameter_one", (Serializable) mGoodsInOrderList.get(position));
                startActivity(ActMyOrderEvaluate.class, bundle);
            }
        }));

        // The buttons reflect the passed-in status at once, while this request and its loading
        // dialog are still running.
        getOrderDetail(mOrderInfo.getOrderNo());
        setOrderStatus(mOrderInfo);
    }

    @Override
    public int bindLayout() {
        return R.layout.act_my_order_details;
    }

    /**
     * Created only when status 1 is shown, so onDestroy unregisters it only if it exists.
     */
    private PaySuccessBroadcast paySuccessBroadcast;

    /**
     * 设置订单状态
     */
    private void setOrderStatus(OrderInfo infoBean) {

        // Each case changes only the views it names, and anything else keeps what the layout or an
        // earlier call set; moving from 3 to 4, for example, keeps the confirm text change, shows
        // btnDel and hides btnLogistics.
        switch (infoBean.getStatus()) {
            case 1://待付款
                btnLogistics.setText("取消订单");
                btnConfirmation.setText("支付订单");
                // For an unpaid order, listen for the payment-success action so a WeChat payment
                // that finishes in another screen still updates this one.
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction(Constant.PAY_SUCCESS_ACCTION);
                paySuccessBroadcast = new PaySuccessBroadcast();
                LocalBroadcastManager.getInstance(this).registerReceiver(paySuccessBroadcast, intentFilter);
                break;
            case 2://待发货
                btnLogistics.setVisibility(View.VISIBLE);
                btnConfirmation.setVisibility(View.GONE);
                btnLogistics.setText("待发货");
                break;
            case 3://待收货 查看物流
                btnLogistics.setText("查看物流");
                btnConfirmation.setText("确认收货");
                break;
            case 4://已完成 删除订单
                btnLogistics.setText("查看物流");
                btnDel.setVisibility(View.VISIBLE);
                btnLogistics.setVisibility(View.GONE);
                btnConfirmation.setText("申请售后");
                break;
            case 5://已取消
                btnConfirmation.setVisibility(View.GONE);
                btnDel.setVisibility(View.VISIBLE);
                btnLogistics.setText("已取消");
                btnLogistics.setEnabled(false);
                break;
            case 6://申请售后中
                btnConfirmation.setVisibility(View.GONE);
                btnLogistics.setVisibility(View.VISIBLE);
                btnLogistics.setText("申请售后中");
                btnLogistics.setEnabled(false);
                break;
            case 7://同意售后
                btnConfirmation.setVisibility(View.GONE);
                btnLogistics.setText("同意售后");
                btnDel.setVisibility(View.VISIBLE);
                btnLogistics.setEnabled(false);
                break;
            case 8://拒绝售后
                btnConfirmation.setVisibility(View.GONE);
                btnLogistics.setText("拒绝售后");
                btnDel.setVisibility(View.VISIBLE);
                btnLogistics.setEnabled(false);
                break;
            // Nothing to redraw; removeOrder sets 99 just before leaving the screen.
            case 99://删除
                break;
        }
    }

    private void setViewData(OrderMsg msg) {
        // The address is a JSON string inside the order message, parsed with Gson; if it is empty
        // the consignee fields keep their layout text.
        if (!TextUtils.isEmpty(msg.getAddress())) {
            Gson gson = new Gson();
            AddressInOrder adBean = gson.fromJson(msg.getAddress(), AddressInOrder.class);
            if (adBean != null) {
                tvConsignee.setText(adBean.getName());
                tvPhone.setText(adBean.getPhone());
                // Province, city, zone and street are joined with no separator.
                tvAddress.setText(adBean.getProv() + adBean.getCity() + adBean.getZone() + adBean.getAddress());
            }
        }
        tvOrderNum.setText(msg.getOrderNo());
        // Shipping cost is an integer in hundredths; 1250 becomes 12.5 before rounding to two
        // decimal places.
        tvExpressCost.setText("¥ " + ConvertUtil.roundByScale((double) msg.getPhysicalMoney() / 100, 2));
        tvOrderTime.setText(Utils.formatTimeYMDHms(msg.getCreateTime()));
    }


    @OnClick({R.id.btnConfirmation, R.id.btnDel, R.id.btnLogistics})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnConfirmation://去支付  or 确认收货
                // Unpaid order: the total is rebuilt on the client from the loaded goods plus
                // shipping.
                if (mOrderInfo.getStatus() == 1) {

                    //判断会员信息
                    UserInfo mInfo = new UserInfo().readObject();
                    int price = 0;
                    if (mGoodsInOrderList != null) {
                        int mInt = 0;
                        for (GoodsInOrder mGoodsInOrder : mGoodsInOrderList) {
                            // A cached user whose identity is not 0 is charged the VIP price; no
                            // cached user counts as a regular buyer. Example: items priced 1500 x
                            // 2 and 800 x 1 give 3800.
                            if (mInfo != null && mInfo.getIdentity() != 0) {
                                mInt += (mGoodsInOrder.getPrice_vip() * mGoodsInOrder.getCount());
                            } else {
                                mInt += (mGoodsInOrder.getPrice() * mGoodsInOrder.getCount());
                            }
                        }
                        price = mInt;
                    }

                    // Shipping is added in the same integer units; with 1000 shipping the example
                    // above gives 4800 for the dialog.
                    if (mOrderDetails != null) {
                        price += mOrderDetails.getMsg().getPhysicalMoney();
                    } else {
                        price += mOrderInfo.getPhysicalMoney();
                    }
                    showPayDialog(price);
                } else if (mOrderInfo.getStatus() == 3) {
                    getEndOrder();
                } else if (mOrderInfo.getStatus() == 4) {
                    ToastUtils.showShort("申请售后");
                    applyAfterSale(mOrderInfo.getOrderNo());
                }
                break;
            case R.id.btnDel://删除
                removeOrder();
                break;
            case R.id.btnLogistics://取消订单 /查看物流
                // Status 1 uses this button for cancelling; statuses 3 and 4 open logistics with
                // the order number and image.
                if (mOrderInfo.getStatus() == 1) {
                    getDelOrder();
                } else if (mOrderInfo.getStatus() == 3 || mOrderInfo.getStatus() == 4) {
                    Bundle mBundle = new Bundle();
                    mBundle.putString("parameter_one", mOrderInfo.getOrderNo());
                    mBundle.putString("parameter_two", mOrderInfo.getImage());
                    startActivity(ActMyOrderLogistics.class, mBundle);
                }
                break;
        }
    }

    private void getOrderDetail(String orderNo) {
        // The shared parameter map is cleared before each request so keys from an earlier call,
        // such as couponId or payPwd, are not sent again.
        mParameter.clear();
        mParameter.put("orderNo", orderNo);
        OkGo.<LzyResponse<OrderDetails>>get(Urls.ORDER_GET_ORDER_DETAIL)
                .tag(this)
                .params(mParameter)
                .execute(new DialogCallback<LzyResponse<OrderDetails>>(this, true) {

                    @Override
                    public void onSuccess(Response<LzyResponse<OrderDetails>> response) {
                        // The list is cleared before the null checks, so a response without goods
                        // leaves it empty.
                        mGoodsInOrderList.clear();
                        if (response.body() != null && response.body().getData() != null && response.body().getData().getGoods() != null) {
                            mGoodsInOrderList.addAll(response.body().getData().getGoods());
                        }
                        // Stored for the pay total before the header is filled from its message.
                        mOrderDetails = response.body().getData();
                        setViewData(response.body().getData().getMsg());
                        recyclerView.getAdapter().notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Response<LzyResponse<OrderDetails>> response) {
                        super.onError(response);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }

    /**
     * 申请售后
     */
    private void applyAfterSale(String orderNo) {
        mParameter.clear();
        mParameter.put("orderNo", orderNo);
        OkGo.<LzyResponse<String>>post(Urls.ORDER_APPLY_AFTER_SALE)
                .tag(this)
                .params(mParameter)
                .execute(new DialogCallback<LzyResponse<String>>(this, true) {

                    @Override
                    public void onSuccess(Response<LzyResponse<String>> response) {
                        // A successful after-sale request moves the order to 6, which disables
                        // btnLogistics and hides the confirm button.
                        mOrderInfo.setStatus(6);
                        setOrderStatus(mOrderInfo);
                        isSuccess = true;
                    }

                    @Override
                    public void onError(Response<LzyResponse<String>> response) {
                        super.onError(response);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }


    /**
     * totalPrice goes both to the dialog and to the coupon screen so coupons can be matched
     * against it.
     */
    private void showPayDialog(final int totalPrice) {
        mDialogPayType = new DialogPayType(this, totalPrice, true, true, new DialogPayType.PayTypeListener() {
            @Override
            public void onCoupon() {
                Bundle mBundle = new Bundle();
                mBundle.putInt("parameter_one", totalPrice);
                // Request code 1 is the one onActivityResult matches to read the chosen coupon.
                startActivityForResult(ActOrderSelCoupon.class, mBundle, 1);
            }

            @Override
            public void onSubmit(PayType payType, Coupon mCoupon, int useCount) {
                // With no coupon the id is 0, which payOrder treats as no coupon and leaves out of
                // the request.
                payOrderV(payType, mCoupon != null ? mCoupon.getId() : 0, useCount, mOrderInfo.getOrderNo());
            }

            @Override
            public void onCancel() {
            }
        });
        mDialogPayType.show();
    }

    private void payOrderV(final PayType mPayType, final int couponId, final int mUseCount, final String orderNo) {
        // Wallet payment checks the cached balance and asks for the pay password first; the other
        // pay types go straight to the server.
        if (mPayType == PayType.WALLET_PAY) {
            final UserInfo mUserInfo = new UserInfo().readObject();
            if (mUserInfo != null) {
                // Compares the locally cached balance with mOrderInfo's price; when it is lower, a
                // recharge prompt replaces the password step.
                if (mUserInfo.getMoney() < mOrderInfo.getPrice()) {
                    final DefaultConfirmDialog defaultConfirmDialog = new DefaultConfirmDialog(this, "", "您的钱包余额不足，请立即充值");
                    defaultConfirmDialog.setRightButton("立即充值", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActEditUseInfoOnlyEditView.gotoOnlyEditView(ActMyOrderDetails.this, EditType.EDIT_RECHARGE);
                        }
                    });
                    defaultConfirmDialog.setLeftButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            defaultConfirmDialog.cancel();
                        }
                    });
                    defaultConfirmDialog.show();
                } else {
                    new VerificationDialog(ActMyOrderDetails.this, new VerificationDialog.OnPasswordListener() {
                        @Override
                        public void onCompletePassword(String password) {
                            // The pay dialog is closed before the request, and the password is
                            // sent only as its MD5 hash.
                            mDialogPayType.cancel();
                            String payPwd = MD5Utils.encode(password);
                            payOrder(couponId, mUseCount, mPayType, orderNo, payPwd);
                        }

                        @Override
                        public void onForgetPwd() {
                            startActivity(ActPayPwdSetting.class);
                        }
                    }).show();
                }
            } else {
                // No cached user info means the buyer must log in before paying from the wallet.
                startActivity(LoginActivity.class);
            }
        } else {
            // The empty password is not sent, since payOrder adds payPwd only for wallet payments.
            payOrder(couponId, mUseCount, mPayType, orderNo, "");
        }
    }

    /**
     * 取消订单
     */
    private void getDelOrder() {
        mParameter.clear();
        mParameter.put("orderNo", mOrderInfo.getOrderNo());
        OkGo.<LzyResponse<String>>post(Urls.ORDER_DEL_ORDER)
                .tag(this)
                .params(mParameter)
                .execute(new DialogCallback<LzyResponse<String>>(this, true) {

                    @Override
                    public void onSuccess(Response<LzyResponse<String>> response) {
                        super.onSuccess(response);
                        // Cancelling moves the order to 5, which shows btnDel and turns
                        // btnLogistics into a disabled label.
                        mOrderInfo.setStatus(5);
                        ToastUtils.showShort("已取消");
                        setOrderStatus(mOrderInfo);
                        isSuccess = true;
                    }

                    @Override
                    public void onError(Response<LzyResponse<String>> response) {
                        super.onError(response);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }

    /**
     * 确认收货
     */
    private void getEndOrder() {
        mParameter.clear();
        mParameter.put("orderNo", mOrderInfo.getOrderNo());
        OkGo.<LzyResponse<String>>post(Urls.ORDER_END_ORDER)
                .tag(this)
                .params(mParameter)
                .execute(new DialogCallback<LzyResponse<String>>(this, true) {

                    @Override
                    public void onSuccess(Response<LzyResponse<String>> response) {
                        super.onSuccess(response);
                        // Confirming receipt moves the order to 4, which hides btnLogistics and
                        // shows btnDel and the after-sale button.
                        mOrderInfo.setStatus(4);
                        setOrderStatus(mOrderInfo);
                        isSuccess = true;
                    }

                    @Override
                    public void onError(Response<LzyResponse<String>> response) {
                        super.onError(response);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }


    /**
     * 删除订单
     */
    private void removeOrder() {
        mParameter.clear();
        mParameter.put("orderNo", mOrderInfo.getOrderNo());
        OkGo.<LzyResponse<String>>post(Urls.ORDER_REMOVE_ORDER)
                .tag(this)
                .params(mParameter)
                .execute(new DialogCallback<LzyResponse<String>>(this, true) {

                    @Override
                    public void onSuccess(Response<LzyResponse<String>> response) {
                        super.onSuccess(response);
                        ToastUtils.showShort("删除成功");
                        // Status 99 is set before going back so the caller's result extra carries
                        // the deleted state.
                        mOrderInfo.setStatus(99);
                        isSuccess = true;
                        onBackPressed();
                    }

                    @Override
                    public void onError(Response<LzyResponse<String>> response) {
                        // Errors here show the response message instead of going through the
                        // parent callback's handling.
                        if (response != null) {
                            ToastUtils.showShort(response.message());
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }


    /**
     * 支付订单
     */
    private void payOrder(int couponId, int count, final PayType payType, final String orderNo, String payPwd) {

        mParameter.clear();
        mParameter.put("payType", payType.getPayType());
        // A coupon is sent only when both its id and count are positive, so a 0 id from payOrderV
        // leaves both keys out.
        if (couponId > 0 && count > 0) {
            mParameter.put("couponId", String.valueOf(couponId));
            mParameter.put("count", String.valueOf(count));
        }
        if (payType == PayType.WALLET_PAY) {
            mParameter.put("payPwd", payPwd);
        }
        mParameter.put("orderNo", orderNo);
        OkGo.<LzyResponse<String>>post(Urls.ORDER_PAY_ORDER)
                .tag(this)
                .params(mParameter)
                .execute(new DialogCallback<LzyResponse<String>>(this, true) {

                    @Override
                    public void onSuccess(Response<LzyResponse<String>> response) {
                        // What the response data holds depends on the pay type: SDK parameters for
                        // WeChat and Alipay, nothing needed for wallet.
                        if (payType == PayType.WA_CHAT_PAY) {
                            Gson gson = new Gson();
                            // For WeChat the data is a JSON string of SDK parameters; success does
                            // not return here but arrives later through PaySuccessBroadcast.
                            WaChatPayBean mBaChatPayBean = gson.fromJson(response.body().getData(), WaChatPayBean.class);
                            waChatPay(mBaChatPayBean);
                        } else if (payType == PayType.A_LI_PAY) {
                            aliPay(response.body().getData());
                        } else if (payType == PayType.WALLET_PAY) {
                            // A wallet payment is complete once the server accepts it, so the
                            // order moves straight to 2 (the pay dialog was already closed).
                            ToastUtils.showShort("支付成功");
                            mOrderInfo.setStatus(2);
                            setOrderStatus(mOrderInfo);
                            isSuccess = true;
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<String>> response) {
                        super.onError(response);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }


    //*****************************************支付相关***************************************************************************************************

    /**
     * 支付宝支付
     */
    private void aliPay(String payInfo) {
        AliPayUtils.payV2(this, payInfo, new AliPayListener() {
            @Override
            public void onSuccess() {
                ToastUtils.showShort("支付成功");
                // Alipay success opens the order list and also updates this screen's state, so the
                // result extra carries status 2.
                startActivity(ActMyOrder.class);
                if (mDialogPayType != null && mDialogPayType.isShowing()) {
                    mDialogPayType.cancel();
                }
                isSuccess = true;
                mOrderInfo.setStatus(2);
                setOrderStatus(mOrderInfo);
            }

            @Override
            public void onFile() {
                ToastUtils.showShort("支付失败");
            }

            @Override
            public void onCancel() {
                ToastUtils.showShort("支付取消");
            }
        });
    }

    /**
     * 微信支付
     */
    private void waChatPay(WaChatPayBean mBaChatPayBean) {
        WaChatPayUtils.waChatPay(this, mBaChatPayBean);
    }

    /**
     * Registered only while an unpaid order is shown; on the payment-success broadcast it closes
     * the pay dialog and marks the order as paid (2).
     */
    private class PaySuccessBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (mDialogPayType != null && mDialogPayType.isShowing()) {
                mDialogPayType.cancel();
            }
            isSuccess = true;
            mOrderInfo.setStatus(2);
            setOrderStatus(mOrderInfo);
            ToastUtils.showShort("支付成功");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 (coupon selection) is handled, and only with RESULT_OK and a
        // non-null Intent.
        if (resultCode == Activity.RESULT_OK && data != null) {
            switch (requestCode) {
                case 1:
                    // The chosen coupon is applied only if the pay dialog is still showing;
                    // otherwise the result is dropped.
                    if (mDialogPayType != null && mDialogPayType.isShowing()) {
                        Coupon mCoupon = (Coupon) data.getSerializableExtra("data_coupon");
                        if (mCoupon != null) {
                            mDialogPayType.setCurrentCoupon(mCoupon);
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Without a successful change no result is set, so the caller gets its default cancelled
        // result.
        if (isSuccess) {
            Intent intent = new Intent();
            intent.putExtra("result", mOrderInfo.getStatus());
            setResult(Activity.RESULT_OK, intent);
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Needed because the receiver was registered with the local broadcast manager in
        // setOrderStatus.
        if (paySuccessBroadcast != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(paySuccessBroadcast);
        }
    }
}
