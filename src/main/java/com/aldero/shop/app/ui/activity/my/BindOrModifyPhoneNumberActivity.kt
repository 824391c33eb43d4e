/*
 * Runs one phone-number screen in four modes chosen by phoneType: closing the account, binding a
 * phone after a third-party login, verifying the current phone, and switching to a new one.
 * initView sets the title, hint, field editability and auth-code type for the mode. The get-code
 * button asks UserMvp for a code, and submit checks the input and calls the LoginMvp request for
 * that mode. Results return through responseCallback keyed by the apiCode numbers, and a
 * successful verify leads into a fresh ChangePhone instance of this screen.
 */
package com.aldero.shop.app.ui.activity.my

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatEditText

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.rxbus.RxBus
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.aldero.shop.app.R
import com.aldero.shop.app.weight.Countdown
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.SimpleCallback
import com.mivemex.base.ConstConfig
import com.mivemex.base.api.Configs
import com.mivemex.base.api.entity.ThirdLoginEntity
import com.mivemex.base.event.BaseEvent
import com.mivemex.base.event.Events
import com.mivemex.base.mvp.base.BaseMvpActivity
import com.mivemex.base.mvp.contract.CommonMvp
import com.mivemex.base.mvp.model.LoginMvp
import com.mivemex.base.mvp.model.UserMvp
import com.mivemex.base.route.RouterHelper
import com.mivemex.base.route.RouterPage

@Route(path = RouterPage.ActivityPage.Main_BindChangePhone)
class BindOrModifyPhoneNumberActivity : BaseMvpActivity() {
    /**
     * Request tags passed to presenters and matched again in responseCallback; each must be
     * distinct so every result reaches the right handler.
     */
    val apiCodeGetAuth = 1
    val apiCodeValidationPhone = 2
    val apiCodeUpdatePhone = 3
    /**
     * The close-account tag is 0 and can only be read from outside; a callback with from 0 routes
     * to closeAccountSuccess.
     */
    var apiCodeClose = 0
        private set
    val apiCodeThirdLoginBindPhone = 4

    /**
     * Filled by the generated injector; it stays VerifyPhone when the launch carries no mode.
     */
    @JvmField
    @Autowired(name = "PageArgKey")
    var phoneType = ConstConfig.BindPhoneType.VerifyPhone.type


    @JvmField
    @Autowired(name = "PageArgKey1")
    var thirdInfo: ThirdLoginEntity? = null

    private var mCountdown: Countdown? = null
    private var newPhoneNumber: String? = null
    /**
     * Cleared in BindPhone and ChangePhone modes, so the field starts empty there, and saved under
     * "phone" by onUpdatePhoneSuccess.
     */
    private var oldPhoneNumber: String? = null // 开始是获取的旧手机号，如果类型是修改则值变为新的手机号
    /**
     * Sent with every getCode request; only initView sets it, so it stays 0 for an unknown mode.
     */
    private var requestAuthCodeType = 0

    private var xPopup: BasePopupView? = null

    /**
     * Built once when the activity is constructed, from the app name plus the fixed notice shown
     * after closing succeeds.
     */
    private val alertCloseMsg = AppUtils.getAppName() + "将在15天内处理你的申请\n并删除您的数据。\n若你在15天内重新登录\n则会默认取消您的\n注销申请。"


    private var alertMsg: String? = null
    override fun canRefresh(): Boolean {
        return false
    }

    override fun injectPresenter() {
        addPresenter(UserMvp.Presenter())
    }

    override fun onBindLayout(): Int {
        return R.layout.activity_bind_or_modify_phone_number
    }


    override fun doBusiness() {
    }

