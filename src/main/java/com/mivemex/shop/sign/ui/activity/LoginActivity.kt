/*
 * Login screen offering SMS-code login, carrier one-key login through PhoneNumberAuthHelper, and
 * QQ or WeChat login through Umeng. Requests go through LoginMvp.Presenter, and the replies come
 * back in responseCallback and responseError, told apart by a from id. On success it posts
 * LoginSuccess on RxBus and a GET_ACT message on EventBus, then pops the page. initView sets up
 * the one-key helper, which gets its UI config only when the environment check passes. A weakly
 * held listener then forwards the carrier token to the presenter. A Handler runs a 60-second
 * resend countdown on the code button, and onDestroy removes its pending ticks.
 */
package com.mivemex.shop.sign.ui.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.widget.Button

import com.blankj.rxbus.RxBus
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.MetaDataUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.Utils
import com.gyf.barlibrary.ImmersionBar
import com.mobile.auth.gatewayauth.AuthUIConfig
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import com.mobile.auth.gatewayauth.TokenResultListener
import com.mobile.auth.gatewayauth.model.TokenRet
import com.mivemex.base.BaseConfigs
import com.mivemex.base.ConstConfig
import com.mivemex.base.api.Configs
import com.mivemex.base.api.entity.ThirdLoginEntity
import com.mivemex.base.api.http.ApiResponseThrowable
import com.mivemex.base.bean.EventCodes
import com.mivemex.base.bean.MessageEvent
import com.mivemex.base.event.BaseEvent
import com.mivemex.base.event.Events
import com.mivemex.base.mvp.base.BaseMvpActivity
import com.mivemex.base.mvp.contract.CommonMvp
import com.mivemex.base.mvp.model.LoginMvp
import com.alibaba.android.arouter.facade.annotation.Route
import com.mivemex.base.route.RouterHelper
import com.mivemex.base.route.RouterPage
import com.mivemex.common.dialog.PrivacyDialog
import com.mivemex.shop.sign.R
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA

import java.lang.ref.WeakReference

import kotlinx.android.synthetic.main.sign_activity_login.*

import org.greenrobot.eventbus.EventBus

/**
 * Registered with ARouter under Sign_Login, so navigation by that path opens this page.
 */
@Route(path = RouterPage.ActivityPage.Sign_Login)
class LoginActivity : BaseMvpActivity() {
    /**
     * Request tag sent with the code request; responseCallback compares from against it to show
     * the code-sent toast. Nothing in this class changes it from 0.
     */
    var ApiCallAuthcode = 0
        private set
    private val SERVICE_TYPE_AUTH = 0x01
    private val SERVICE_TYPE_LOGIN = 0x02
    /**
     * Message `what` used by the countdown Handler; onDestroy removes the same value so no tick
     * fires after the page is gone.
     */
    var Code_Auth_Code = 600
    /**
     * Seconds left on the resend countdown. The handler lowers it on each tick and resets it to 60
     * when it reaches 0.
     */
    var remainSecond = 60
    override fun onBindLayout(): Int {
        return R.layout.sign_activity_login
    }

    /**
     * Dark status-bar text over a full-screen layout; the toolbar argument is not used.
     */
    override fun initImmersionBar(toolbar: View?) {
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .fullScreen(true)
                .init()
    }

    override fun canRefresh() = false

    override fun enableToolbar(): Boolean {
        return false
    }

    private fun initPrivacy() {

    }

    override fun enableSupportScroll(): Boolean {
        return true
    }

    override fun initView(savedInstanceState: Bundle?) {
        val packageName = application.packageName
        // Package names containing "aldero" use the bundled logo; any other build shows the app
        // icon.
        if(packageName.contains("aldero"))
            ivLogo.setImageResource(R.mipmap.login_icon)
        else
            ivLogo.setImageDrawable(AppUtils.getAppIcon())
        // The auth helper is set up here, before any click, so isAvailableFast is already decided
        // when the one-key button is tapped.
        initAliPhoneNumberAuth()
    }

    override fun initListener() {
        // Every tappable view on the page goes through the base class's debounced click path into
        // onDebouncingClick.
        applyDebouncingClickListener(ivClose, btn_login_get_code, btn_login_submit, tvOneKeyLogin, iv_other_login_qq, iv_other_login_weChat, tvLoginProtocol, tvLoginPrivacy)
    }


    override fun doBusiness() {
    }

