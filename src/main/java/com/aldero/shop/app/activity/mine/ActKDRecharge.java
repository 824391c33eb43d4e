/*
 * Lets the user pick a top-up package from a server list and pay for it. getSystemCurrency fills
 * mAldeRoCountList and preselects its first entry. Grid taps change mCurrentAldeRoCount and the
 * memo text. The toolbar's right button opens DialogPayType, and its submit calls recharge.
 * recharge asks the server for pay data and passes it to the WA_CHAT_PAY or A_LI_PAY helper.
 * Success ends the activity with RESULT_OK. On the A_LI_PAY path that happens in the pay listener;
 * on the WA_CHAT_PAY path it happens when a local PAY_SUCCESS_ACCTION broadcast arrives. The
 * receiver is registered in initView and unregistered in onDestroy.
 */
package com.aldero.shop.app.activity.mine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.aldero.shop.app.R;
import com.aldero.shop.app.activity.BYActivity;
import com.aldero.shop.app.adapter.RechargeKDAdapter;
import com.aldero.shop.app.bean.Coupon;
import com.aldero.shop.app.bean.AldeRoCount;
import com.aldero.shop.app.bean.PayType;
import com.aldero.shop.app.http.callback.DialogCallback;
import com.aldero.shop.app.http.mode.LzyResponse;
import com.aldero.shop.app.http.Urls;
import com.aldero.shop.app.listener.OnItemClickListener;
import com.aldero.shop.app.pay.alipay.AliPayListener;
import com.aldero.shop.app.pay.alipay.AliPayUtils;
import com.aldero.shop.app.pay.wachatpay.WaChatPayBean;
import com.aldero.shop.app.pay.wachatpay.WaChatPayUtils;
import com.aldero.shop.app.utils.Constant;
import com.aldero.shop.app.view.DialogPayType;
import com.aldero.shop.app.widget.ToolBarView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

public class ActKDRecharge extends BYActivity {

    @BindView(R.id.tool_bar)
    ToolBarView toolBar;
    @BindView(R.id.rvRechargeKD)
    RecyclerView rvRechargeKD;
    @BindView(R.id.tvMemo)
    TextView tvMemo;

    /**
     * Created and registered in initView; onDestroy unregisters it only when it is non-null, so an
     * activity torn down before initView does not fail.
     */
    private PaySuccessBroadcast paySuccessBroadcast;

    private List<AldeRoCount> mAldeRoCountList;
    /**
     * Package used for the dialog amount and the recharge request; it is null until the package
     * list loads or a grid item is tapped.
     */
    private AldeRoCount mCurrentAldeRoCount;
    private DialogPayType dialogPayType;


    @Override
    public void initView() {
        super.initView();

        toolBar.setImgBtnLeftIcon(R.mipmap.back_btn);
        toolBar.setOnLeftBtnClickListner(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        mAldeRoCountList = new ArrayList<>();

        toolBar.setTitleText("充值");
        toolBar.setTextRight("确定");
        toolBar.setOnRightBtnClickListner(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no package chosen, tapping the button does nothing, so no dialog opens.
                if (mCurrentAldeRoCount != null) {
                    dialogPayType = new DialogPayType(ActKDRecharge.this,
                            mCurrentAldeRoCount.getMoney(), false, false, new DialogPayType.PayTypeListener() {
                        @Override
                        public void onSubmit(PayType payType, Coupon coupon, int discountMoney) {
                            // The dialog is closed before the request starts, so the pay flow is
                            // not shown underneath it.
                            if (dialogPayType != null && dialogPayType.isShowing()) {
                                dialogPayType.cancel();
                            }
                            if (mCurrentAldeRoCount != null) {
                                // The package's money value is sent as a string. The coupon and
                                // discountMoney passed to onSubmit are not used.
                                recharge(String.valueOf(mCurrentAldeRoCount.getMoney()), payType);
                            } else {
                                ToastUtils.showShort("请选择要充值的小蝌豆个数");
                            }
                        }

                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onCoupon() {

                        }
                    });
                    dialogPayType.show();
                }
            }
        });

