/*
 * Starts WeChat and Alipay payments through EasyPay and relays every outcome to the caller's
 * IPayCallback, and can open a WeChat mini program. The WeChat path also shows a toast for several
 * known failure codes after relaying them. IPayResultCallback is a base whose failed and cancel
 * defaults show toasts and leave success to subclasses, while the pay methods here take a plain
 * IPayCallback.
 */
package com.mivemex.common.pay

import android.app.Activity
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.Utils
import com.mivemex.base.BaseConfigs
import com.mivemex.library_common.R
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.xgr.alipay.alipay.AliPay
import com.xgr.alipay.alipay.AlipayInfoImpli
import com.xgr.easypay.EasyPay
import com.xgr.easypay.callback.IPayCallback
import com.xgr.wechatpay.wxpay.WXPay
import com.xgr.wechatpay.wxpay.WXPayInfoImpli

object PayUtil {

    abstract class IPayResultCallback {

        /**
         * With a null message the toast uses the res_pay_failed text followed by the code, so code
         * 3 ends in ",code=3".
         */
        open fun failed(code: Int, message: String?) {
            ToastUtils.showLong(message ?: (Utils.getApp().getString(R.string.res_pay_failed) + ",code=$code"))
        }

        open fun cancel() {
            ToastUtils.showLong(R.string.res_cancel_pay)
        }

        abstract fun success()
    }

    fun requestWxPay(activity: Activity, info: WXPayInfoImpli, callback: IPayCallback) {
        EasyPay.pay(WXPay.getInstance(), activity, info, object : IPayCallback {
            override fun success() {
                callback.success()
            }

            override fun failed(code: Int, message: String?) {
                callback.failed(code, message)
                // The caller's failed runs first, then a toast is picked by code; only -5, -3, -2,
                // -1 and 0 show one, any other code shows nothing.
                when (code) {
                    -5 -> {
                        ToastUtils.showShort("微信支付不支持")
                    }
                    0 -> {
                        ToastUtils.showShort("微信支付成功")
                    }
                    -1 -> {
                        ToastUtils.showShort("微信支付签名错误")
                    }
                    -2 -> {
                        ToastUtils.showShort("微信支付取消")
                    }
                    -3 -> {
                        ToastUtils.showShort("微信支付发送失败")
                    }
                }
            }

            override fun cancel() {
                callback.cancel()
            }
        })
    }

    /**
     * Wraps the order string in an AlipayInfoImpli and relays the three callbacks unchanged, with
     * no toasts of its own.
     */
    fun requestAlipay(activity: Activity, orderInfo: String, callback: IPayCallback) {
        EasyPay.pay(AliPay(), activity, AlipayInfoImpli().apply {
            setOrderInfo(orderInfo)
        }, object : IPayCallback {
            override fun success() {
                callback.success()
            }

            override fun failed(code: Int, message: String?) {
                callback.failed(code, message)
            }

            override fun cancel() {
                callback.cancel()
            }

        })
    }

    /**
     * 跳转微信小程序
     */
    fun jumpWechatMini(path: String = "") {
        // A new WeChat API object is created on each call from the app key in the shared
        // third-party share config.
        val wxapi = WXAPIFactory.createWXAPI(
            Utils.getApp(),
            BaseConfigs.thirdSdkConfig.shareConfig.wexinAppkey
        )
        // The launch request is sent only when WeChat is installed; otherwise a toast is shown and
        // nothing is sent.
        if (wxapi.isWXAppInstalled) {
            WXLaunchMiniProgram.Req().apply {
                userName = "gh_placeholder"//小程序原始id
                //拉起小程序页面的可带参路径，不填默认拉起小程序首页
                this.path = path
                miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE
            }.also {
                wxapi.sendReq(it)
            }
        } else {
            //未安装微信
            ToastUtils.showLong(R.string.res_not_install_wechat)
        }
    }

    /**
     * 跳转微信公众号
     *
     */
    fun jumpWechatOfficialAccount() {
    }
}
