/*
 * Implements a screen for setting a payment password, verified by a code sent to the user's phone.
 * Clicks on the send-code button and the confirm button both go to one handler. That handler
 * validates the typed fields and then calls one of two requests. The two requests share the
 * inherited parameter map, so each clears it before filling it. The confirm path expects a code
 * that was already sent to the same phone number, though nothing in this class enforces that
 * order.
 */
package com.aldero.shop.app.activity.mine;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.boyoi.base.app.utils.Countdown;
import com.aldero.shop.app.R;
import com.aldero.shop.app.activity.BYActivity;
import com.aldero.shop.app.http.callback.DialogCallback;
import com.aldero.shop.app.http.mode.LzyResponse;
import com.aldero.shop.app.http.Urls;
import com.aldero.shop.app.utils.MD5Utils;
import com.aldero.shop.app.utils.Utils;
import com.aldero.shop.app.widget.ToolBarView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

/**
 * 支付密码设置
 */
public class ActPayPwdSetting extends BYActivity {
    @BindView(R.id.tool_bar)
    ToolBarView toolBar;
    @BindView(R.id.etUserPhone)
    EditText etUserPhone;
    @BindView(R.id.etSmsCode)
    EditText etSmsCode;
    @BindView(R.id.btnSendCode)
    TextView btnSendCode;
    @BindView(R.id.etPayPwd)
    EditText etPayPwd;
    @BindView(R.id.etResetPayPwd)
    EditText etResetPayPwd;
    @BindView(R.id.btnConfirm)
    TextView btnConfirm;
    /**
     * Replaced with a new instance on each successful code request; it drives the send-code
     * button's label.
     */
    private Countdown mCountdown;

    @Override
    public int bindLayout() {
        return R.layout.act_pay_pwd_setting;
    }

    @Override
    public void initView() {
        super.initView();
        toolBar.setTitleText("密码设置");
        toolBar.setImgBtnLeftIcon(R.mipmap.back_btn);
        toolBar.setOnLeftBtnClickListner(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Both bound buttons arrive here and are told apart by view id; any other id falls through and
     * does nothing.
     */
    @OnClick({R.id.btnSendCode, R.id.btnConfirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnConfirm:
                // Every field is trimmed before checking, so " 1234 " counts as the four-character
                // code "1234".
                String phoneNumber = etUserPhone.getText().toString().trim();
                String smsCode = etSmsCode.getText().toString().trim();
                String payPwd = etPayPwd.getText().toString().trim();
                String resetPayPwd = etResetPayPwd.getText().toString().trim();

                // The checks run in order and only the first failure is shown, so an empty phone
                // hides every later problem. The request is sent only when every check passes.
                if (TextUtils.isEmpty(phoneNumber)) {
                    ToastUtils.showShort("请输入手机号");
                } else if (!Utils.isMobileNO(phoneNumber)) {
                    ToastUtils.showShort("请输入正确的手机号");
                } else if (TextUtils.isEmpty(smsCode)) {
                    ToastUtils.showShort("请输入验证码");
                } else if (smsCode.length() != 4) {
                    ToastUtils.showShort("请输入正确的验证码");
                } else if (TextUtils.isEmpty(payPwd)) {
                    ToastUtils.showShort("请输入支付密码");
                } else if (payPwd.length() != 6) {
                    ToastUtils.showShort("请输入6位数的支付密码");
                } else if (TextUtils.isEmpty(resetPayPwd)) {
                    ToastUtils.showShort("请再次输入支付密码");
                } else if (resetPayPwd.length() != 6) {
                    ToastUtils.showShort("请输入6位数的支付密码");
                } else if (!payPwd.equals(resetPayPwd)) {
                    ToastUtils.showShort("两次密码不一致");
                } else {
                    setPayPwd(phoneNumber, smsCode, payPwd);
                }
                break;
            case R.id.btnSendCode:
                String phoneNum = etUserPhone.getText().toString().trim();

                if (TextUtils.isEmpty(phoneNum)) {
                    ToastUtils.showShort("请输入手机号");
                } else if (!Utils.isMobileNO(phoneNum)) {
                    ToastUtils.showShort("请输入正确的手机号");
                } else {
                    getPhoneCode(phoneNum);
                }
                break;
        }
    }


    /**
     * Requests a verification code for the phone number and starts the resend countdown only when
     * the server reports success.
     */
    public void getPhoneCode(String phone) {
        // Clearing first keeps keys from an earlier request, such as "code" or "payPwd", from
        // being sent with this one.
        mParameter.clear();
        mParameter.put("phone", phone);
        mParameter.put("type", "4");
        // The request is tagged with the activity, so OkGo can cancel it by that tag.
        OkGo.<LzyResponse>get(Urls.PHONE_CODE)
                .tag(this)
                .params(mParameter)
                .execute(new DialogCallback<LzyResponse>(this) {
                    @Override
                    public void onSuccess(Response<LzyResponse> response) {
                        super.onSuccess(response);
                        // Only a status of 0 counts as sent. Any other status shows no message
                        // here and starts no countdown.
                        if (response.body().getStatus() == 0) {
                            ToastUtils.showShort("验证码下发成功");
                            // Builds the countdown on the send-code button with a 60-second length
                            // and a format string for the remaining seconds.
                            mCountdown = new Countdown(btnSendCode, "%s秒后重新获取", 60);
                            mCountdown.start();
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse> response) {
                        super.onError(response);
                    }
                });
    }

    /**
     * Sends the phone, the code and the encoded password, then closes the screen when the request
     * succeeds.
     */
    public void setPayPwd(String phone, String smsCode, String payPwd) {
        mParameter.clear();
        mParameter.put("phone", phone);
        mParameter.put("code", smsCode);
        // The password is passed through MD5Utils.encode and is never sent as typed.
        mParameter.put("payPwd", MD5Utils.encode(payPwd));
        OkGo.<LzyResponse<String>>post(Urls.PERSON_SET_PAY_PWD)
                .tag(this)
                .params(mParameter)
                .execute(new DialogCallback<LzyResponse<String>>(this, true) {
                    @Override
                    public void onSuccess(Response<LzyResponse<String>> response) {
                        super.onSuccess(response);
                        ToastUtils.showShort("设置成功");
                        // Finishing returns to the previous screen without setting a result.
                        finish();
                    }

                    @Override
                    public void onError(Response<LzyResponse<String>> response) {
                        super.onError(response);
                    }
                });
    }
}
