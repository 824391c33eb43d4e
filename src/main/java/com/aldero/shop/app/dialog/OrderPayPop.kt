/*
 * Shows the order's cost and lets the user pay for `relationId` by wallet, WeChat or Alipay,
 * chosen through a radio group. Confirm reads `checkPosition`. Wallet first needs a pay password,
 * or opens the set-password page when none exists. The other two call `payOrder` straight away.
 * The presenter's reply comes back in `dialogMvpViewDelegate`, tagged with one of the `API_BACK_*`
 * codes. A wallet reply ends the payment, while WeChat and Alipay replies are handed to the client
 * SDK through `requestClientPay`. Success, failure and cancel are reported to `resultCallback`
 * before the sheet dismisses itself.
 */
package com.aldero.shop.app.dialog

import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ActivityUtils
import com.aldero.shop.app.R
import com.aldero.shop.app.ui.activity.my.SetPasswordActivity
import com.lxj.xpopup.core.BottomPopupView
import com.lxj.xpopup.enums.PopupType
import com.mivemex.base.api.Configs
import com.mivemex.base.api.http.HttpVerifyUtils
import com.mivemex.base.dialog.DialogMvpViewDelegate
import com.mivemex.base.entity.PayOrderResultInfo
import com.mivemex.base.extention.toPriceString
import com.mivemex.base.helper.DialogHelper
import com.mivemex.base.mvp.model.OrderMvp
import com.mivemex.base.mvp.view.BaseMvpView
import com.mivemex.base.route.RouterHelper
import com.mivemex.common.pay.PayUtil
import com.xgr.easypay.callback.IPayCallback
import com.xgr.wechatpay.wxpay.WXPayInfoImpli
import me.shihao.library.XRadioGroup

/**
 * 选择 支付方式
 */
