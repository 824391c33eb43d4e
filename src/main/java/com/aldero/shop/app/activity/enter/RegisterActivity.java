/*
 * Registration screen where the user enters a phone number, requests an SMS code, may add an
 * invite code, and submits once the agreement box is ticked. Clicks on the bound views all go to
 * widgetClick, which validates input and then calls phoneCode or register. Both methods refill the
 * shared mParameter map and send an OkGo request tagged with this activity. A Countdown on the
 * send button starts after each code request and is stopped when that request fails, when the
 * server returns a nonzero status, or when the screen finishes.
 */
package com.aldero.shop.app.activity.enter;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.boyoi.base.app.utils.Countdown;
import com.aldero.shop.app.R;
import com.aldero.shop.app.activity.ActWebView;
import com.aldero.shop.app.activity.BYActivity;
import com.aldero.shop.app.http.callback.DialogCallback;
import com.aldero.shop.app.http.mode.LzyResponse;
import com.aldero.shop.app.http.Urls;
import com.aldero.shop.app.utils.ConvertUtil;
import com.aldero.shop.app.utils.RegularUtil;
import com.aldero.shop.app.widget.ToolBarView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

public class RegisterActivity extends BYActivity {
    @BindView(R.id.tool_bar)
    ToolBarView toolBar;
    @BindView(R.id.explain)
    TextView explain;
    @BindView(R.id.protocol)
    TextView protocol;
    @BindView(R.id.phone)
    EditText phone;
    @BindView(R.id.sms)
    EditText sms;
    @BindView(R.id.send_code)
    Button sendCode;
    @BindView(R.id.invite_code)
    EditText inviteCode;
    @BindView(R.id.submit)
    Button submit;
    @BindView(R.id.check_box)
    CheckBox checkBox;