    /**
     * Dispatches by view id. The code request and the agreement and privacy links run directly,
     * while one-key, QQ, WeChat and code login are wrapped in checkPrivacyAgree.
     */
    override fun onDebouncingClick(view: View) {
        when (view.id) {
            R.id.ivClose -> {//关闭
                popPage()
            }
            R.id.tvLoginProtocol -> {
                RouterHelper.goWebPage(BaseConfigs.thirdSdkConfig.userAgreement,getString(R.string.res_user_agreement ))
            }
            R.id.tvLoginPrivacy -> {
                RouterHelper.goWebPage(BaseConfigs.thirdSdkConfig.privacyPolicy, getString(R.string.res_privacy_protocol))
            }
            R.id.btn_login_get_code -> { //获取验证码
                getPhoneCode(et_login_phone_number.text.toString())
            }
            R.id.tvOneKeyLogin -> { //一键登录
                checkPrivacyAgree(Runnable {
                    startFastLogin()
                })
            }
            R.id.iv_other_login_qq -> {
                checkPrivacyAgree(Runnable {
                    // Umeng authorization starts only if the client app is installed; otherwise
                    // only a toast is shown.
                    if (UMShareAPI.get(this@LoginActivity).isInstall(this@LoginActivity, SHARE_MEDIA.QQ)) {
                        authorization(SHARE_MEDIA.QQ)
                    } else {
                        ToastUtils.showShort("请先安装QQ")
                    }
                })
            }
            R.id.iv_other_login_weChat -> {
                checkPrivacyAgree(Runnable {
                    if (UMShareAPI.get(this@LoginActivity).isInstall(this@LoginActivity, SHARE_MEDIA.WEIXIN)) {
                        authorization(SHARE_MEDIA.WEIXIN)
                    } else {
                        ToastUtils.showShort("请先安装微信")
                    }
                })
            }
            R.id.btn_login_submit -> { //用户登录
                checkPrivacyAgree(Runnable {
                    // Both fields are trimmed before sending, but emptiness is not checked here,
                    // unlike in getPhoneCode.
                    loginByPhoneAndCode(et_login_phone_number.text.toString().trim(), et_login_phone_code.text.toString().trim())
                })
            }
        }
    }

    /**
     * Runs task only when the on-screen checkbox is ticked and the stored privacy flag is set.
     * Otherwise the privacy dialog opens. Agreeing ticks the checkbox here but does not run task,
     * so the user must tap again. Declining changes nothing.
     */
    private fun checkPrivacyAgree(task: Runnable) {
        if (ckAgree.isChecked && Configs.readPrivacyAgree()) {
            task.run()
        } else {
            PrivacyDialog.show(getContextObj(), object : PrivacyDialog.OnPrivacyCallback {
                override fun onAgress() {
                    ckAgree.isChecked = true
                }

                override fun onDisagress() {

                }
            })
        }
    }

    override fun injectPresenter() {
        // The one presenter that every request method below fetches by class.
        addPresenter(LoginMvp.Presenter())
    }


    /**
     *
     * 获取验证码
     *
     */
    private fun getPhoneCode(phoneNumber: String) {
        // Empty input returns before any request is sent or the countdown starts; no format check
        // is made.
        if (TextUtils.isEmpty(phoneNumber)) {
            showToast("请输入手机号码")
            return
        }
        getPresenter(LoginMvp.Presenter::class.java).getCode(CommonMvp.PHONE_CODE_TYPE_LOGIN, phoneNumber, ApiCallAuthcode)
        // The button shows 60 seconds at once; the first tick, one second later, shows 59.
        btn_login_get_code.setText("重新获取(${remainSecond}秒)")
        btn_login_get_code.setEnabled(false)
        handle.sendEmptyMessageDelayed(Code_Auth_Code, 1000)
    }

    private fun loginByPhoneAndCode(phoneNumber: String, code: String) {
        getPresenter(LoginMvp.Presenter::class.java).phoneLogin(phoneNumber, code)
    }

    /**
     * Assigned in initAliPhoneNumberAuth during initView; any access before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mAliAuthHelper: PhoneNumberAuthHelper

    /**
     * Created with this activity while the activity is being constructed; the listener keeps only
     * a weak reference to it.
     */
    private var mTokenListener = MyTokenResultListener(this)

