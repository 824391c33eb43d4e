/*
 * Runs the membership purchase screen. On start it shows the VIP price in tvAgentCity and the join
 * rules in tvRule, and it registers a local receiver for payment-success broadcasts. Tapping
 * submit needs a cached UserInfo. It then opens a payment-type dialog priced from the loaded
 * config, fetching the config first if it has not arrived. The chosen type goes to payVip, whose
 * reply is handed to WeChat or Alipay, or is treated as a finished wallet payment. Each success
 * path sets the cached user's identity to 1, saves it, and finishes with result -1 once the notice
 * is dismissed.
 */
package com.aldero.shop.app.activity.mine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.aldero.shop.app.R;
import com.aldero.shop.app.activity.BYActivity;
import com.mivemex.app.App;
import com.aldero.shop.app.bean.Coupon;
import com.aldero.shop.app.bean.EditType;
import com.aldero.shop.app.bean.HetPaSystemConfig;
import com.aldero.shop.app.bean.PayType;
import com.aldero.shop.app.bean.UserInfo;
import com.aldero.shop.app.bean.UserPartnerRule;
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
import com.aldero.shop.app.view.DefaultConfirmDialog;
import com.aldero.shop.app.view.DialogPayType;
import com.aldero.shop.app.view.VerificationDialog;
import com.aldero.shop.app.widget.ToolBarView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.ixralio.by.dialog.ShowDialog;

public class ActPartnerPersonal extends BYActivity {
    @BindView(R.id.tool_bar)
    ToolBarView toolBar;
    @BindView(R.id.tvAgentCity)
    TextView tvAgentCity;
    @BindView(R.id.btnSubmit)
    TextView btnSubmit;
    @BindView(R.id.tvRule)
    TextView tvRule;

    @Override
    public int bindLayout() {
        return R.layout.act_partner_personal;
    }