    override fun initListener() {
        applyDebouncingClickListener(findViewById(R.id.tvGetAuthCode), findViewById(R.id.btnSubmit))
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Read before the mode switch so CloseAccount and VerifyPhone can prefill the stored
        // number; the other two modes then clear it.
        oldPhoneNumber = SPUtils.getInstance().getString("phone")
        val actionTitle = when (phoneType) {
            ConstConfig.BindPhoneType.CloseAccount.type -> {
                alertMsg = "为了你的账号安全，注销前请先进行身份验证"
                // Disabled, so in this mode the field shows the stored number and cannot be
                // edited; if none is stored it stays empty.
                findViewById<AppCompatEditText>(R.id.etPhoneNumber).isEnabled = false
                requestAuthCodeType = CommonMvp.PHONE_CODE_TYPE_CLOSE_ACCOUNT
                "注销账号"
            }
            ConstConfig.BindPhoneType.BindPhone.type -> {
                alertMsg = "为了你的账号安全，请绑定手机号"
                findViewById<AppCompatEditText>(R.id.etPhoneNumber).isEnabled = true
                oldPhoneNumber = ""
                requestAuthCodeType = CommonMvp.PHONE_CODE_TYPE_LOGIN
                "绑定手机号"
            }
            ConstConfig.BindPhoneType.ChangePhone.type -> {
                alertMsg = "1个手机号仅被一个账号使用"
                findViewById<AppCompatEditText>(R.id.etPhoneNumber).isEnabled = true
                oldPhoneNumber = ""
                requestAuthCodeType = CommonMvp.PHONE_CODE_TYPE_CHANGE
                "更换手机号"
            }
            ConstConfig.BindPhoneType.VerifyPhone.type -> {
                alertMsg = "为了你的账号安全，修改前请先进行身份验证"
                findViewById<AppCompatEditText>(R.id.etPhoneNumber).isEnabled = true
                requestAuthCodeType = CommonMvp.PHONE_CODE_TYPE_VERIFY
                "更换手机号"
            }
            else -> "绑定手机号"
        }
        setToolbarTitle(actionTitle)
        findViewById<TextView>(R.id.tvBindPhoneAlertMsg).text = alertMsg
        if (!TextUtils.isEmpty(oldPhoneNumber)) {
            findViewById<AppCompatEditText>(R.id.etPhoneNumber).setText(oldPhoneNumber)
        }
    }


    override fun onDebouncingClick(view: View) {
        when (view.id) {
            R.id.tvGetAuthCode -> getPhoneCode(findViewById<AppCompatEditText>(R.id.etPhoneNumber).text.toString())
            R.id.btnSubmit -> commit(findViewById<AppCompatEditText>(R.id.etPhoneNumber).text.toString(), findViewById<AppCompatEditText>(R.id.etAuthCode).text.toString())
        }
    }

    private fun commit(phoneNumber: String, code: String) {
        // Rejects input before any request: a code of "123" fails the length check and "1234"
        // passes; only the phone format and code length are checked.
        if (!RegexUtils.isMobileSimple(phoneNumber)) {
            showToast("请输入正确的手机号")
            return
        } else if (code.isEmpty() || code.length < 4) {
            showToast("请输入正确的验证码")
            return
        }
        when (phoneType) {
            ConstConfig.BindPhoneType.CloseAccount.type -> requestCloseAccount(phoneNumber, code)
            // With no third-party info this branch sends nothing and shows no message.
            ConstConfig.BindPhoneType.BindPhone.type -> if (thirdInfo != null) getPresenter(LoginMvp.Presenter::class.java).thirdLogin(thirdInfo!!, phoneNumber, code, apiCodeThirdLoginBindPhone)
            ConstConfig.BindPhoneType.ChangePhone.type -> {
                // Remembered now so onUpdatePhoneSuccess can save the new number once the server
                // accepts it.
                oldPhoneNumber = phoneNumber
                getPresenter(LoginMvp.Presenter::class.java).changePhone(phoneNumber, code, apiCodeUpdatePhone)
            }
            ConstConfig.BindPhoneType.VerifyPhone.type -> {
                getPresenter(LoginMvp.Presenter::class.java).validationPhone(phoneNumber, code, apiCodeValidationPhone)
            }
        }
    }

