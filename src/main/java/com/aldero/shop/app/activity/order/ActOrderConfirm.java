/*
 * Shows an order confirmation screen for the ShoppingCar entries passed in the launching intent,
 * then creates and pays for the order. initView loads those entries, shows their totals and
 * fetches the delivery address list. The submit click creates either a single-goods order or a
 * cart order. The returned order number is handed to a DialogPayType, whose submit goes through
 * payOrderV to payOrder. payOrder then branches on the pay type into wallet, A_LI_PAY or
 * WA_CHAT_PAY handling. Every request reuses the inherited mParameter map, so each one clears it
 * first.
 */
package com.aldero.shop.app.activity.order;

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
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.aldero.shop.app.R;
import com.aldero.shop.app.activity.BYActivity;
import com.aldero.shop.app.activity.address.ActAddressList;
import com.aldero.shop.app.activity.goods.GoodsDetailActivity;
import com.aldero.shop.app.activity.mine.ActEditUseInfoOnlyEditView;
import com.aldero.shop.app.activity.mine.ActMyOrder;
import com.aldero.shop.app.activity.mine.ActPayPwdSetting;
import com.aldero.shop.app.adapter.OrderConfirmGoodsAdapter;
import com.aldero.shop.app.bean.Address;
import com.aldero.shop.app.bean.Coupon;
import com.aldero.shop.app.bean.EditType;
import com.aldero.shop.app.bean.OrderNo;
import com.aldero.shop.app.bean.PayType;
import com.aldero.shop.app.bean.ShoppingCar;
import com.aldero.shop.app.bean.UserInfo;
import com.aldero.shop.app.http.callback.DialogCallback;
import com.aldero.shop.app.http.mode.LzyResponse;
import com.aldero.shop.app.http.Urls;
import com.aldero.shop.app.listener.OnGoodsListChangedAdapter;
import com.aldero.shop.app.pay.alipay.AliPayListener;
import com.aldero.shop.app.pay.alipay.AliPayUtils;
import com.aldero.shop.app.pay.wachatpay.WaChatPayBean;
import com.aldero.shop.app.pay.wachatpay.WaChatPayUtils;
import com.aldero.shop.app.utils.Constant;
import com.aldero.shop.app.utils.ConvertUtil;
import com.aldero.shop.app.utils.MD5Utils;
import com.aldero.shop.app.view.DefaultConfirmDialog;
import com.aldero.shop.app.view.DialogPayType;
import com.aldero.shop.app.view.VerificationDialog;
import com.aldero.shop.app.widget.ToolBarView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The wallet success path, AliPayListener.onSuccess and PaySuccessBroadcast all end the same way:
 * a toast, ActMyOrder opened, the pay dialog dismissed if showing, RESULT_OK set, and finish().
 */
public class ActOrderConfirm extends BYActivity {