    /**
     * Each tick lowers remainSecond and, while it is still above 0, updates the label and
     * reschedules itself. Starting from 60, the ticks show 59 down to 1, and the 60th tick
     * restores the default text, re-enables the button and resets the count to 60 for the next
     * request.
     */
    private val handle = @SuppressLint("HandlerLeak") object : Handler() {
        override fun handleMessage(msg: Message) {
            if (msg.what == Code_Auth_Code) {
                remainSecond--
                if (remainSecond > 0) {
                    findViewById<Button>(R.id.btn_login_get_code).setText("重新获取($remainSecond" + "秒)")
                    sendEmptyMessageDelayed(Code_Auth_Code, 1000)
                } else {
                    findViewById<Button>(R.id.btn_login_get_code).setText("获取验证码")
                    findViewById<Button>(R.id.btn_login_get_code).setEnabled(true)
                    remainSecond = 60
                }
            }
        }
    }

    /**
     * 初始化阿里登录配置信息
     */
    private fun initAliPhoneNumberAuth() {
        //初始化实例
        mAliAuthHelper = PhoneNumberAuthHelper.getInstance(Utils.getApp(), mTokenListener)
        //设置监听
        mAliAuthHelper.setAuthListener(mTokenListener);
        // The SDK key comes from BaseConfigs.thirdSdkConfig.
        mAliAuthHelper.setAuthSDKInfo(BaseConfigs.thirdSdkConfig.alipayAuthInfo)
        mAliAuthHelper.checkEnvAvailable(SERVICE_TYPE_LOGIN);

        //检查当前移动网络网络环境是否支持阿里一键登录
        isAvailableFast = mAliAuthHelper.checkEnvAvailable()
        // The auth UI is configured only when one-key login is available; otherwise startFastLogin
        // shows the disabled toast instead.
        if (isAvailableFast) {
            configLoginTokenPort()
        }
    }


    /**
     * 一键登录
     */
    private fun startFastLogin() {
        // The loading view opened here is dismissed in both listener callbacks; 3000 is the
        // timeout argument handed to the SDK.
        if (isAvailableFast) {
            //检查当前网络环境是否可以一键登录
            showLoading()//开启loading框
            mAliAuthHelper.getLoginToken(this, 3000)//获取token
        } else {
            showToast(R.string.res_fast_login_disabled)//当前环境不可用
        }
    }


    /**
     * 用于标注一键登录是否可用
     */
    private var isAvailableFast = true

    /**
     * 配置授权界面
     */
    private fun configLoginTokenPort() {
        // Earlier custom XML and view registrations are cleared, so only the config below applies.
        mAliAuthHelper.removeAuthRegisterXmlConfig()
        mAliAuthHelper.removeAuthRegisterViewConfig()

        val screenOrientation = if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            3
        } else {
            7
        }