    @Override
    public void initView() {
        super.initView();
        toolBar.setTitleText("创客会员");
        toolBar.setImgBtnLeftIcon(R.mipmap.back_btn);
        toolBar.setOnLeftBtnClickListner(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Empty name and phone make the config callback show the price and then stop before the
        // pay dialog. The submit path calls the same method with real values so that it goes on
        // into payment.
        getSystemConfig("", "");
        getSystemAbout();


        /**
         * 注册支付成功广播
         */
        IntentFilter intentFilter = new IntentFilter();
        // The WeChat branch of payVip only hands the order off. This receiver is where a success
        // announced on PAY_SUCCESS_ACCTION gets the same handling as the Alipay and wallet paths.
        intentFilter.addAction(Constant.PAY_SUCCESS_ACCTION);
        paySuccessBroadcast = new PaySuccessBroadcast();
        LocalBroadcastManager.getInstance(ActPartnerPersonal.this).registerReceiver(paySuccessBroadcast, intentFilter);
    }

    /**
     * Replaced on every showPayDialog call, and kept so the password path and the non-wallet path
     * can close the dialog before payVip runs.
     */
    private DialogPayType mDialogPayType;
    private PaySuccessBroadcast paySuccessBroadcast;
    /**
     * Stays null until a config request succeeds. Submit uses it to choose between fetching the
     * price and opening the dialog directly.
     */
    private HetPaSystemConfig hetPaSystemConfig;

    @OnClick({R.id.btnSubmit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnSubmit:
                // readObject returning null means no user is cached, which is handled as logged
                // out.
                UserInfo userInfo = new UserInfo().readObject();
                if (userInfo == null) {
                    App.getApplication().startLogin();
                    return;
                }
                // If the first fetch has not finished or has failed, the config is fetched again
                // with the user's name and phone, and the success callback then opens the dialog
                // itself.
                if (hetPaSystemConfig == null) {
                    getSystemConfig(userInfo.getName(), userInfo.getPhone());
                } else {
                    showPayDialog(userInfo.getName(),
                            userInfo.getPhone(),
                            Integer.valueOf(hetPaSystemConfig.getVip_price()));
                }
                break;
        }
    }


    //获取金额
    private void getSystemConfig(String userName, String userPhone) {
        OkGo.<LzyResponse<HetPaSystemConfig>>get(Urls.SYSTEM_GET_SYSTEM_CONFIG)
                .tag(this)
                .execute(new DialogCallback<LzyResponse<HetPaSystemConfig>>(ActPartnerPersonal.this, false) {
                    @Override
                    public void onSuccess(Response<LzyResponse<HetPaSystemConfig>> response) {
                        super.onSuccess(response);
                        hetPaSystemConfig = response.body().getData();
                        // vip_price is a numeric string divided by 100 for display. For example,
                        // "9900" parses to 9900, becomes 99.0, is passed to roundByScale with
                        // scale 2, and then gets the ¥ prefix.
                        tvAgentCity.setText(String.valueOf("¥ " + ConvertUtil.roundByScale(Double.valueOf(Integer.valueOf(response.body().getData().getVip_price())) / 100, 2)));
                        // Reached with empty strings when called from initView, so that call only
                        // updates the price text.
                        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(userPhone)) {
                            return;
                        }
                        // The dialog gets the raw integer price, not the value divided by 100.
                        showPayDialog(userName, userPhone, Integer.valueOf(response.body().getData().getVip_price()));

                    }

                    @Override
                    public void onError(Response<LzyResponse<HetPaSystemConfig>> response) {
                        super.onError(response);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }

    private void payVip(PayType payType, String userName, String userPhone, String payPwd) {
        // mParameter is also filled by getSystemAbout, so it is cleared first to drop keys left
        // over from that request.
        mParameter.clear();
        mParameter.put("type", payType.getPayType());
        // For wallet payments this is the MD5 digest of the entered password. For every other type
        // it is an empty string.
        mParameter.put("payPwd", payPwd);
        mParameter.put("name", userName);
        mParameter.put("phone", userPhone);
        OkGo.<LzyResponse<String>>post(Urls.ORDER_PAY_VIP)
                .tag(this)
                .params(mParameter)
                .execute(new DialogCallback<LzyResponse<String>>(ActPartnerPersonal.this, true) {
                    @Override
                    public void onSuccess(Response<LzyResponse<String>> response) {
                        super.onSuccess(response);

                        // The data string means something different for each type: a JSON order
                        // for WeChat, an order string for Alipay, and nothing for wallet, where a
                        // successful request itself counts as paid.
                        if (payType == PayType.WA_CHAT_PAY) {
                            WaChatPayBean waChatPayBean = new Gson().fromJson(response.body().getData(), WaChatPayBean.class);
                            waChatPay(waChatPayBean);
                        } else if (payType == PayType.A_LI_PAY) {
                            aliPay(response.body().getData());
                        } else if (payType == PayType.WALLET_PAY) {
                            ToastUtils.showShort("支付成功");
                            UserInfo userInfo = new UserInfo().readObject();

                            // Only the locally cached user is changed and saved; nothing here
                            // refreshes it from the server.
                            userInfo.setIdentity(1);
                            userInfo.saveObject();

                            new ShowDialog(ActPartnerPersonal.this).showIosAlertDialog("提示", "提交成功，48小时内工作人员会联系您", "知道了", "", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // -1 equals Activity.RESULT_OK, which tells the caller that
                                    // the purchase went through.
                                    setResult(-1);
                                    finish();
                                }
                            }, null);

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

    private void getSystemAbout() {
        mParameter.clear();
        // Asks the about endpoint for the entry with code JoinVipRule. Its content is rendered as
        // HTML into tvRule.
        mParameter.put("code", "JoinVipRule");
        OkGo.<LzyResponse<UserPartnerRule>>get(Urls.PERSON_GET_SYSTEM_ABOUT)
                .tag(this)
                .params(mParameter)
                .execute(new DialogCallback<LzyResponse<UserPartnerRule>>(ActPartnerPersonal.this, true) {
                    @Override
                    public void onSuccess(Response<LzyResponse<UserPartnerRule>> response) {
                        super.onSuccess(response);
                        if (response.body() != null &&
                                response.body().getData() != null) {
                            tvRule.setText(Html.fromHtml(response.body().getData().getContent()));
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<UserPartnerRule>> response) {
                        super.onError(response);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }


    /**
     * 支付方式选择
     *
     * @param userName
     * @param userPhone
     * @param mCurrentAmount
     */
    private void showPayDialog(final String userName, final String userPhone, final int mCurrentAmount) {
        // mCurrentAmount is in the same raw units as vip_price, and the wallet balance check
        // compares against it directly.
        mDialogPayType = new DialogPayType(ActPartnerPersonal.this, mCurrentAmount, false, true, new DialogPayType.PayTypeListener() {
            @Override
            public void onCoupon() {

            }

            @Override
            public void onSubmit(PayType mPayType, Coupon coupon, int index) {

                // Wallet payments are checked against the cached balance and need the pay
                // password. Every other type goes straight to payVip.
                if (mPayType == PayType.WALLET_PAY) {
                    UserInfo userInfo = new UserInfo().readObject();

                    if (userInfo != null) {
                        // The cached money is compared with the raw price. A balance of 5000
                        // against a price of 9900 shows the recharge prompt and sends no request.
                        // A balance of 9900 or more opens the password dialog.
                        if (userInfo.getMoney() < mCurrentAmount) {
                            final DefaultConfirmDialog defaultConfirmDialog = new DefaultConfirmDialog(ActPartnerPersonal.this, "", "您的钱包余额不足，请立即充值");
                            defaultConfirmDialog.setRightButton("立即充值", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // mDialogPayType is not cancelled on this path.
                                    ActEditUseInfoOnlyEditView.gotoOnlyEditView(ActPartnerPersonal.this, EditType.EDIT_RECHARGE);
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
                            new VerificationDialog(ActPartnerPersonal.this, new VerificationDialog.OnPasswordListener() {
                                @Override
                                public void onCompletePassword(String password) {
                                    if (mDialogPayType != null) {
                                        mDialogPayType.cancel();
                                    }
                                    // Only the MD5 digest of the typed password is sent, never the
                                    // password itself.
                                    payVip(mPayType, userName, userPhone, MD5Utils.encode(password));
                                }

                                @Override
                                public void onForgetPwd() {
                                    startActivity(ActPayPwdSetting.class);
                                }
                            }).show();
                        }
                    } else {
                        // If no user is cached at the moment wallet is chosen, the user is sent to
                        // login instead.
                        App.getApplication().startLogin();
                    }


                } else {
                    if (mDialogPayType != null) {
                        mDialogPayType.cancel();
                    }
                    // Non-wallet types need no password, so an empty one is sent.
                    payVip(mPayType, userName, userPhone, "");
                }
            }

            @Override
            public void onCancel() {

            }
        });
        mDialogPayType.show();
    }


    private void aliPay(String orderInfo) {
        // orderInfo is the data string from payVip, passed on unchanged.
        AliPayUtils.payV2(ActPartnerPersonal.this, orderInfo, new AliPayListener() {
            @Override
            public void onSuccess() {
                ToastUtils.showShort("支付成功");
                UserInfo userInfo = new UserInfo().readObject();

                userInfo.setIdentity(1);
                userInfo.saveObject();

                new ShowDialog(ActPartnerPersonal.this).showIosAlertDialog("提示", "提交成功，48小时内工作人员会联系您", "知道了", "", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        setResult(-1);
                        finish();
                    }
                }, null);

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
        // Returns nothing and registers no listener. This screen sees the outcome only through
        // PaySuccessBroadcast.
        WaChatPayUtils.waChatPay(ActPartnerPersonal.this, waChatPayBean);
    }

    /**
     * Registered in initView and unregistered in onDestroy. It ignores the intent's contents and
     * repeats the Alipay and wallet success steps for every PAY_SUCCESS_ACCTION broadcast.
     */
    private class PaySuccessBroadcast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            ToastUtils.showShort("支付成功");
            UserInfo userInfo = new UserInfo().readObject();

            userInfo.setIdentity(1);
            userInfo.saveObject();

            new ShowDialog(ActPartnerPersonal.this).showIosAlertDialog("提示", "提交成功，48小时内工作人员会联系您", "知道了", "", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ActPartnerPersonal.this.setResult(-1);
                    ActPartnerPersonal.this.finish();
                }
            }, null);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        /**
         * 关闭广播
         */
        if (paySuccessBroadcast != null) {
            LocalBroadcastManager.getInstance(ActPartnerPersonal.this).unregisterReceiver(paySuccessBroadcast);
        }
    }
}