    @BindView(R.id.tool_bar)
    ToolBarView toolBar;
    @BindView(R.id.lltAddress)
    LinearLayout lltAddress;
    @BindView(R.id.tvConsignee)
    TextView tvConsignee;
    @BindView(R.id.tvPhone)
    TextView tvPhone;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.lltNoAddress)
    LinearLayout lltNoAddress;
    @BindView(R.id.lltConsignee)
    LinearLayout lltConsignee;
    @BindView(R.id.rvGoodsList)
    RecyclerView rvGoodsList;
    @BindView(R.id.tvGoodsNum)
    TextView tvGoodsNum;
    @BindView(R.id.tvExpressCost)
    TextView tvExpressCost;
    @BindView(R.id.tvTotalPrice)
    TextView tvTotalPrice;
    @BindView(R.id.tvSubmit)
    TextView tvSubmit;
    /**
     * Comes from the intent extra "parameter_one". The adapter edits item counts in place, so
     * totals and the submitted counts always reflect the latest quantities.
     */
    private ArrayList<ShoppingCar> shoppingCarList;
    /**
     * Registered in initView and unregistered in onDestroy; it is held here so the same instance
     * can be removed.
     */
    private PaySuccessBroadcast paySuccessBroadcast;
    /**
     * Created after an order is created. Kept as a field so onActivityResult can pass it a chosen
     * coupon and the success paths can dismiss it.
     */
    private DialogPayType mDialogPayType;
    /**
     * Set only by setAddressView with a non-null address. A null result from getAddressList hides
     * the address views but leaves this value as it was.
     */
    private Address mCurrentAddress;
    /**
     * Read once here to choose between VIP and normal prices. payOrderV reads UserInfo again for
     * the current wallet balance.
     */
    private UserInfo mUserInfo;

    @Override
    public void initView() {
        super.initView();
        // A missing bundle leaves shoppingCarList null, which sends control to the finish() branch
        // below.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            shoppingCarList = (ArrayList<ShoppingCar>) bundle.getSerializable("parameter_one");
        }
        mUserInfo = new UserInfo().readObject();
        toolBar.setTitleText("确认订单");
        toolBar.setImgBtnLeftIcon(R.mipmap.back_btn);
        toolBar.setOnLeftBtnClickListner(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        if (shoppingCarList != null) {
            rvGoodsList.setLayoutManager(new LinearLayoutManager(this));
            // The adapter reports quantity edits and item taps by list position. Both callbacks
            // index into shoppingCarList, so positions must match that list.
            rvGoodsList.setAdapter(new OrderConfirmGoodsAdapter(this, shoppingCarList, new OnGoodsListChangedAdapter() {
                @Override
                public void onNumChanged(int position, int num) {
                    // Writes the new count into the shared list before recalculating, so a later
                    // submit sends and charges for this quantity.
                    shoppingCarList.get(position).setCount(num);
                    calculationTotalPrice();
                }

                @Override
                public void onItemClicked(int position) {
                    Intent intent = new Intent(ActOrderConfirm.this, GoodsDetailActivity.class);
                    Bundle bundle = new Bundle();
                    // Opens the goods detail by goodsId under the same "parameter_one" key this
                    // screen reads its own input from.
                    bundle.putInt("parameter_one", shoppingCarList.get(position).getGoodsId());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }));
            calculationTotalPrice();
            // The address is fetched only when there are goods to show; with no list the screen
            // finishes instead.
            getAddressList();
        } else {
            finish();
        }
        // The receiver is registered even on the finish() path above; onDestroy unregisters it in
        // either case.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Constant.PAY_SUCCESS_ACCTION);
        paySuccessBroadcast = new PaySuccessBroadcast();
        LocalBroadcastManager.getInstance(this).registerReceiver(paySuccessBroadcast, intentFilter);
    }

    /**
     * Sums item counts, line prices and each entry's physicalMoney, then shows the amounts divided
     * by 100 at scale 2. physicalMoney is added once per entry and not multiplied by count.
     * Example: one entry at price 1990 with count 2 and physicalMoney 500 gives price 3980 and
     * total 4480, shown as ¥ 44.8 at scale 2 with the express cost at 5.
     */
    private void calculationTotalPrice() {
        int num = 0;
        double price = 0f;
        int physicalMoney = 0;
        for (ShoppingCar shoppingCar : shoppingCarList) {
            num += shoppingCar.getCount();
            // A non-zero identity selects getPrice_vip(); a null user or identity 0 uses
            // getPrice().
            if (mUserInfo != null && mUserInfo.getIdentity() != 0) {
                price += shoppingCar.getPrice_vip() * shoppingCar.getCount();
            } else {
                price += shoppingCar.getPrice() * shoppingCar.getCount();
            }
            physicalMoney += shoppingCar.getPhysicalMoney();
        }
        double totalPrice = price + physicalMoney;
        tvTotalPrice.setText(String.valueOf("¥ " + ConvertUtil.roundByScale(totalPrice / 100, 2)));
        // Dividing by 100d forces floating-point division on the int sum. Without it, 550 would
        // display as 5 instead of 5.5.
        tvExpressCost.setText(String.valueOf("¥ " + ConvertUtil.roundByScale(physicalMoney / 100d, 2)));
        tvGoodsNum.setText(String.valueOf("共" + num + "件商品"));
    }

    /**
     * lltNoAddress and tvAddress both open ActAddressList with request code 0. onActivityResult
     * reads the chosen Address back under "parameter_two".
     */
    @OnClick({R.id.tvAddress, R.id.tvSubmit, R.id.lltNoAddress})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lltNoAddress:
                startActivityForResult(ActAddressList.class, null, 0);
                break;
            case R.id.tvAddress:
                // With an address shown, the current one is passed as "parameter_three"; with
                // none, a tap here does nothing.
                if (mCurrentAddress != null) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("parameter_three", mCurrentAddress);
                    startActivityForResult(ActAddressList.class, bundle, 0);
                }
                break;
            case R.id.tvSubmit:
                if (mCurrentAddress == null) {
                    ToastUtils.showShort("请先选择收货地址");
                } else {
                    if (shoppingCarList == null || shoppingCarList.size() == 0) {
                        ToastUtils.showShort("请返回上一页重新选择商品");
                    } else {
                        // An id of 0 on the first entry selects the single-goods order. Only that
                        // first entry's goodsId, specsId, count and fromId are sent, while the
                        // total still loops over every entry.
                        if (shoppingCarList.get(0).getId() == 0) {
                            int totalPrice = 0;
                            int physicalMoney = 0;
                            for (ShoppingCar shoppingCar : shoppingCarList) {
                                if (mUserInfo != null && mUserInfo.getIdentity() != 0) {
                                    totalPrice += shoppingCar.getPrice_vip() * shoppingCar.getCount();
                                } else {
                                    totalPrice += shoppingCar.getPrice() * shoppingCar.getCount();
                                }
                                physicalMoney += shoppingCar.getPhysicalMoney();
                            }
                            // The total passed here is not sent to the server. It only feeds the
                            // pay dialog, the coupon screen and the wallet balance check.
                            createOrder(totalPrice + physicalMoney, mCurrentAddress.getId(), shoppingCarList.get(0).getGoodsId(), shoppingCarList.get(0).getSpecsId(), shoppingCarList.get(0).getCount(), shoppingCarList.get(0).getFromId());
                        } else {
                            // Cart entries are sent as a map from cart id to count. For example,
                            // ids 12 and 15 with counts 2 and 1 become JSON with keys "12" and
                            // "15" mapped to 2 and 1.
                            Map<String, Integer> goods = new HashMap<>();
                            int totalPrice = 0;
                            int physicalMoney = 0;
                            for (ShoppingCar shoppingCar : shoppingCarList) {
                                goods.put(String.valueOf(shoppingCar.getId()), shoppingCar.getCount());
                                if (mUserInfo != null && mUserInfo.getIdentity() != 0) {
                                    totalPrice += shoppingCar.getPrice_vip() * shoppingCar.getCount();
                                } else {
                                    totalPrice += shoppingCar.getPrice() * shoppingCar.getCount();
                                }
                                physicalMoney += shoppingCar.getPhysicalMoney();
                            }
                            createOrderByCar(mCurrentAddress.getId(), totalPrice + physicalMoney, new Gson().toJson(goods));
                        }
                    }
                }
                break;
        }
    }

    /**
     * Switches between the filled address views and the no-address prompt. A non-null address also
     * becomes the one sent when the order is submitted.
     */
    private void setAddressView(Address address) {
        if (address != null) {
            lltNoAddress.setVisibility(View.GONE);
            lltAddress.setVisibility(View.VISIBLE);
            lltConsignee.setVisibility(View.VISIBLE);
            mCurrentAddress = address;
            tvConsignee.setText(String.valueOf("收货人：" + address.getName()));
            tvPhone.setText(address.getPhone());
            // The shown address joins province, city, zone and detail with no separators.
            tvAddress.setText(String.valueOf(address.getProv() + address.getCity() + address.getZone() + address.getAddress()));
        } else {
            lltNoAddress.setVisibility(View.VISIBLE);
            lltAddress.setVisibility(View.GONE);
            lltConsignee.setVisibility(View.GONE);
        }
    }

    /**
     * 获取物流收货地址列表
     */
    private void getAddressList() {
        OkGo.<LzyResponse<List<Address>>>get(Urls.PERSON_GET_USER_GOODS_ADDRESS)
                .tag(this)
                .execute(new DialogCallback<LzyResponse<List<Address>>>(this, true) {
                    @Override
                    public void onSuccess(Response<LzyResponse<List<Address>>> response) {
                        super.onSuccess(response);
                        // An empty or missing list shows the no-address prompt. Otherwise the
                        // first entry with isDefault 1 wins, and if none is marked default, the
                        // first entry is used.
                        if (response.body() != null && response.body().getData() != null && response.body().getData().size() > 0) {
                            Address address = null;
                            for (Address address1 : response.body().getData()) {
                                if (address1.getIsDefault() == 1) {
                                    address = address1;
                                    break;
                                }
                            }
                            if (address == null) {
                                address = response.body().getData().get(0);
                            }
                            setAddressView(address);
                        } else {
                            setAddressView(null);
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<List<Address>>> response) {
                        super.onError(response);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }

    /**
     * 创建订单
     */
    private void createOrder(final int totalPrice, int addressId, int goodsId, int specsId, int count, int fromId) {
        // mParameter is shared with every other request in this class. clear() removes keys such
        // as payType or orderNo left by an earlier call.
        mParameter.clear();
        mParameter.put("addressId", String.valueOf(addressId));
        mParameter.put("goodsId", String.valueOf(goodsId));
        mParameter.put("specsId", String.valueOf(specsId));
        mParameter.put("count", String.valueOf(count));
        // fromId is sent only when non-zero; 0 means the key is omitted.
        if (fromId != 0) {
            mParameter.put("fromId", String.valueOf(fromId));
        }
        OkGo.<LzyResponse<OrderNo>>post(Urls.ORDER_CREATE_ORDER)
                .tag(this)
                .params(mParameter)
                .execute(new DialogCallback<LzyResponse<OrderNo>>(this, true) {
                    @Override
                    public void onSuccess(final Response<LzyResponse<OrderNo>> response) {
                        // The order already exists when this dialog opens, so cancelling still
                        // returns RESULT_OK to the caller.
                        mDialogPayType = new DialogPayType(ActOrderConfirm.this, totalPrice, true, true, new DialogPayType.PayTypeListener() {
                            @Override
                            public void onCoupon() {
                                Bundle bundle = new Bundle();
                                bundle.putInt("parameter_one", totalPrice);
                                // Opens coupon selection with the pre-coupon total under
                                // "parameter_one". The result comes back on request code 1.
                                startActivityForResult(ActOrderSelCoupon.class, bundle, 1);
                            }

                            @Override
                            public void onCancel() {
                                setResult(RESULT_OK);
                                finish();
                            }

                            @Override
                            public void onSubmit(PayType payType, Coupon coupon, int num) {
                                // A missing coupon is sent as id 0, and payOrder then leaves out
                                // both couponId and count.
                                payOrderV(payType, coupon != null ? coupon.getId() : 0, num, response.body().getData().getOrderNo(), totalPrice);
                            }
                        });
                        mDialogPayType.show();
                    }

                    @Override
                    public void onError(Response<LzyResponse<OrderNo>> response) {
                        super.onError(response);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }

    /**
     * Only WALLET_PAY needs a local step before the pay request. Other types go straight to
     * payOrder with an empty password. The balance check compares the stored money against the
     * total computed before any coupon.
     */
    private void payOrderV(final PayType payType, final int couponId, final int count, final String orderNo, int totalPrice) {
        if (payType == PayType.WALLET_PAY) {
            // Reads the stored user again rather than using mUserInfo, so a recharge made since
            // this screen opened is taken into account.
            UserInfo userInfo = new UserInfo().readObject();
            if (userInfo.getMoney() < totalPrice) {
                final DefaultConfirmDialog defaultConfirmDialog = new DefaultConfirmDialog(this, "", "您的钱包余额不足，请立即充值");
                defaultConfirmDialog.setRightButton("立即充值", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Only starts the recharge screen. The order stays unpaid until the user
                        // submits again from the pay dialog.
                        ActEditUseInfoOnlyEditView.gotoOnlyEditView(ActOrderConfirm.this, EditType.EDIT_RECHARGE);
                    }
                });
                defaultConfirmDialog.setLeftButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        defaultConfirmDialog.cancel();
                    }
                });
                defaultConfirmDialog.show();
            } else {
                VerificationDialog verificationDialog = new VerificationDialog(this, new VerificationDialog.OnPasswordListener() {
                    @Override
                    public void onCompletePassword(String password) {
                        // The password is sent as its MD5Utils.encode result, never as typed.
                        payOrder(couponId, count, payType, orderNo, MD5Utils.encode(password));
                    }

                    @Override
                    public void onForgetPwd() {
                        startActivity(ActPayPwdSetting.class);
                    }
                });
                verificationDialog.show();
            }
        } else {
            payOrder(couponId, count, payType, orderNo, "");
        }
    }

    /**
     * 创建订单
     */
    private void createOrderByCar(int addressId, final int totalPrice, String goodsContent) {
        mParameter.clear();
        mParameter.put("addressId", String.valueOf(addressId));
        mParameter.put("content", String.valueOf(goodsContent));
        OkGo.<LzyResponse<OrderNo>>post(Urls.ORDER_CREATE_ORDER_BY_CAR)
                .tag(this)
                .params(mParameter)
                .execute(new DialogCallback<LzyResponse<OrderNo>>(this, true) {
                    @Override
                    public void onSuccess(final Response<LzyResponse<OrderNo>> response) {
                        mDialogPayType = new DialogPayType(ActOrderConfirm.this, totalPrice, true, true, new DialogPayType.PayTypeListener() {
                            @Override
                            public void onCoupon() {
                                Bundle bundle = new Bundle();
                                bundle.putInt("parameter_one", totalPrice);
                                startActivityForResult(ActOrderSelCoupon.class, bundle, 1);
                            }

                            @Override
                            public void onCancel() {
                                setResult(RESULT_OK);
                                finish();
                            }

                            @Override
                            public void onSubmit(PayType payType, Coupon coupon, int num) {
                                payOrderV(payType, coupon != null ? coupon.getId() : 0, num, response.body().getData().getOrderNo(), totalPrice);
                            }
                        });
                        mDialogPayType.show();
                    }

                    @Override
                    public void onError(Response<LzyResponse<OrderNo>> response) {
                        super.onError(response);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }

    /**
     * Builds the pay request. couponId and count are added only when both are positive, and payPwd
     * only for WALLET_PAY. orderNo is always the last key added.
     */
    private void payOrder(int couponId, int count, final PayType payType, String orderNo, String payPwd) {
        mParameter.clear();
        mParameter.put("payType", payType.getPayType());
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
                        if (payType == PayType.WA_CHAT_PAY) {
                            // For WA_CHAT_PAY, the response data is a JSON string parsed into
                            // WaChatPayBean. This branch only starts the payment and does not
                            // close the screen; PaySuccessBroadcast handles the close when
                            // Constant.PAY_SUCCESS_ACCTION is received.
                            WaChatPayBean waChatPayBean = new Gson().fromJson(response.body().getData(), WaChatPayBean.class);
                            waChatPay(waChatPayBean);
                        } else if (payType == PayType.A_LI_PAY) {
                            // For A_LI_PAY, the response data string is passed unchanged as
                            // orderInfo to AliPayUtils.payV2.
                            aliPay(response.body().getData());
                        } else if (payType == PayType.WALLET_PAY) {
                            ToastUtils.showShort("支付成功");
                            startActivity(ActMyOrder.class);
                            // The pay dialog may still be showing over the activity, so it is
                            // dismissed before finish().
                            if (mDialogPayType != null && mDialogPayType.isShowing()) {
                                mDialogPayType.cancel();
                            }
                            setResult(RESULT_OK);
                            finish();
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

    private void aliPay(String orderInfo) {
        AliPayUtils.payV2(this, orderInfo, new AliPayListener() {

            @Override
            public void onSuccess() {
                ToastUtils.showShort("支付成功");
                startActivity(ActMyOrder.class);
                if (mDialogPayType != null && mDialogPayType.isShowing()) {
                    mDialogPayType.cancel();
                }
                setResult(RESULT_OK);
                finish();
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

    private void waChatPay(WaChatPayBean waChatPayBean) {
        WaChatPayUtils.waChatPay(this, waChatPayBean);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are ignored unless RESULT_OK arrives with data. Request 0 is address selection
        // and request 1 is coupon selection.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == 0) {
                Address address = (Address) data.getSerializableExtra("parameter_two");
                if (address != null) {
                    setAddressView(address);
                }
            } else if (requestCode == 1 && mDialogPayType != null && mDialogPayType.isShowing()) {
                Coupon coupon = (Coupon) data.getSerializableExtra("data_coupon");
                if (coupon != null) {
                    mDialogPayType.setCurrentCoupon(coupon);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters the receiver added in initView, so no pay broadcast reaches this finished
        // activity.
        super.onDestroy();
        if (paySuccessBroadcast != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(paySuccessBroadcast);
        }
    }

    /**
     * Reacts to the local Constant.PAY_SUCCESS_ACCTION broadcast. It runs the same success
     * sequence as the wallet and AliPayListener paths.
     */
    private class PaySuccessBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            ToastUtils.showShort("支付成功");
            startActivity(ActMyOrder.class);
            if (mDialogPayType != null && mDialogPayType.isShowing()) {
                mDialogPayType.cancel();
            }
            // The qualified ActOrderConfirm.this call sets the activity's result, not anything on
            // the receiver.
            ActOrderConfirm.this.setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public int bindLayout() {
        // Supplies the layout that BYActivity inflates; the @BindView fields above refer to views
        // in it.
        return R.layout.act_order_confirm;
    }
}