        // The SDK page has its own privacy checkbox, visible and starting unticked, separate from
        // the ckAgree check done by checkPrivacyAgree.
        mAliAuthHelper.setAuthUIConfig(AuthUIConfig.Builder()
                .setAppPrivacyOne("《用户协议》", BaseConfigs.thirdSdkConfig.userAgreement)
                .setAppPrivacyTwo("《隐私政策》", BaseConfigs.thirdSdkConfig.privacyPolicy)
                .setAppPrivacyColor(Color.BLACK, Color.BLUE)
                .setPrivacyState(false)
                .setLogBtnText("一键登录")
                .setCheckboxHidden(false)
                .setCheckBoxWidth(25)
                .setCheckBoxHeight(25)
                .setPrivacyTextSize(13)
                .setNavTextColor(resources.getColor(R.color.black))
                .setNavReturnImgPath("res_ic_navbar_return_black")
                .setNavColor(resources.getColor(R.color.res_colorPrimary))
                .setLogBtnBackgroundPath("btn_yellow_selector")
                .setLightColor(true)
                .setVendorPrivacyPrefix("《")
                .setVendorPrivacySuffix("》")
                .setLogoImgPath("ic_launcher")
                .setScreenOrientation(screenOrientation)
                .create()
        )
    }

    /**
     * Read from the UMENG_CHANNEL manifest meta-data and sent along with the one-key token.
     */
    private fun getChannelName(): String {
        return MetaDataUtils.getMetaDataInApp("UMENG_CHANNEL")
    }

    /**
     * Holds the activity weakly, so a late SDK callback does not keep a finished page in memory;
     * if the activity has been collected, the callback does nothing. Both callbacks move to the UI
     * thread before touching views.
     */
    class MyTokenResultListener(loginActivity: LoginActivity) : TokenResultListener {
        var refActivity = WeakReference<LoginActivity>(loginActivity)
        override fun onTokenSuccess(ret: String) {
            val loginActivity = refActivity.get()

            loginActivity?.runOnUiThread {
                loginActivity.dissLoading()
                var tokenRet: TokenRet? = null
                try {
                    // A parse failure leaves tokenRet null, which skips every branch below once
                    // the loading view is dismissed.
                    tokenRet = GsonUtils.fromJson(ret, TokenRet::class.java)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // Codes 600024 and 600001 are only logged; 600000 is the only code whose token is
                // used.
                if (tokenRet != null && "600024" == tokenRet.code) {
                    LogUtils.d("==============run:终端自检成功:$ret")

                }
                if (tokenRet != null && "600001" == tokenRet.code) {
                    LogUtils.d("==============run:唤起授权页成功:$ret")
                }
                if (tokenRet != null && "600000" == tokenRet.code) {
                    val token = tokenRet.token
                    val channelId: String = loginActivity.getChannelName()
                    // The auth page is closed before the server login, and the server reply
                    // arrives through responseCallback or responseError, as with the other login
                    // paths.
                    loginActivity.mAliAuthHelper?.quitLoginPage()//退出授权页
                    loginActivity.getPresenter(LoginMvp.Presenter::class.java).fastPhoneLogin(token, channelId)
                    LogUtils.d("==============run:获取token成功," + "channelId:" + channelId)
                }
            }

        }

        /**
         * Dismisses both this page's loading view and the SDK's own. Only code 700000 shows the
         * cancel toast; other failures are only logged.
         */
        override fun onTokenFailed(ret: String) {
            LogUtils.d("==============onTokenFailed:$ret")
            val loginActivity = refActivity.get()

            loginActivity?.runOnUiThread {
                loginActivity.dissLoading()
                loginActivity.mAliAuthHelper?.hideLoginLoading();
                LogUtils.d("==============run: 失败:" + ret);
                var tokenRet: TokenRet? = null
                try {
                    tokenRet = GsonUtils.fromJson(ret, TokenRet::class.java)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                LogUtils.d("==============run: $tokenRet");
                if (tokenRet != null && "700000" == tokenRet.code) {
                     loginActivity.showToast(R.string.res_cancel_login)
                }
            }
        }
    }

    /**
     * The presenter runs the Umeng flow, which needs the activity result forwarded in
     * onActivityResult below.
     */
    private fun authorization(share_media: SHARE_MEDIA) {
        getPresenter(LoginMvp.Presenter::class.java).thirdLogin(share_media)
    }

    private fun loginSuccess() {
        // LoginSuccess on the common tag is also handled in onEventCommon, where it closes the page.
        RxBus.getDefault().post(BaseEvent(Events.Code.LoginSuccess), Events.Tags.commonEvent)
        // Also posted on EventBus, so subscribers on either bus learn of the login.
        EventBus.getDefault().post(MessageEvent(EventCodes.GET_ACT))
        popPage()
    }

    /**
     * Closes this page on LoginSuccess from any sender, including a login finished on another
     * page.
     */
    override fun onEventCommon(event: BaseEvent) {
        super.onEventCommon(event)
        if (event.event == Events.Code.LoginSuccess) {
            popPage()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Umeng needs the raw activity result to finish QQ or WeChat authorization.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)

    }

    /**
     * from identifies the request: a value equal to ApiCallAuthcode (0) means the code was sent,
     * and 10 leads to loginSuccess. Any other id gets only the base handling.
     */
    override fun responseCallback(from: Int, data: Any?, extro: Any?) {
        super.responseCallback(from, data, extro)
        if (from == ApiCallAuthcode) {
            showToast(R.string.res_auth_code_sended)
        } else if (from == 10) {
            loginSuccess()
        }
    }

    override fun responseError(throwable: Throwable, extro: Any?): Boolean {
        if (throwable is ApiResponseThrowable) {
            val code = throwable.code
            // 第三方登录未绑定手机号，跳转绑定页
            if (code == 2025 && extro is ThirdLoginEntity) {
                val map = mapOf(
                        "PageArgKey" to ConstConfig.BindPhoneType.BindPhone.type,
                        "PageArgKey1" to extro
                )
                RouterHelper.goPage(this@LoginActivity, "/module_main/Activity/BindChangePhone", map)
            }
        }
        return super.responseError(throwable, extro)
    }

    override fun onDestroy() {
        // Drops any pending tick so the handler does not update views after the page is destroyed.
        handle.removeMessages(Code_Auth_Code)
        super.onDestroy()
    }
}