    /**
     * Created anew on every valid send-code click and null until the first one; phoneCode's
     * callbacks and finish stop it.
     */
    private Countdown mCountdown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_register;
    }

    @Override
    public void initParam(Bundle param) {
    }

    @Override
    public void initView() {
        super.initView();
        // Underlines the two link-style texts; anti-aliasing keeps the underlined glyphs smooth.
        explain.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        explain.getPaint().setAntiAlias(true);

        protocol.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        protocol.getPaint().setAntiAlias(true);
    }

    @Override
    public void initData() {
        super.initData();

        toolBar.setTitleText("注册账号");
        toolBar.setImgBtnLeftIcon(R.mipmap.back_btn);
        // The left toolbar button goes back through onBackPressed.
        toolBar.setOnLeftBtnClickListner(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    public void doBusiness() {

    }

    /**
     * Single entry point for the five bound click targets; each case opens a web page, sends a
     * request, or closes the screen.
     */
    @OnClick({R.id.explain, R.id.protocol, R.id.send_code, R.id.submit, R.id.tool_left})
    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.explain:
                ActWebView.gotoWebViewAct(this, Urls.URL_INVITE_CODE_RULE, "邀请码说明");
                break;
            case R.id.protocol:
                ActWebView.gotoWebViewAct(this, Urls.URL_USER_AGREEMENT, "用户注册协议");
                break;
            case R.id.send_code:
                // Only a simple mobile-number check guards the code request; an invalid number
                // shows a toast, and no request is sent and no countdown is started.
                if (!RegexUtils.isMobileSimple(phone.getText().toString())) {
                    ToastUtils.showShort("请输入正确手机号码");
                    return;
                }
                phoneCode();

                // The countdown starts as soon as the request is queued, before any reply, and
                // phoneCode's callbacks stop it if the code was not issued. It gets the send
                // button, a pattern whose %s slot takes the remaining count, and 60.
                mCountdown = new Countdown(sendCode, "%s秒后重新获取", 60);
                mCountdown.start();
                break;
            case R.id.submit:
                // Checks run in order and stop at the first failure: empty phone, phone not
                // matching REGEX_PHONE, SMS code not matching REGEX_SMS_CODE, then the unticked
                // agreement box; register runs only when all of them pass.
                if (StringUtils.isEmpty(phone.getText().toString())) {
                    ToastUtils.showShort("请输入手机号码");
                    return;
                }
                if (!RegexUtils.isMatch(RegularUtil.REGEX_PHONE, phone.getText().toString())) {
                    ToastUtils.showShort("请输入正确手机号码");
                    return;
                }
                if (!RegexUtils.isMatch(RegularUtil.REGEX_SMS_CODE, sms.getText().toString())) {
                    ToastUtils.showShort("请输入4位数验证码");
                    return;
                }

                if (checkBox.isChecked()) {
                    register();
                } else {
                    ToastUtils.showShort("请点击同意用户注册协议");
                }
                break;
            case R.id.tool_left:
                finish();
                break;
        }
    }

    /**
     * 发送短信验证码
     */
    public void phoneCode() {
        // Cleared first because mParameter is shared with register; without this, keys left by an
        // earlier request, such as code or inviteCode, would be sent as well.
        mParameter.clear();
        mParameter.put("phone", phone.getText().toString());
        mParameter.put("type", "2");

        GetRequest<LzyResponse> request = OkGo.<LzyResponse>get(Urls.PHONE_CODE)
                .tag(this)
                .params(mParameter);
        request.execute(new DialogCallback<LzyResponse>(this) {
            @Override
            public void onSuccess(Response<LzyResponse> response) {
                super.onSuccess(response);
                // Status 0 means the code was sent; any other status stops the countdown started
                // in widgetClick, as does a network error below.
                if (response.body().getStatus() == 0) {
                    ToastUtils.showShort("验证码下发成功");
                } else {
                    mCountdown.stop();
                }
            }

            @Override
            public void onError(Response<LzyResponse> response) {
                super.onError(response);
                ToastUtils.showShort("验证码下发失败");
                mCountdown.stop();
            }
        });
    }

    /**
     * 注册
     */
    public void register() {
        // Starts from an empty map so the type key left by phoneCode is not posted with the
        // registration.
        mParameter.clear();
        mParameter.put("phone", phone.getText().toString());
        mParameter.put("code", sms.getText().toString());

        String inviteCodeStr = inviteCode.getText().toString();
        // The invite code is optional, and when it is blank no inviteCode key is sent. A filled
        // code must match REGEX_INVITE_CODE and convert to a nonzero int, with 0 passed as the
        // fallback. Any text that ends up as 0 is therefore rejected with a toast, and nothing is
        // posted.
        if (!StringUtils.isEmpty(inviteCodeStr)) {
            int invitCode = ConvertUtil.convertToInt(inviteCode.getText().toString(), 0);
            if (!RegexUtils.isMatch(RegularUtil.REGEX_INVITE_CODE, inviteCodeStr) || invitCode == 0) {
                ToastUtils.showShort("邀请码不正确");
                return;
            }
            // Sent as the decimal form of the converted int rather than the typed text.
            mParameter.put("inviteCode", String.valueOf(invitCode));
        }

        PostRequest<LzyResponse> request = OkGo.<LzyResponse>post(Urls.USER_REGISTER)
                .tag(this)
                .params(mParameter);
        request.execute(new DialogCallback<LzyResponse>(this) {
            @Override
            public void onSuccess(Response<LzyResponse> response) {
                super.onSuccess(response);
                // On status 0 the phone is saved under user_phone in the default SharedPreferences
                // and the screen closes; any other status leaves the form open with no message
                // from this code.
                if (response.body().getStatus() == 0) {
                    SPUtils.getInstance().put("user_phone", phone.getText().toString());
                    ToastUtils.showShort("注册成功");
                    finish();
                }
            }

            @Override
            public void onError(Response<LzyResponse> response) {
                super.onError(response);
            }
        });
    }

    @Override
    public void finish() {
        // Stops a running countdown whichever path closes the screen, whether after a successful
        // registration or from tool_left; the null check covers a screen closed before any code
        // was requested.
        super.finish();
        if (mCountdown != null) {
            mCountdown.stop();
        }
    }
}