    private fun getPhoneCode(phoneNumber: String) {

        // Only emptiness is checked here, while commit also checks the number's format.
        if (TextUtils.isEmpty(phoneNumber)) {
            showToast("请输入手机号码")
            return
        }
        getPresenter(UserMvp.Presenter::class.java).getCode(requestAuthCodeType, phoneNumber, apiCodeGetAuth)
    }

    private fun requestCloseAccount(phoneNumber: String, code: String) {
        // The close request goes out only when the user presses the confirm button; cancel just
        // dismisses the dialog.
        xPopup = XPopup.Builder(contextObj)
            .isDestroyOnDismiss(true)
            .asConfirm("警告", "", "取消", "确定",
                {
                    (getPresenter(LoginMvp.Presenter::class.java)).closeLoginAccount(phoneNumber, code, apiCodeClose)
                },
                null, false, R.layout.my_close_account_pop_msg
            )
            .show()

    }


    override fun responseCallback(from: Int, data: Any?, extro: Any?) {
        // The base class handles the response first, then the when below dispatches on the tag
        // given to the presenter.
        super.responseCallback(from, data, extro)
        when (from) {
            apiCodeGetAuth -> {
                ToastUtils.showShort("验证码发送成功")
                // A new countdown is attached to the get-code button on each successful send, with
                // the "%s秒" format and 60.
                mCountdown = Countdown(findViewById<TextView>(R.id.tvGetAuthCode), "%s秒", 60)
                mCountdown!!.start()
            }
            apiCodeClose -> closeAccountSuccess()
            apiCodeValidationPhone -> onValidationSuccess()
            apiCodeUpdatePhone -> onUpdatePhoneSuccess()
            apiCodeThirdLoginBindPhone -> loginSuccess()
        }
    }

    private fun loginSuccess() {
        //绑定成功后 发送事件
        RxBus.getDefault().post(BaseEvent(Events.Code.LoginSuccess), Events.Tags.commonEvent)
        // Opens the main page by path, then finishes this screen so that back does not return
        // here.
        RouterHelper.goPage(this@BindOrModifyPhoneNumberActivity, "/module_main/Activity/main")
        popPage()
    }

    fun onUpdatePhoneSuccess() {
        // Saves oldPhoneNumber, which commit set to the submitted number in ChangePhone mode.
        SPUtils.getInstance().put("phone", oldPhoneNumber)
        when (phoneType) {
            ConstConfig.BindPhoneType.BindPhone.type -> {
                ToastUtils.showShort("绑定手机号成功")
            }
            ConstConfig.BindPhoneType.ChangePhone.type -> {
                ToastUtils.showShort("修改手机号成功")
                popPage()
            }
        }
    }

    private fun closeAccountSuccess() {
        xPopup = XPopup.Builder(contextObj)
            .isDestroyOnDismiss(true)
            .setPopupCallback(object : SimpleCallback() {
                override fun onDismiss(popupView: BasePopupView) {
                    super.onDismiss(popupView)
                    // The page closes and the stored user info is cleared only when this notice is
                    // dismissed, not when it appears.
                    popPage()
                    //清空用户数据
                    Configs.setUserInfo(null)
                }
            })
            .asConfirm("提示", alertCloseMsg, "", "确定", null, null, false, R.layout.my_confim_popup).show()
    }

    private fun onValidationSuccess() {
        // Verification hands off to a new instance in ChangePhone mode and finishes this one, so
        // back skips the verify step.
        startActivity(contextObj, ConstConfig.BindPhoneType.ChangePhone)
        popPage()

    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops any countdown that a code send started, before the activity goes away.
        mCountdown?.stop()
    }


    companion object {
        @JvmStatic
        fun startActivity(context: Context, phoneType: ConstConfig.BindPhoneType) {
            val intent = Intent()
            intent.setClass(context, BindOrModifyPhoneNumberActivity::class.java)
            intent.putExtra("PageArgKey", phoneType.type)
            context.startActivity(intent)
        }
    }
}
