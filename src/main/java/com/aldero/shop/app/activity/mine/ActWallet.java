/*
 * Shows the user's wallet screen. initView starts a server fetch of a money summary, and the
 * result is both cached into the app's UserInfo and rendered as four amounts and two
 * payout-account labels. Clicks on any of the eleven buttons are routed through onViewClicked to
 * withdraw, recharge, detail-list, pay-password and account-setting screens. Screens started with
 * request code 1 make onActivityResult fetch the balance again, and request code 3 results carry
 * an edited account label. Binding WeChat runs Umeng authorization, posts the returned openid to
 * the server, and then clears that authorization.
 */
package com.aldero.shop.app.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.aldero.shop.app.R;
import com.aldero.shop.app.activity.BYActivity;
import com.mivemex.app.App;
import com.aldero.shop.app.bean.EditType;
import com.aldero.shop.app.bean.Money;
import com.aldero.shop.app.bean.UserInfo;
import com.aldero.shop.app.http.callback.DialogCallback;
import com.aldero.shop.app.http.mode.LzyResponse;
import com.aldero.shop.app.http.Urls;
import com.aldero.shop.app.utils.ConvertUtil;
import com.aldero.shop.app.utils.PlatformUtils;
import com.aldero.shop.app.widget.ToolBarView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * @Description: 我的钱包 Activity
 */
public class ActWallet extends BYActivity {

    /**
     * Each field is assigned by ActWallet_ViewBinding from the layout returned by bindLayout. The
     * fields are null before binding and again after unbind.
     */
    @BindView(R.id.tool_bar)
    ToolBarView toolBar;
    @BindView(R.id.tvWalletBalance)
    TextView tvWalletBalance;//钱包金额
    @BindView(R.id.btnWalletWithdraw)
    TextView btnWalletWithdraw;//提现
    @BindView(R.id.btnWalletDetails)
    TextView btnWalletDetails;//明细
    @BindView(R.id.btnWalletRecharge)
    TextView btnWalletRecharge;//充值

    /**
     * Unlike the other three amounts, this one is shown exactly as getCurrency returns it, with no
     * division by 100 and no rounding.
     */
    @BindView(R.id.tvKDBalance)
    TextView tvKDBalance;//K豆余额
    @BindView(R.id.btnKDWithdraw)
    TextView btnKDWithdraw;//提现
    @BindView(R.id.btnKDDetails)
    TextView btnKDDetails;//明细
    @BindView(R.id.btnKDRecharge)
    TextView btnKDRecharge;//充值

    @BindView(R.id.tvHistIncome)
    TextView tvHistIncome;//历史收入
    @BindView(R.id.btnSettingPayPwd)
    TextView btnSettingPayPwd;//设置支付密码 按钮
    @BindView(R.id.btnHisIncomeDetails)
    TextView btnHisIncomeDetails;//历史收入 明细

    @BindView(R.id.tvEndorsementIncome)
    TextView tvEndorsementIncome;//代言收入
    @BindView(R.id.btnEndorsementIncomeDetails)
    TextView btnEndorsementIncomeDetails;//代言收入 明细

    @BindView(R.id.btnWaChatPay)
    TextView btnWaChatPay;//微信支付
    @BindView(R.id.btnALiPay)
    TextView btnALiPay;//支付宝

