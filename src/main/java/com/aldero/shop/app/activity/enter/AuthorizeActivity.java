/*
 * Links a phone number to the account identified by the login type and openId passed in, using an
 * SMS code and an optional invite code. initParam reads the extras, and initView and initData set
 * up the underlined links, the toolbar and the progress dialog. widgetClick checks the input.
 * Send-code requests a code and starts a 60-second countdown on the button, and submit calls
 * bindPhone. A successful bind stores the returned profile in SPUtils and sets mUserInfo, which
 * onFinish checks to decide whether to notify other screens and close with RESULT_OK.
 */
package com.aldero.shop.app.activity.enter;

import android.app.Activity;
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
import com.blankj.utilcode.util.ServiceUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.boyoi.base.app.utils.Countdown;
import com.aldero.shop.app.R;
import com.aldero.shop.app.activity.ActWebView;
import com.aldero.shop.app.activity.BYActivity;
import com.aldero.shop.app.bean.NormalEvent;
import com.aldero.shop.app.bean.UserInfo;
import com.aldero.shop.app.bean.UserInfoEvent;
import com.aldero.shop.app.http.callback.DialogCallback;
import com.aldero.shop.app.http.mode.LzyResponse;
import com.aldero.shop.app.http.Urls;
import com.aldero.shop.app.service.EMClientService;
import com.aldero.shop.app.utils.ConvertUtil;
import com.aldero.shop.app.utils.RegularUtil;
import com.aldero.shop.app.widget.ToolBarView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.ixralio.by.dialog.CustomProgressDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * 绑定手机
 */
public class AuthorizeActivity extends BYActivity {

  //解释
  @BindView(R.id.explain)
  TextView explain;
  @BindView(R.id.tool_bar)
  ToolBarView toolBar;
  //phone
  @BindView(R.id.phone)
  EditText phone;
  //sms
  @BindView(R.id.sms)
  EditText sms;
  @BindView(R.id.send_code)
  Button sendCode;
  //邀请码
  @BindView(R.id.invite_code)
  EditText inviteCode;
  @BindView(R.id.submit)
  Button submit;
  @BindView(R.id.protocol)
  TextView protocol;
  @BindView(R.id.check_box)
  CheckBox checkBox;

  /**
   * A new Countdown is created for each send-code tap. It is stopped when sending fails and
   * whenever this screen finishes.
   */
  private Countdown mCountdown;
  /**
   * Shown by bindPhone only after the invite-code check passes, and dismissed on every outcome,
   * with an isShowing guard.
   */
  private CustomProgressDialog mCustomProgressDialog;
  /**
   * Non-null only after a bind whose response carried user data; onFinish uses this to tell
   * success from failure.
   */
  private UserInfo mUserInfo;

  //传过来的参数
  private int mType = 0;//登录方式
  private String mName = "";//用户昵称
  private int mGender = 0;//性别
  private String mIconUrl = "";//用户头像
  private String mOpenId = "";//openId

  @Override
  public void initParam(Bundle parame) {
    // Each extra falls back to a default when absent: 0 for the type and gender, and an empty
    // string for the name, icon URL and openId.
    mType = parame.getInt("parameter_one", 0);
    mName = parame.getString("parameter_two", "");
    mGender = parame.getInt("parameter_three", 0);
    mIconUrl = parame.getString("parameter_four", "");
    mOpenId = parame.getString("parameter_five", "");
  }

  @Override
  public int bindLayout() {
    return R.layout.activity_authorize;
  }

  @Override
  public void initView() {
    super.initView();
    // setPaintFlags replaces all paint flags with the underline flag alone, so anti-aliasing has
    // to be turned back on in the next line.
    explain.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
    explain.getPaint().setAntiAlias(true);//抗锯齿
    protocol.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
    protocol.getPaint().setAntiAlias(true);//抗锯齿
  }

  @Override
  public void initData() {
    super.initData();
    toolBar.setTitleText("绑定手机");
    toolBar.setImgBtnLeftIcon(R.mipmap.back_btn);
    mCustomProgressDialog = new CustomProgressDialog(AuthorizeActivity.this);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ButterKnife.bind(this);
  }

  @Override
  public void doBusiness() {

  }

  /**
   * All five ids route to this one method, which switches on the clicked view's id.
   */
  @OnClick({R.id.explain, R.id.tool_left, R.id.send_code, R.id.submit, R.id.protocol})
  @Override
  public void widgetClick(View v) {
    switch (v.getId()) {
      case R.id.explain://解释
        ActWebView.gotoWebViewAct(this, Urls.URL_INVITE_CODE_RULE, "邀请码说明");
        break;
      case R.id.protocol:
        ActWebView.gotoWebViewAct(this, Urls.URL_USER_AGREEMENT, "用户注册协议");
        break;
      case R.id.tool_left://返回
        finish();
        break;
      case R.id.send_code://发送验证码
        // Sending a code uses RegexUtils' simple mobile check, while submit checks against
        // RegularUtil.REGEX_PHONE instead.
        if (!RegexUtils.isMobileSimple(phone.getText().toString())) {
          ToastUtils.showShort("请输入正确手机号码");
          return;
        }
        hideSoftInput();
        phoneCode();
        //倒计时
        mCountdown = new Countdown(sendCode, "%s秒后重新获取", 60);
        mCountdown.start();
        break;
      case R.id.submit://提交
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
        // The agreement checkbox is checked last, after the phone and SMS code are valid.
        if (checkBox.isChecked()) {
          bindPhone();
        } else {
          ToastUtils.showShort("请点击同意用户注册协议");
          return;
        }
        break;
    }
  }