        // Packages appear three per row.
        rvRechargeKD.setLayoutManager(new GridLayoutManager(ActKDRecharge.this, 3));
        rvRechargeKD.setAdapter(new RechargeKDAdapter(ActKDRecharge.this, mAldeRoCountList, new OnItemClickListener() {
            @Override
            public void onItemClicked(int position) {
                // Tapping an item makes it the current package and rewrites the memo as its
                // comment, a joining word, its charge and the unit text.
                mCurrentAldeRoCount = mAldeRoCountList.get(position);
                tvMemo.setText(String.valueOf(mCurrentAldeRoCount.getComment() + "等于" +
                        mCurrentAldeRoCount.getCharge() + "小蝌豆"));
            }
        }));

        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Constant.PAY_SUCCESS_ACCTION);
        paySuccessBroadcast = new PaySuccessBroadcast();
        // LocalBroadcastManager delivers only broadcasts sent inside this app process.
        LocalBroadcastManager.getInstance(this).registerReceiver(paySuccessBroadcast, intentFilter);

        getSystemCurrency();
    }


    private void recharge(String money, final PayType payType) {
        mParameter.clear();
        mParameter.put("payType", payType.getPayType());
        mParameter.put("money", money);
        // Fixed type "1" is sent with every recharge from this screen.
        mParameter.put("type", String.valueOf("1"));
        OkGo.<LzyResponse<String>>post(Urls.ORDER_PAY_MONEY)
                .tag(this)
                .params(mParameter)
                .execute(new DialogCallback<LzyResponse<String>>(this, true) {
                    @Override
                    public void onSuccess(Response<LzyResponse<String>> response) {
                        super.onSuccess(response);
                        // The reply's data string is read differently per pay type. Any other pay
                        // type does nothing after the request succeeds.
                        if (payType == PayType.WA_CHAT_PAY) {
                            // For WA_CHAT_PAY the data is JSON, parsed with Gson into
                            // WaChatPayBean; completion then arrives later through
                            // PaySuccessBroadcast, not here.
                            WaChatPayBean waChatPayBean = new Gson().fromJson(response.body().getData(), WaChatPayBean.class);
                            WaChatPayUtils.waChatPay(ActKDRecharge.this, waChatPayBean);
                        } else if (payType == PayType.A_LI_PAY) {
                            // For A_LI_PAY the data string is passed as is as the order info.
                            aliPay(response.body().getData());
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

    private void getSystemCurrency() {
        OkGo.<LzyResponse<List<AldeRoCount>>>get(Urls.SYSTEM_GET_SYSTEM_CURRENCY)
                .tag(this)
                .execute(new DialogCallback<LzyResponse<List<AldeRoCount>>>(this, true) {
                    @Override
                    public void onSuccess(Response<LzyResponse<List<AldeRoCount>>> response) {
                        super.onSuccess(response);
                        // The list is cleared first so a reload does not duplicate packages. An
                        // empty reply leaves the grid empty and mCurrentAldeRoCount unchanged.
                        mAldeRoCountList.clear();
                        if (response != null && response.body() != null && response.body().getData() != null
                                && !response.body().getData().isEmpty()) {
                            mAldeRoCountList.addAll(response.body().getData());
                            // The first package is preselected, so the confirm button works
                            // without a grid tap.
                            mCurrentAldeRoCount = mAldeRoCountList.get(0);
                            tvMemo.setText(String.valueOf(mCurrentAldeRoCount.getComment() + "等于" +
                                    mCurrentAldeRoCount.getCharge() + "小蝌豆"));
                        }
                        // The adapter is told about the change even when the reply was empty, so
                        // the grid shows the cleared list.
                        rvRechargeKD.getAdapter().notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Response<LzyResponse<List<AldeRoCount>>> response) {
                        super.onError(response);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }

    private void aliPay(final String orderInfo) {
        AliPayUtils.payV2(ActKDRecharge.this, orderInfo, new AliPayListener() {
            @Override
            public void onSuccess() {
                ToastUtils.showShort("支付成功");
                // RESULT_OK tells the caller that the top-up went through before this activity
                // closes.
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (paySuccessBroadcast != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(paySuccessBroadcast);
        }
    }

    private class PaySuccessBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            ToastUtils.showShort("微信充值成功");
            // The same result as the A_LI_PAY success path, so the caller sees RESULT_OK whichever
            // pay type was used.
            ActKDRecharge.this.setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public int bindLayout() {
        return R.layout.act_kd_recharge;
    }

}
