/*
 * Bottom sheet that recharges a fixed amount through WeChat Pay or Alipay. The radio group sets
 * checkPosition. The confirm button asks the user presenter for a payment order tagged with a
 * request code, and the delegate's responseCallback uses that code to route the returned order
 * into requestClientPay. That method hands the order to the matching SDK through PayUtil. Every
 * outcome, including a failed order request, goes to resultCallback and closes the popup.
 */
package com.aldero.shop.app.dialog

import android.widget.Button
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.TextView
import com.blankj.utilcode.util.ActivityUtils
import com.aldero.shop.app.R
import com.lxj.xpopup.core.BottomPopupView
import com.mivemex.base.dialog.DialogMvpViewDelegate
import com.mivemex.base.entity.PayOrderResultInfo
import com.mivemex.base.extention.toPriceString
import com.mivemex.base.mvp.model.UserMvp
import com.mivemex.base.mvp.view.BaseMvpView
import com.mivemex.common.pay.PayUtil
import com.xgr.easypay.callback.IPayCallback
import com.xgr.wechatpay.wxpay.WXPayInfoImpli

class BalanceRechargePop(
    baseMvpView: BaseMvpView,
    val rechargeMoney: Long,
    val resultCallback: PayUtil.IPayResultCallback
) : BottomPopupView(baseMvpView.contextObj) {


    /**
     * Selected payment method: 0 is WeChat Pay and 1 is Alipay. It starts at 0, so confirming
     * without touching the radio group pays by WeChat.
     */
    private var checkPosition = 0
    private lateinit var tvPayAmount: TextView
    /**
     * Request codes sent with each order request and returned as from, which is how the handlers
     * tell which SDK the order data belongs to.
     */
    val API_BACK_WECHAT = 3001
    val API_BACK_ALIPAY = 3002


    private var dialogMvpViewDelegate: DialogMvpViewDelegate = object : DialogMvpViewDelegate(baseMvpView) {

        override fun responseCallback(from: Int, data: Any?, extro: Any?) {
            super.responseCallback(from, data, extro)
            // Only the two order codes are handled, and their data must be non-null because the !!
            // throws otherwise.
            if (from == API_BACK_WECHAT || from == API_BACK_ALIPAY) {
                requestClientPay(from, data!!)
            }
        }

        // A failed order request closes the popup and reports code -1 with the exception message,
        // then the base delegate decides the return value.
        override fun responseError(throwable: Throwable, extro: Any?): Boolean {
            dismiss()
            resultCallback.failed(-1, throwable.message)
            return super.responseError(throwable, extro)
        }
    }

    private fun refreshView() {
        // Shows rechargeMoney as given, without the factor of 100 applied when the order is
        // requested.
        tvPayAmount.text = rechargeMoney.toDouble().toPriceString()
    }


    override fun getImplLayoutId(): Int {
        return R.layout.main_dialog_recharge
    }

    override fun onCreate() {
        super.onCreate()
        val ivClose = findViewById<ImageView>(R.id.ivClose)
        val radioGroup = findViewById<RadioGroup>(R.id.radioGroup)
        val btnConfirm = findViewById<Button>(R.id.btn_confirm)
        tvPayAmount = findViewById(R.id.tvPayAmount)
        ivClose.setOnClickListener {
            dismiss()
        }
        radioGroup.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.rb_second -> {
                    checkPosition = 0
                }
                R.id.rb_third -> {
                    checkPosition = 1
                }
            }
        }
        btnConfirm.setOnClickListener {
            when (checkPosition) {
                0 -> {
                    rechargeMoney()
                }
                1 -> {
                    rechargeMoney()
                }
            }
        }
        refreshView()
    }

    private fun rechargeMoney() {
        when (checkPosition) {
            0 -> {
                // The presenter gets rechargeMoney times 100, so a value of 50 is sent as 5000.
                dialogMvpViewDelegate.getPresenter(UserMvp.Presenter::class.java).rechargeMoneyByWechat(rechargeMoney * 100, API_BACK_WECHAT)
            }
            1 -> {
                dialogMvpViewDelegate.getPresenter(UserMvp.Presenter::class.java).rechargeMoneyByAlipay(rechargeMoney * 100, API_BACK_ALIPAY)
            }
        }
    }

    /**
     * 调用第三方进行支付
     */
    internal fun requestClientPay(from: Int, result: Any) {
        val callback: IPayCallback = object : IPayCallback {
            override fun success() {
                resultCallback.success()
                dismiss()
            }

            override fun failed(code: Int, message: String?) {
                resultCallback.failed(code, message)
                dismiss()
            }

            override fun cancel() {
                resultCallback.cancel()
                dismiss()
            }
        }
        // A WeChat order arrives as PayOrderResultInfo and its fields fill the SDK request with a
        // fixed package value. An Alipay order arrives as a String and is passed on as is. Any
        // other code does nothing.
        if (from == API_BACK_WECHAT) {
            val data = result as PayOrderResultInfo
            val info = WXPayInfoImpli()
            info.appid = data.appId
            info.sign = data.sign
            info.timestamp = data.timestamp
            info.partnerid = data.mchId
            info.packageValue = "Sign=WXPay"
            info.nonceStr = data.nonceStr
            info.prepayId = data.prepayId
            PayUtil.requestWxPay(
                ActivityUtils.getTopActivity(), info, callback
            )
        } else if (from == API_BACK_ALIPAY) {
            PayUtil.requestAlipay(
                ActivityUtils.getTopActivity(), (result as String), callback
            )
        }
    }

}