  /**
   * 发送验证码
   */
  public void phoneCode() {
    mParameter.clear();
    mParameter.put("phone", phone.getText().toString());
    mParameter.put("type", "3");
    OkGo.<LzyResponse>get(Urls.PHONE_CODE)
        .tag(this)
        .params(mParameter)
        .execute(new DialogCallback<LzyResponse>(this) {
          @Override
          public void onSuccess(Response<LzyResponse> response) {
            super.onSuccess(response);
            // Status 0 is reported as sent. Any other status stops the countdown early without a
            // message.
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
   * Sends the phone number, SMS code, login type and openId, plus the invite code when one was
   * typed.
   */
  public void bindPhone() {
    mParameter.clear();
    mParameter.put("phone", phone.getText().toString());
    mParameter.put("code", sms.getText().toString());
    mParameter.put("type", String.valueOf(mType));
    mParameter.put("openId", mOpenId);

    // The invite code is optional. When present, it must match REGEX_INVITE_CODE and convert to a
    // nonzero int (0 is the fallback given to convertToInt). The converted number is sent, not the
    // raw text.
    if (!StringUtils.isEmpty(inviteCode.getText().toString())) {
      int code = ConvertUtil.convertToInt(inviteCode.getText().toString(), 0);
      if (!RegexUtils.isMatch(RegularUtil.REGEX_INVITE_CODE, inviteCode.getText().toString()) || code == 0) {
        ToastUtils.showShort("邀请码不正确");
        return;
      }
      mParameter.put("inviteCode", String.valueOf(code));
    }
    // Shown only after validation, so the invite-code rejection above returns with no dialog left
    // open.
    mCustomProgressDialog.show();
    OkGo.<LzyResponse<UserInfo>>post(Urls.BIND_PHONE)//绑定手机
        .tag(this)
        .params(mParameter)
        .execute(new DialogCallback<LzyResponse<UserInfo>>(this, false) {
          @Override
          public void onSuccess(Response<LzyResponse<UserInfo>> response) {
            super.onSuccess(response);
            // A nonzero status stores nothing and leaves mUserInfo null, so onFinish returns
            // without closing the screen.
            if (response.body().getStatus() == 0) {
              // The phone number is saved before the data check, so it stays stored even when the
              // response has no user data.
              SPUtils.getInstance().put("user_phone", phone.getText().toString());
              mUserInfo = response.body().getData();
              if (null != mUserInfo) {
                SPUtils.getInstance().put("user_phone", phone.getText().toString());
                SPUtils.getInstance().put("user_id", mUserInfo.getId());
                // The name, avatar and token overwrite stored values only when the response gives
                // a non-empty value.
                if (!StringUtils.isEmpty(mUserInfo.getName())) {
                  SPUtils.getInstance().put("nick_name", mUserInfo.getName());
                }
                if (!StringUtils.isEmpty(mUserInfo.getHead())) {
                  SPUtils.getInstance().put("avatarUrl", mUserInfo.getHead());
                }
                if (!StringUtils.isEmpty(mUserInfo.getToken())) {
                  SPUtils.getInstance().put("token", mUserInfo.getToken());
                }
                SPUtils.getInstance().put("login_status", true);
                mUserInfo.saveObject();
              } else {
                // The data was null, so mUserInfo is null too; after this toast, onFinish
                // dismisses nothing more and returns early.
                if (null != mCustomProgressDialog && mCustomProgressDialog.isShowing())
                  mCustomProgressDialog.dismiss();
                ToastUtils.showShort("绑定失败");
                return;
              }
            }
          }

          @Override
          public void onError(Response<LzyResponse<UserInfo>> response) {
            super.onError(response);
            // onFinish dismisses the dialog again under the same isShowing guard, so the second
            // call does nothing.
            if (null != mCustomProgressDialog && mCustomProgressDialog.isShowing())
              mCustomProgressDialog.dismiss();
          }

          @Override
          public void onFinish() {
            // This runs after every outcome, success or error. When the bind returned user data it
            // notifies subscribers, starts EMClientService, returns RESULT_OK and closes this screen.
            super.onFinish();
            if (null != mCustomProgressDialog && mCustomProgressDialog.isShowing())
              mCustomProgressDialog.dismiss();
            if (null == mUserInfo) return;
            EventBus.getDefault().post(new NormalEvent());
            EventBus.getDefault().post(new UserInfoEvent());
            ServiceUtils.startService(EMClientService.class);
            setResult(Activity.RESULT_OK);
            AuthorizeActivity.this.finish();
          }
        });
  }

  @Override
  public void finish() {
    super.finish();
    // Stopping the countdown here covers every way the screen closes, including the toolbar back
    // button and the successful bind in onFinish.
    if (null != mCountdown) mCountdown.stop();
  }
}
