/*
 * Screen for changing the account's phone number in two steps. The send-code button validates the
 * input against the stored UserInfo and requests an SMS code. On a zero status it starts a
 * 60-second countdown on that button. Submit validates the number format and code, then posts
 * both. On success it writes the new number into the stored UserInfo, returns RESULT_OK and
 * finishes. The countdown field is shared by the request callbacks and onDestroy, and the
 * inherited mParameter map is reused by both requests.
 */
package com.aldero.shop.app.activity.mine;

import android.app.Activity;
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
import com.mivemex.app.App;
import com.aldero.shop.app.bean.UserInfo;
import com.aldero.shop.app.http.callback.DialogCallback;
import com.aldero.shop.app.http.mode.LzyResponse;
import com.aldero.shop.app.http.Urls;
import com.aldero.shop.app.utils.Utils;
import com.aldero.shop.app.widget.ToolBarView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

/**
 * 修改电话
 */
public class ActEditPhone extends BYActivity {


    @BindView(R.id.tool_bar)
    ToolBarView toolBar;
    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.etSms)
    EditText etSms;
    @BindView(R.id.btnSendCode)
    TextView btnSendCode;
    @BindView(R.id.btnSubmit)
    TextView btnSubmit;

    /**
     * Null until the first successful code request, and replaced by a new instance on each later
     * success. It is stopped on request errors, on non-zero statuses and in onDestroy.
     */
    private Countdown mCountdown;

    @Override
    public void initView() {
        super.initView();
        toolBar.setTitleText("修改联系方式");
        toolBar.setImgBtnLeftIcon(R.mipmap.back_btn);
        toolBar.setOnLeftBtnClickListner(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public int bindLayout() {
        return R.layout.act_edit_phone;
    }

    @OnClick({R.id.btnSendCode, R.id.btnSubmit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnSendCode:
                // A null result means no stored user, which is handled by sending the user to
                // login below.
                UserInfo sUserInfo = new UserInfo().readObject();
                String phone = etPhone.getText().toString().trim();
                // The empty-input check comes first, so a blank number gets this toast even when
                // no user is stored.
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showShort("请输入手机号");
                    return;
                }
                if (sUserInfo == null) {
                    App.getApplication().startLogin();
                    ToastUtils.showShort("未获取到用户信息，请重新登录");
                    return;
                }

                // Compares against the stored number after trimming, so " 13800000000 " matches a
                // stored "13800000000" and no code is sent.
                if (sUserInfo.getPhone().equals(phone)) {
                    ToastUtils.showShort("新旧手机号一致,无需修改");
                    return;
                }

                phoneCode(phone);
                break;
            case R.id.btnSubmit:
                String newPhone = etPhone.getText().toString().trim();
                String code = etSms.getText().toString().trim();
                // Checks run in the order number present, number format, code present, so only the
                // first failure is toasted.
                if (TextUtils.isEmpty(newPhone)) {
                    ToastUtils.showShort("请输入手机号码");
                    return;
                }
                if (!Utils.isMobileNO(newPhone)) {
                    ToastUtils.showShort("请输入正确手机号码");
                    return;
                }
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.showShort("请输入短信验证码");
                    return;
                }
                // The stored user is only checked for presence here; changePhone reads it again
                // after the server responds.
                UserInfo userInfo = new UserInfo().readObject();
                if (userInfo == null) {
                    App.getApplication().startLogin();
                    ToastUtils.showShort("未获取到用户信息，请重新登录");
                    return;
                }

                changePhone(code, newPhone);
                break;
            default:
                break;
        }
    }


    /**
     * 发送验证码
     */
    public void phoneCode(String phone) {
        // Cleared first because the map is shared, so keys from an earlier request, such as code
        // from changePhone, are not sent along.
        mParameter.clear();
        mParameter.put("phone", phone);
        mParameter.put("type", "5");
        // Tagged with the activity so OkGo can cancel the request by tag.
        OkGo.<LzyResponse>get(Urls.PHONE_CODE)
                .tag(this)
                .params(mParameter)
                .execute(new DialogCallback<LzyResponse>(this, true) {
                    @Override
                    public void onSuccess(Response<LzyResponse> response) {
                        super.onSuccess(response);
                        // Only status 0 starts the countdown. Any other status stops a running one
                        // so the button can be used again.
                        if (response.body().getStatus() == 0) {
                            mCountdown = new Countdown(btnSendCode, "%s秒后重新获取", 60);
                            mCountdown.start();
                            ToastUtils.showShort("验证码下发成功");
                        } else {
                            // The null check covers a failure before any countdown has been
                            // created.
                            if (mCountdown != null) {
                                if (mCountdown.isRunning()) {
                                    mCountdown.stop();
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse> response) {
                        super.onError(response);
                        ToastUtils.showShort("验证码下发失败");
                        if (mCountdown != null) {
                            if (mCountdown.isRunning()) {
                                mCountdown.stop();
                            }
                        }
                    }
                });
    }

    /**
     * 修改电话
     */
    public void changePhone(String code, String newPhone) {
        mParameter.clear();
        mParameter.put("phone", newPhone);
        mParameter.put("code", code);
        OkGo.<LzyResponse>post(Urls.USER_CHANGE_PHONE)
                .tag(this)
                .params(mParameter)
                .execute(new DialogCallback<LzyResponse>(this, true) {
                    @Override
                    public void onSuccess(Response<LzyResponse> response) {
                        super.onSuccess(response);
                        // Rewrites the stored user so later reads of UserInfo see the new number,
                        // then reports RESULT_OK to the caller before closing.
                        UserInfo userInfo = new UserInfo().readObject();
                        userInfo.setPhone(newPhone);
                        userInfo.saveObject();

                        setResult(Activity.RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onError(Response<LzyResponse> response) {
                        super.onError(response);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a countdown still running when the screen is destroyed, so it no longer drives the
        // button.
        if (mCountdown != null) {
            if (mCountdown.isRunning()) {
                mCountdown.stop();
            }
        }
    }

}
