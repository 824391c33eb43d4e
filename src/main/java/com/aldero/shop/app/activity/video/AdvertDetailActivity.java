/*
 * Shows one promotion, loaded by the id passed in, and lets the user pay for it by wallet, WeChat
 * or Alipay. initParam stores the id and doBusiness fetches the detail, which fills the views and
 * is kept in mAdvertDetail. A tap on buy opens DialogPayType, and submitting it goes through
 * payOrderV to payActive. Wallet payments first check the locally stored balance and ask for the
 * pay password. The server reply is either handed to a payment SDK helper or, for the wallet, ends
 * the screen with RESULT_OK. Both requests refill the inherited mParameter map, so each clears it
 * first.
 */
package com.aldero.shop.app.activity.video;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.aldero.shop.app.R;
import com.aldero.shop.app.activity.BYActivity;
import com.aldero.shop.app.activity.mine.ActEditUseInfoOnlyEditView;
import com.aldero.shop.app.activity.mine.ActPayPwdSetting;
import com.aldero.shop.app.bean.AdvertDetail;
import com.aldero.shop.app.bean.Coupon;
import com.aldero.shop.app.bean.EditType;
import com.aldero.shop.app.bean.PayType;
import com.aldero.shop.app.bean.UserInfo;
import com.aldero.shop.app.http.callback.DialogCallback;
import com.aldero.shop.app.http.mode.LzyResponse;
import com.aldero.shop.app.http.Urls;
import com.aldero.shop.app.pay.alipay.AliPayListener;
import com.aldero.shop.app.pay.alipay.AliPayUtils;
import com.aldero.shop.app.pay.wachatpay.WaChatPayBean;
import com.aldero.shop.app.pay.wachatpay.WaChatPayUtils;
import com.aldero.shop.app.utils.ConvertUtil;
import com.aldero.shop.app.utils.MD5Utils;
import com.aldero.shop.app.utils.WebUtils;
import com.aldero.shop.app.view.DefaultConfirmDialog;
import com.aldero.shop.app.view.DialogPayType;
import com.aldero.shop.app.view.VerificationDialog;
import com.aldero.shop.app.widget.NoScrollWebView;
import com.aldero.shop.app.widget.ToolBarView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.text.SimpleDateFormat;

public class AdvertDetailActivity extends BYActivity {


    @BindView(R.id.tool_bar)
    ToolBarView    toolBar;
    @BindView(R.id.title)      TextView       title;
    @BindView(R.id.start_time) TextView       startTime;
    @BindView(R.id.end_time)   TextView       endTime;
    @BindView(R.id.web_view)   NoScrollWebView webView;
    @BindView(R.id.price)      TextView       price;
    @BindView(R.id.buy_now)    Button         buyNow;
    /**
     * Defaults to -1 when the bundle has no "parameter_one" int, and is then still sent as the
     * detail request's "id".
     */
    private int activeID = -1;
    /**
     * Stays null until the detail request succeeds, and every payment step reads its money and id.
     */
    private AdvertDetail mAdvertDetail;

    @Override
    public void initParam(Bundle bundle) {
        activeID = bundle.getInt("parameter_one",-1);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_advert_detail;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The generated binding looks views up in the window's decor view, so binding must run
        // after the base onCreate.
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        super.initData();
        toolBar.setTitleText("活动详细");
        toolBar.setImgBtnLeftIcon(R.mipmap.back_btn);
    }

    @Override
    public void doBusiness() {
        getActiveDetail();
    }