class OrderPayPop(baseMvpView: BaseMvpView, var relationId: String, val cost: Double,val resultCallback: PayUtil.IPayResultCallback) :
        BottomPopupView(baseMvpView.getContextObj()) {

    /**
     * Maps the radio buttons to 0 = wallet, 1 = WeChat, 2 = Alipay; it starts at 0, so wallet is
     * used if the user never changes the selection.
     */
    private var checkPosition = 0
    private lateinit var tvPayAmount: TextView
    /**
     * These codes (2000, 2001, 2002) are sent as the request tag to `payOrder` and come back as
     * `from`, which is how `responseCallback` knows which payment path answered.
     */
    val API_BACK_WALLET = 2000
    val API_BACK_WECHAT = 2001
    val API_BACK_ALIPAY = 2002
    private val dialogMvpViewDelegate = object : DialogMvpViewDelegate(baseMvpView) {
        override fun responseCallback(from: Int, data: Any?, extro: Any?) {
            super.responseCallback(from, data, extro)
            when (from) {
                API_BACK_WALLET -> {
                    showToast(R.string.res_success)
                    resultCallback.success()
                    dismiss()
                }
                // For these two paths the response must be a `PayOrderResultInfo` carrying the SDK
                // parameters; the cast throws if it is anything else.
                API_BACK_WECHAT, API_BACK_ALIPAY -> {
                    requestClientPay(from, data as PayOrderResultInfo)
                }
            }

        }

        // Any request error closes the sheet and reports code -1 with the throwable's message
        // before the base handling runs.
        override fun responseError(throwable: Throwable, extro: Any?): Boolean {
            dismiss()
            resultCallback.failed(-1,throwable.message)
            return super.responseError(throwable, extro)
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.main_dialog_pay
    }

    override fun onCreate() {
        super.onCreate()
        val ivClose = findViewById<ImageView>(R.id.ivClose)
        val radioGroup = findViewById<XRadioGroup>(R.id.radioGroup)
        val btnConfirm = findViewById<Button>(R.id.btn_confirm)
        tvPayAmount = findViewById<TextView>(R.id.tvPayAmount)
        ivClose.setOnClickListener {
            dismiss()
        }
        radioGroup.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.rb_first -> {
                    checkPosition = 0
                }
                R.id.rb_second -> {
                    checkPosition = 1
                }
                R.id.rb_third -> {
                    checkPosition = 2
                }
            }
        }
        btnConfirm.setOnClickListener {
            // Wallet path: if no user info is stored, the click does nothing.
            when (checkPosition) {
                0 -> {
                    val userInfo = Configs.getUserInfo()
                    if (userInfo != null) {
                        if (userInfo.cipher) {
                            showInputPasswordDialog()
                        } else {
                            // Without a pay password the user is sent to set one first, and the
                            // sheet stays open.
                            RouterHelper.goPage(context, "/module_main/Activity/setPayPassword", mapOf("PageArgKey" to SetPasswordActivity.CHANGE_PWD_FIRST_SET))

                        }
                    }
                }
                1 -> {
                    orderPay(relationId, PayOrderResultInfo.PayType_Wechat)
                }
                2 -> {
                    orderPay(relationId, PayOrderResultInfo.PayType_Alipay)
                }
            }

        }
        // This must run after `tvPayAmount` is assigned above, because the field is `lateinit`.
        refreshView()
    }

    private fun showInputPasswordDialog() {
        DialogHelper.showCustomPopup(inputPwdPop, false, popupType = PopupType.Center, maxWidth = 0.9f)
    }

    private fun refreshView() {
        tvPayAmount.text = cost.toPriceString()

    }

    /**
     * The typed password is hashed with SHA-256 before it goes into the wallet pay request.
     */
    private val inputPwdPop = InputPayPasswordPop(context, object : InputPayPasswordPop.PayPasswordListener {

        override fun onPayPassword(password: String) {
            orderPay(relationId, PayOrderResultInfo.PayType_Wallet, HttpVerifyUtils.getSHA256(password))
        }
    })

    private fun getOrderDetails() {
        dialogMvpViewDelegate.getPresenter(OrderMvp.Presenter::class.java).getOrderInfo(relationId, 100)
    }

    private fun orderPay(relationId: String, payType: Int, payPwd: String? = null) {

        // The response tag follows the current selection rather than `payType`. For example,
        // `checkPosition` 1 gives 2001, so the reply is routed to the WeChat branch of
        // `requestClientPay`.
        val backType = when (checkPosition) {
            0 -> API_BACK_WALLET
            1 -> API_BACK_WECHAT
            2 -> API_BACK_ALIPAY
            else -> API_BACK_WALLET
        }
        dialogMvpViewDelegate.getPresenter(OrderMvp.Presenter::class.java).payOrder(relationId, payType, payPwd, backType)
    }

    /**
     * `position` is an `API_BACK_*` code; the wallet code matches no branch, so nothing is
     * launched for it.
     */
    internal fun requestClientPay(position: Int, result: PayOrderResultInfo) {
        // A single callback is shared by both SDKs, and each outcome is forwarded to
        // `resultCallback` before the sheet closes.
        val callBack = object : IPayCallback {
            override fun success() {
                resultCallback.success()
                dismiss()
            }

            override fun failed(code: Int,message : String?) {
                resultCallback.failed(code,message)
                dismiss()
            }

            override fun cancel() {
                resultCallback.cancel()
                dismiss()
            }

        }
        when (position) {
            API_BACK_WECHAT -> {
                val info = WXPayInfoImpli()
                info.appid = result.appId
                info.sign = result.sign
                info.timestamp = result.timestamp
                info.partnerid = result.mchId
                // This is a fixed package value that the WeChat app-pay request expects, not a
                // value taken from the server result.
                info.packageValue = "Sign=WXPay"
                info.nonceStr = result.nonceStr
                info.prepayId = result.prepayId
                // The SDK is started from the current top activity rather than from the popup's
                // own context.
                PayUtil.requestWxPay(ActivityUtils.getTopActivity(), info, callBack)
            }
            API_BACK_ALIPAY -> {
                // Alipay receives the server-prepared `payData` string unchanged.
                PayUtil.requestAlipay(ActivityUtils.getTopActivity(), result.payData, callBack)
            }
        }
    }

}
