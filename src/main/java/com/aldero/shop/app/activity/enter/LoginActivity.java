/*
 * Login screen offering phone plus SMS-code login, QQ and WeChat login, and a visitor button that
 * leaves without logging in. widgetClick checks the input and sends requests through OkGo. A
 * successful response writes the phone, id, name, avatar and token to SPUtils preferences, saves
 * the UserInfo, posts a UserInfoEvent, starts background services and finishes. Third-party login
 * first gets the profile from UMShareAPI, then posts it to the same login URL with loginType 2; if
 * the server returns no phone, AuthorizeActivity opens with request code 0. EventBus registration
 * in initData is paired with unregister in onDestroy, and any NormalEvent closes the screen.
 */
package com.aldero.shop.app.activity.enter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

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
import com.aldero.shop.app.activity.BYActivity;
import com.aldero.shop.app.activity.NavActivity;
import com.aldero.shop.app.bean.NormalEvent;
import com.aldero.shop.app.bean.UserInfo;
import com.aldero.shop.app.bean.UserInfoEvent;
import com.aldero.shop.app.http.callback.DialogCallback;
import com.aldero.shop.app.http.mode.LzyResponse;
import com.aldero.shop.app.http.Urls;
import com.aldero.shop.app.service.EMClientService;
import com.aldero.shop.app.service.UserInfoService;
import com.aldero.shop.app.utils.PlatformUtils;
import com.aldero.shop.app.utils.RegularUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.ixralio.by.dialog.CustomProgressDialog;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends BYActivity {
    @BindView(R.id.phone)
    EditText phone;
    @BindView(R.id.sms)
    EditText sms;
    @BindView(R.id.send_code)
    Button sendCode;
    @BindView(R.id.submit)
    Button submit;
    @BindView(R.id.visitor)
    ImageView visitor;

    private CustomProgressDialog mCustomProgressDialog;
    private Countdown mCountdown;
    /**
     * True when the caller passed parameter_one as true; it decides whether the visitor button
     * opens NavActivity or just finishes.
     */
    private boolean mLoginOut = false;
    /**
     * Profile fields from the latest third-party authorization, handed to AuthorizeActivity when
     * the server reports no phone number for the account.
     */
    private Bundle mBundle = new Bundle();

    @Override
    public int bindLayout() {
        return R.layout.activity_login;
    }

    @Override
    public void initParam(Intent intent) {
        super.initParam(intent);
        // A missing extra defaults to false, so the visitor button then only closes this screen.
        mLoginOut = intent.getBooleanExtra("parameter_one", false);
    }
    
    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public void initData() {
        // Registered here and unregistered in onDestroy; onVideoEventMain receives NormalEvent
        // only while this registration holds.
        EventBus.getDefault().register(this);
        mCustomProgressDialog = new CustomProgressDialog(this);
        visitor.setColorFilter(Color.argb(0xff, 0x4d, 0x2d, 0x06));
    }

    @Override
    public void doBusiness() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Prefills the phone field with the number saved by the last successful login, and an
        // empty default leaves the field alone. This runs on every resume, so a saved number
        // replaces whatever was typed before leaving.
        String phoneNumber = SPUtils.getInstance().getString("user_phone","");
        if(!StringUtils.isEmpty(phoneNumber)){
            phone.setText(phoneNumber);
        }
    }

    @Override
    @OnClick({R.id.submit, R.id.send_code, R.id.visitor,R.id.register,R.id.wx_login, R.id.qq_login})
    public void widgetClick(View v) {

        // All six ids bound by @OnClick arrive here, and the validation branches return early so
        // no request or countdown starts on bad input.
        switch (v.getId()) {
            case R.id.qq_login:
                if (PlatformUtils.isQQClientAvailable(LoginActivity.this)) {
                    authorization(SHARE_MEDIA.QQ);
                } else {
                    ToastUtils.showShort("请先安装QQ");
                }
                break;
            case R.id.register:
                startActivity(RegisterActivity.class);
                break;
            case R.id.send_code:
                if (!RegexUtils.isMobileSimple(phone.getText().toString())) {
                    ToastUtils.showShort("请输入正确手机号码");
                    return;
                }
                hideSoftInput();
                phoneCode();
                // The countdown is created after phoneCode has queued its request, and the
                // callbacks in phoneCode stop it. This relies on OkGo delivering those callbacks
                // asynchronously, after this assignment. It counts 60 seconds on the sendCode
                // button using the given format text.
                mCountdown = new Countdown(sendCode, "%s秒后重新获取", 60);
                mCountdown.start();
                break;
            case R.id.submit:
                // Checks run in the order empty phone, phone pattern, then SMS-code pattern, and
                // the first failure shows its toast and stops.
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
                login();
                hideSoftInput();
                break;
            case R.id.visitor:
                // When opened after a logout, CLEAR_TOP with SINGLE_TOP brings back an existing
                // NavActivity and removes the activities above it instead of stacking a second
                // copy, then this screen fades out.
                if (mLoginOut) {
                    Intent intent = new Intent(LoginActivity.this, NavActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    finish();
                } else {
                    finish();
                }
                break;
            case R.id.wx_login:
                if (PlatformUtils.isWeixinAvilible(LoginActivity.this)) {
                    authorization(SHARE_MEDIA.WEIXIN);
                } else {
                    ToastUtils.showShort("请先安装微信");
                }
                break;
        }
    }

    /**
     * Requests an SMS code by GET with type 1; a status other than 0 or a network error stops the
     * countdown started in widgetClick.
     */
    public void phoneCode(){
        // mParameter is shared by all three requests in this class, so it is cleared first to keep
        // keys from the previous request out of this one.
        mParameter.clear();
        mParameter.put("phone", phone.getText().toString());
        mParameter.put("type", "1");
        // tag(this) ties the request to this activity so OkGo can cancel it by that tag.
        GetRequest<LzyResponse> params = OkGo.<LzyResponse>get(Urls.PHONE_CODE).tag(this).params(mParameter);
        params.execute(new DialogCallback<LzyResponse>(LoginActivity.this) {
            @Override
            public void onSuccess(Response<LzyResponse> response) {
                super.onSuccess(response);
                if(response.body().getStatus() == 0){
                    ToastUtils.showShort("验证码下发成功");
                }else {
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
     * Posts the phone and code with loginType 1. A null data payload leaves the screen open and
     * nothing further happens here; otherwise the profile is stored and the screen closes.
     */
    public void login(){
        mParameter.clear();
        mParameter.put("phone", phone.getText().toString());
        mParameter.put("code", sms.getText().toString());
        mParameter.put("loginType", "1");
        PostRequest<LzyResponse<UserInfo>> request = OkGo.<LzyResponse<UserInfo>>post(Urls.USER_LOGIN).tag(this).params(mParameter);
        request.execute(new DialogCallback<LzyResponse<UserInfo>>(this) {
            @Override
            public void onSuccess(Response<LzyResponse<UserInfo>> response) {
                super.onSuccess(response);
                UserInfo userInfo = response.body().getData();
                if(userInfo != null){
                    // The phone stored is the typed one, not one from the response, so onResume
                    // prefills it next time.
                    SPUtils.getInstance().put("user_phone",phone.getText().toString());
                    SPUtils.getInstance().put("user_id",userInfo.getId());

                    // Name, avatar and token are written only when non-empty, so earlier stored
                    // values survive a response that omits them.
                    if(!StringUtils.isEmpty(userInfo.getName())){
                        SPUtils.getInstance().put("nick_name",userInfo.getName());
                    }

                    if(!StringUtils.isEmpty(userInfo.getHead())){
                        SPUtils.getInstance().put("avatarUrl",userInfo.getHead());
                    }

                    if(!StringUtils.isEmpty(userInfo.getToken())){
                        SPUtils.getInstance().put("token",userInfo.getToken());
                    }
                    
                    userInfo.saveObject();
                    
                    // login_status is set after the object is saved and before UserInfoEvent is
                    // posted.
                    SPUtils.getInstance().put("login_status", true);

                    EventBus.getDefault().post(new UserInfoEvent());
                    // Phone login starts both EMClientService and UserInfoService, while
                    // authorizeLogin starts only EMClientService.
                    ServiceUtils.startService(EMClientService.class);
                    ServiceUtils.startService(UserInfoService.class);
                    finish();
                }
            }

            @Override
            public void onError(Response<LzyResponse<UserInfo>> response) {
                super.onError(response);
            }
        });
    }
    
    /**
     * Asks UMShareAPI for the platform's user info with authorization required on each fetch. The
     * progress dialog is shown on start and dismissed on complete, error or cancel.
     */
    private void authorization(SHARE_MEDIA platform) {
        UMShareConfig config = new UMShareConfig();
        config.isNeedAuthOnGetUserInfo(true);
        UMShareAPI.get(this).setShareConfig(config);
        UMShareAPI.get(this).getPlatformInfo(this, platform, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
                if (mCustomProgressDialog != null && !mCustomProgressDialog.isShowing()) {
                    mCustomProgressDialog.show();
                }
            }

            @Override
            public void onComplete(final SHARE_MEDIA platform, int action, Map<String, String> data) {
                if (mCustomProgressDialog != null && mCustomProgressDialog.isShowing()) {
                    mCustomProgressDialog.dismiss();
                }
                String uid = data.get("uid");
                String openid = data.get("openid");
                String unionid = data.get("unionid");
                String accessToken = data.get("access_token");
                String refreshToken = data.get("refresh_token");
                String expires_in = data.get("expires_in");
                String name = data.get("name");
                String gender = data.get("gender");
                String iconurl = data.get("iconurl");
                // sex is 1 or 2 for the two recognised gender strings and 0 for anything else, so
                // a null gender yields 0.
                int sex = 0;

                if ("男".equals(gender)) {
                    sex = 1;
                } else if ("女".equals(gender)) {
                    sex = 2;
                }

                // The platform decides openType: WEIXIN sends wx and QQ sends qq, and both pass
                // openid as the server's openId.
                if (platform == SHARE_MEDIA.WEIXIN) {
                    authorizeLogin(openid, "wx", name, iconurl, sex);
                } else if (platform == SHARE_MEDIA.QQ) {
                    authorizeLogin(openid, "qq", name, iconurl, sex);
                }

                // The bundle records the platform (0 for WeChat, 1 for QQ), name, sex, avatar URL
                // and openid for AuthorizeActivity.
                if (platform == SHARE_MEDIA.WEIXIN) {
                    mBundle.putInt("parameter_one", 0);
                } else if (platform == SHARE_MEDIA.QQ) {
                    mBundle.putInt("parameter_one", 1);
                }
                mBundle.putString("parameter_two", name);
                // An empty gender stores 0, the same value sex already holds in that case.
                if (!StringUtils.isEmpty(gender)) {
                    mBundle.putInt("parameter_three", sex);
                } else {
                    mBundle.putInt("parameter_three", 0);
                }
                mBundle.putString("parameter_four", iconurl);
                mBundle.putString("parameter_five", openid);
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                if (mCustomProgressDialog != null && mCustomProgressDialog.isShowing()) {
                    mCustomProgressDialog.dismiss();
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                if (mCustomProgressDialog != null && mCustomProgressDialog.isShowing()) {
                    mCustomProgressDialog.dismiss();
                }
            }
        });
    }

    /*第三方登录*/
    public void authorizeLogin(String openId,String openType,String name,String head,int sex){
        // Third-party login posts loginType 2 with the platform profile; sex is sent as its
        // decimal string, so 2 becomes "2".
        mParameter.clear();
        mParameter.put("loginType", "2");
        mParameter.put("openType", openType);
        mParameter.put("openId", openId);
        mParameter.put("name", name);
        mParameter.put("head", head);
        mParameter.put("sex", String.valueOf(sex));
        PostRequest<LzyResponse<UserInfo>> request = OkGo.<LzyResponse<UserInfo>>post(Urls.USER_LOGIN).tag(this).params(mParameter);
        request.execute(new DialogCallback<LzyResponse<UserInfo>>(this,true) {
            @Override
            public void onSuccess(Response<LzyResponse<UserInfo>> response) {
                super.onSuccess(response);
                // A null payload shows a toast and returns without storing anything.
                UserInfo userInfo = response.body().getData();
                if(userInfo == null){
                    ToastUtils.showShort("第三方登录未返回相应信息");
                    return;
                }

                // Unlike phone login, the stored phone comes from the response and may be empty.
                SPUtils.getInstance().put("user_phone",userInfo.getPhone());
                SPUtils.getInstance().put("user_id",userInfo.getId());

                if(!StringUtils.isEmpty(userInfo.getName())){
                    SPUtils.getInstance().put("nick_name",userInfo.getName());
                }

                if(!StringUtils.isEmpty(userInfo.getHead())){
                    SPUtils.getInstance().put("avatarUrl",userInfo.getHead());
                }

                if(!StringUtils.isEmpty(userInfo.getToken())){
                    SPUtils.getInstance().put("token",userInfo.getToken());
                }

                // With no phone on the account, the token and profile fields are already stored,
                // but UserInfo is not saved and login_status is not set. AuthorizeActivity gets
                // mBundle with request code 0, and onActivityResult finishes this screen when it
                // returns RESULT_OK.
                if(StringUtils.isEmpty(userInfo.getPhone())){
                    startActivityForResult(AuthorizeActivity.class,mBundle,0);
                }else{
                    userInfo.saveObject();

                    SPUtils.getInstance().put("login_status", true);

                    EventBus.getDefault().post(new UserInfoEvent());
                    ServiceUtils.startService(EMClientService.class);
                    finish();
                }
            }

            @Override
            public void onError(Response<LzyResponse<UserInfo>> response) {
                super.onError(response);
            }
        });
    }

    @Override
    public void finish() {
        // Stopping the countdown here covers every exit that goes through finish, including the
        // event subscriber and onActivityResult.
        super.finish();
        if(mCountdown != null){
            mCountdown.stop();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoEventMain(NormalEvent normalEvent) {
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The progress dialog does not stay up across a pause, and nothing shows it again on
        // resume.
        if (mCustomProgressDialog != null && mCustomProgressDialog.isShowing()) {
            mCustomProgressDialog.dismiss();
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the UMShareAPI resources held for this activity, then drops the EventBus
        // registration made in initData.
        UMShareAPI.get(this).release();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 is the AuthorizeActivity launch; every other code goes to UMShareAPI so
        // it can complete the QQ or WeChat authorization.
        switch(requestCode){
            case 0:
                if(resultCode == Activity.RESULT_OK) {
                    finish();
                }
                break;
            default:
                UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
                break;
        }
    }
}