    @Override
    @OnClick({R.id.tool_left, R.id.buy_now})
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.tool_left:
                this.finish();
                break;
            case R.id.buy_now:
                // Taps that arrive before the detail has loaded are ignored.
                if (mAdvertDetail == null) {
                    break;
                }
                // A new dialog is made on each tap and kept in mDialogPayType, so the payment
                // callbacks can close it later.
                mDialogPayType = new DialogPayType(this, Integer.valueOf(mAdvertDetail.getMoney()),false,true, new DialogPayType.PayTypeListener() {
                    @Override
                    public void onCancel() {
                        // Closing the pay dialog without paying still returns RESULT_OK and ends
                        // this screen.
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onSubmit(PayType payType, Coupon coupon, int balance) {
                        // Only the chosen pay type and the full price are used; the coupon and
                        // balance passed back are ignored.
                        payOrderV(payType, Integer.valueOf(mAdvertDetail.getMoney()));
                    }

                    @Override
                    public void onCoupon() {

                    }
                });
                mDialogPayType.show();
                break;
        }
    }

    private void payOrderV(final PayType payType, int money) {
        if (payType == PayType.WALLET_PAY) {
            // The balance comes from the locally saved UserInfo, not from the server.
            UserInfo userInfo = new UserInfo().readObject();
            // Only a balance strictly below the price blocks payment: with a balance of 50 and a
            // price of 80 the recharge prompt shows, while a balance of 80 goes on to the password
            // step.
            if (userInfo.getMoney() < money) {
                final DefaultConfirmDialog defaultConfirmDialog = new DefaultConfirmDialog(this, "", "您的钱包余额不足，请立即充值");
                defaultConfirmDialog.setRightButton("立即充值", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ActEditUseInfoOnlyEditView.gotoOnlyEditView(AdvertDetailActivity.this, EditType.EDIT_RECHARGE);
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
                VerificationDialog verificationDialog = new VerificationDialog(this, new VerificationDialog.OnPasswordListener() {
                    @Override
                    public void onCompletePassword(String password) {
                        // The password is MD5-hashed before it is sent, and payment starts only
                        // once it has been fully entered.
                        payActive(payType, MD5Utils.encode(password),activeID);
                    }

                    @Override
                    public void onForgetPwd() {
                        startActivity(ActPayPwdSetting.class);
                    }
                });
                verificationDialog.show();
            }
        } else {
            // WeChat and Alipay need no password, so an empty one is passed and payActive leaves
            // it out.
            payActive(payType, "",activeID);
        }
    }

    private void payActive(final PayType payType, String payPwd, int activeId) {
        // The map is shared with getActiveDetail, so clearing it keeps a stale "id" out of this
        // request.
        mParameter.clear();
        mParameter.put("type", String.valueOf(payType.getPayType()));
        if (payType == PayType.WALLET_PAY) {
            mParameter.put("payPwd", payPwd);
        }
        // The server gets the id of the loaded detail.
        mParameter.put("activeId", String.valueOf(mAdvertDetail.getId()));
        OkGo.<LzyResponse<String>> post(Urls.ORDER_PAY_ACTIVE)
                .tag(this)
                .params(mParameter)
                .execute(new DialogCallback<LzyResponse<String>>(this) {
                    @Override
                    public void onSuccess(Response<LzyResponse<String>> response) {
                        super.onSuccess(response);
                        // The meaning of the returned data depends on the pay type: a JSON order
                        // for WeChat, an order string for Alipay, and nothing needed for the
                        // wallet.
                        if (payType == PayType.WA_CHAT_PAY) {
                            WaChatPayBean mWaChatPayBean = new Gson().fromJson(response.body().getData(), WaChatPayBean.class);
                            // No result is handled here for WeChat, so this screen stays open
                            // after the SDK is launched.
                            waChatPay(mWaChatPayBean);
                        } else if (payType == PayType.A_LI_PAY) {
                            aliPay(response.body().getData());
                        } else if (payType == PayType.WALLET_PAY) {
                            ToastUtils.showShort("支付成功");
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
                        // After a failed request the pay dialog is closed, and the screen stays
                        // open.
                        if (mDialogPayType != null && mDialogPayType.isShowing()) {
                            mDialogPayType.cancel();
                        }
                    }
                });
    }

    private void aliPay(String mAliPayInfo) {
        // The Alipay success path mirrors the wallet one: close the dialog, return RESULT_OK and
        // finish.
        AliPayUtils.payV2(this, mAliPayInfo, new AliPayListener() {
            @Override
            public void onSuccess() {
                ToastUtils.showShort("支付成功");
                if (mDialogPayType != null && mDialogPayType.isShowing()) {
                    mDialogPayType.cancel();
                }
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFile() {
                // Failure and cancel only show a toast, leaving the pay dialog and the screen as
                // they are.
                ToastUtils.showShort("支付失败");
            }

            @Override
            public void onCancel() {
                ToastUtils.showShort("支付取消");
            }
        });
    }

    private void waChatPay(WaChatPayBean bean) {
        WaChatPayUtils.waChatPay(this, bean);
    }

    public void getActiveDetail() {
        mParameter.clear();
        mParameter.put("id", String.valueOf(activeID));
        OkGo.<LzyResponse<AdvertDetail>> get(Urls.ACTIVE_DETAIL)
                .tag(this)
                .params(mParameter)
                .execute(new DialogCallback<LzyResponse<AdvertDetail>>(this) {
                    @Override
                    public void onSuccess(Response<LzyResponse<AdvertDetail>> response) {
                        super.onSuccess(response);
                        // Storing the detail here is what enables the buy button's handler.
                        mAdvertDetail = response.body().getData();
                        title.setText(mAdvertDetail.getName());

                        // Both times are epoch milliseconds shown as yyyy-MM-dd dates.
                        startTime.setText("活动时间："+ TimeUtils.millis2String(mAdvertDetail.getBegin_time(),new SimpleDateFormat("yyyy-MM-dd")));
                        endTime.setText("结束时间："+TimeUtils.millis2String(mAdvertDetail.getEnd_time(),new SimpleDateFormat("yyyy-MM-dd")));
                        price.setText("¥" + ConvertUtil.getPrice(mAdvertDetail.getMoney()));

                        // Each image tag gets an inline style so that images shrink to the web
                        // view's width: "<img src=a>" becomes "<img
                        // style='max-width:100%;height:auto;' src=a>".
                        String content = mAdvertDetail.getContent().replace("<img", "<img style='max-width:100%;height:auto;'");
                        WebUtils.initWebView(webView, content, null);
                    }

                    @Override
                    public void onError(Response<LzyResponse<AdvertDetail>> response) {
                        super.onError(response);
                    }
                });
    }


    /**
     * Set on each buy tap; the wallet and Alipay success paths and request errors cancel it if it
     * is still showing.
     */
    private DialogPayType mDialogPayType;

}