    /**
     * Dereferences toolBar, so the view binding must already have run. The first balance fetch
     * starts here, so the amounts stay blank until the response arrives.
     */
    @Override
    public void initView() {
        super.initView();
        toolBar.setImgBtnLeftIcon(R.mipmap.back_btn);
        toolBar.setOnLeftBtnClickListner(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        toolBar.setTitleText("我的钱包");
        getMyMoney();
    }

    /**
     * The server sends the wallet, history and endorsement amounts in hundredths. Each is divided
     * by 100 and passed to ConvertUtil.roundByScale with scale 2. For example, money 12345 becomes
     * 123.45 and is shown as "¥ 123.45".
     */
    private void setViewData(Money money) {
        double wallet = money.getMoney();
        tvWalletBalance.setText(String.valueOf("¥ " + ConvertUtil.roundByScale(wallet / 100, 2)));
        tvKDBalance.setText(String.valueOf("¥ " + money.getCurrency()));
        // The divisor 100.0 forces floating division whatever numeric type the getter returns.
        // Integer division would drop the fraction, so 12345 would become 123.
        tvHistIncome.setText(String.valueOf("¥ " + ConvertUtil.roundByScale(money.getBuyHistory() / 100.0, 2)));
        tvEndorsementIncome.setText(String.valueOf("¥ " + ConvertUtil.roundByScale(money.getRepHistory() / 100.0, 2)));
        // TextUtils.isEmpty covers both null and "". A missing account name falls back to the
        // "去设置" prompt instead of showing an empty button.
        if (!TextUtils.isEmpty(money.getAlipay_name())) {
            btnALiPay.setText(money.getAlipay_name());
        } else {
            btnALiPay.setText("去设置");
        }
        if (!TextUtils.isEmpty(money.getOpenid_wx())) {
            btnWaChatPay.setText(money.getOpenid_wx());
        } else {
            btnWaChatPay.setText("去设置");
        }
    }

    /**
     * One handler serves every clickable view and chooses the action by view id. An id not listed
     * in the switch does nothing.
     */
    @OnClick({R.id.btnWalletWithdraw, R.id.btnWalletDetails, R.id.btnWalletRecharge, R.id.btnKDWithdraw,
            R.id.btnKDDetails, R.id.btnKDRecharge, R.id.btnSettingPayPwd, R.id.btnHisIncomeDetails,
            R.id.btnEndorsementIncomeDetails, R.id.btnWaChatPay, R.id.btnALiPay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnWalletWithdraw://提现:余额
                // Started for result with request code 1, so returning RESULT_OK refreshes the
                // balance through onActivityResult.
                Bundle bundle = new Bundle();
                bundle.putSerializable("edit_type", EditType.EDIT_WITHDRAW);
                startActivityForResult(ActWithdraw.class, bundle, 1);
                break;
            case R.id.btnWalletDetails://明细:余额
                Bundle bundle2 = new Bundle();
                // The "request_code" extra is a Bundle value, not an activity request code. Across
                // this switch, 0 selects balance details, 1 K豆, 2 history income and 3 endorsement
                // income.
                bundle2.putInt("request_code", 0);
                startActivity(ActMoneyDetailsList.class, bundle2);
                break;
            case R.id.btnWalletRecharge://余额充值:充值
                ActEditUseInfoOnlyEditView.gotoOnlyEditView(this, EditType.EDIT_RECHARGE);
                break;

            case R.id.btnKDWithdraw://提现:k币
                Bundle bundleKD = new Bundle();
                bundleKD.putSerializable("edit_type", EditType.EDIT_KD_WITHDRAW);
                // Started without a result request, unlike the balance withdrawal, so coming back
                // from it does not refetch the amounts.
                startActivity(ActWithdraw.class, bundleKD);
                break;
            case R.id.btnKDDetails://明细:K币
                Bundle bundleKd = new Bundle();
                bundleKd.putInt("request_code", 1);
                startActivity(ActMoneyDetailsList.class, bundleKd);
                break;
            case R.id.btnKDRecharge://K币充值
                // No extras are passed. Request code 1 makes a RESULT_OK return refetch the
                // balance.
                startActivityForResult(ActKDRecharge.class, null, 1);
                break;

            case R.id.btnSettingPayPwd://设置支付密码
                startActivity(ActPayPwdSetting.class);
                break;

            case R.id.btnHisIncomeDetails://明细:历史收入
                Bundle bundleHis = new Bundle();
                bundleHis.putInt("request_code", 2);
                startActivity(ActMoneyDetailsList.class, bundleHis);
                break;

            case R.id.btnEndorsementIncomeDetails://明细:代言收入
                Bundle bundleEndorsement = new Bundle();
                bundleEndorsement.putInt("request_code", 3);
                startActivity(ActMoneyDetailsList.class, bundleEndorsement);
                break;


            case R.id.btnWaChatPay://添加微信账号 //判断是否安装微信 
                // Authorization runs only if PlatformUtils reports WeChat as available. Otherwise
                // the user only gets a toast and nothing is sent.
                if (PlatformUtils.isWeixinAvilible(this)) {
                    authorization(SHARE_MEDIA.WEIXIN);
                } else {
                    ToastUtils.showShort("请先安装微信");
                }
                break;

            case R.id.btnALiPay://添加支付宝账号
                // If a result comes back with request code 3, onActivityResult writes the returned
                // account to btnALiPay for every edit type except EDIT_WE_CHAT_PAY.
                ActPaySetting.gotoActPaySetting(ActWallet.this, EditType.EDIT_A_LI_PAY);
                break;
            default:
                break;
        }
    }

    /**
     * Only RESULT_OK is handled locally. Code 3 updates an account label, code 1 refetches, and
     * any other OK code is ignored. Every non-OK result is passed to UMShareAPI instead.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("------------>", "------requestCode---------->" + requestCode + "    ---resultCode----->" + resultCode);
        if (resultCode == RESULT_OK) {
            if (requestCode == 3 && data != null) {
                EditType editType = (EditType) data.getSerializableExtra("edit_type");
                String payCount = (String) data.getSerializableExtra("pay_count");
                // Both extras must be present and pay_count must be non-empty. Otherwise neither
                // label changes.
                if (editType != null && !TextUtils.isEmpty(payCount)) {
                    if (editType == EditType.EDIT_WE_CHAT_PAY) {
                        btnWaChatPay.setText(payCount);
                    } else {
                        btnALiPay.setText(payCount);
                    }
                }
            } else if (requestCode == 1) {
                getMyMoney();//充值或提现后,重新获取余额
            }
        } else {
            UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Sends a GET tagged with this activity, so OkGo can cancel it by that tag. On success the
     * shared UserInfo is updated before the views are filled.
     */
    private void getMyMoney() {
        OkGo.<LzyResponse<Money>>get(Urls.PERSON_MY_MONEY)
                .tag(this)
                .execute(new DialogCallback<LzyResponse<Money>>(this, false) {

                    @Override
                    public void onSuccess(Response<LzyResponse<Money>> response) {
                        super.onSuccess(response);
                        // If the response, its body or its data is null, nothing is cached or
                        // displayed, and the previous text stays.
                        if (response != null && response.body() != null && response.body().getData() != null) {
                            UserInfo userInfo = App.getApplication().getUserInfo();
                            if (userInfo != null) {
                                // Only the money field is copied into the cached UserInfo, which
                                // is then persisted with saveObject. The other amounts live only
                                // in the views.
                                userInfo.setMoney(response.body().getData().getMoney());
                                userInfo.saveObject();
                            }
                            setViewData(response.body().getData());
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<Money>> response) {
                        super.onError(response);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }

    /**
     * Reuses the mParameter map held by the activity. Clearing it first ensures that "account" is
     * the only parameter posted.
     */
    private void paySetting(final String account) {
        mParameter.clear();
        mParameter.put("account", account);
        OkGo.<LzyResponse<String>>post(Urls.PERSON_SET_OPENID_WX)
                .tag(this)
                .params(mParameter)
                .execute(new DialogCallback<LzyResponse<String>>(this, true) {

                    @Override
                    public void onSuccess(Response<LzyResponse<String>> response) {
                        super.onSuccess(response);
                        // The label shows the account string that was posted, here the WeChat
                        // openid, and nothing from the response body.
                        btnWaChatPay.setText(account);
                        ToastUtils.showShort("设置成功");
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
     * Asks UMShareAPI to authorize before it reads user info, then requests the platform info. The
     * result arrives in authListener.
     */
    private void authorization(SHARE_MEDIA platform) {
        UMShareConfig config = new UMShareConfig();
        config.isNeedAuthOnGetUserInfo(true);
        UMShareAPI.get(this).setShareConfig(config);
        UMShareAPI.get(this).getPlatformInfo(this, platform, authListener);
    }

    /**
     * Only onComplete acts. Start, error and cancel do nothing, so a failed or cancelled
     * authorization leaves the label unchanged and posts nothing.
     */
    UMAuthListener authListener = new UMAuthListener() {

        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            String uid = data.get("uid");
            // Only the openid is posted to the server. Once the post has been issued, the stored
            // authorization for the platform is deleted.
            String openid = data.get("openid");
            paySetting(openid);
            UMShareAPI.get(ActWallet.this).deleteOauth(ActWallet.this, platform, null);
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {

        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {

        }
    };

    /**
     * Supplies the layout resource for this screen. It must contain every id that
     * ActWallet_ViewBinding looks up.
     */
    @Override
    public int bindLayout() {
        return R.layout.act_wallet;
    }
}
