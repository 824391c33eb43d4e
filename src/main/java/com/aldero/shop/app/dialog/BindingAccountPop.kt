/*
 * Dialog that binds a third-party account to the user as soon as it is created. thirdType picks
 * the route: 10 and 30 get authorization through ShareUtil, 20 runs Alipay's OpenAuthTask, and any
 * other value fails at once. Both routes end in bindingAccount, whose bind request is tagged
 * 20111. A response with that tag reaches dialogHandleResponse as success, while errors end in
 * dialogHandleResponseError; both report to callback and dismiss.
 */
package com.aldero.shop.app.dialog

import com.alipay.sdk.app.OpenAuthTask
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.LogUtils
import com.mivemex.base.BaseConfigs
import com.mivemex.base.api.entity.ShareAuthorizationInfo
import com.mivemex.base.dialog.BaseMvpLoadingDialog
import com.mivemex.base.mvp.model.LoginMvp
import com.mivemex.base.mvp.view.BaseMvpView
import com.mivemex.base.share.ShareUtil
import com.umeng.socialize.bean.SHARE_MEDIA

/**
 * 账号绑定
 *
 */
class BindingAccountPop(
    baseMvpView: BaseMvpView,
    val thirdType: Int,
    val callback: OnBinderCallback,
) : BaseMvpLoadingDialog(baseMvpView.contextObj, baseMvpView) {

    /**
     * Receives the Alipay authorization result. Code 9000 counts as success, and its auth_code,
     * which must be present, is wrapped into a ShareAuthorizationInfo for binding. Any other code
     * shows a toast, dismisses and reports failure.
     */
    private val openAuthCallback = OpenAuthTask.Callback { resultCode, memo, result ->
        if (resultCode == 9000) {
            // 结果数据含授权码，不写入日志
            LogUtils.d(
                String.format(
                    "onResult:业务成功，结果码: %s\n结果信息: %s",
                    resultCode,
                    memo
                )
            )
            val authCode = result.getString("auth_code")
            bindingAccount(ShareAuthorizationInfo(authCode = authCode!!))
        } else {
            LogUtils.d(
                String.format(
                    "业务失败，结果码: %s\n结果信息: %s\n结果数据: %s",
                    resultCode,
                    memo,
                    result.toString()
                )
            )
            baseMvpView.showToast("支付宝授权失败")
            dismiss()
            callback.onFailed(thirdType)
        }
    }

    override fun onCreate() {
        requestThirdAccountId()
    }

    private fun requestThirdAccountId() {
        // The Alipay branch and the fallback yield null, so only the two share platforms reach the
        // subscription below. Alipay continues later through openAuthCallback.
        val platform = when (thirdType) {
            10 -> SHARE_MEDIA.WEIXIN
            30 -> SHARE_MEDIA.QQ
            20 -> {
                openAliPayAuth()
                null
            }
            else -> {
                dismiss()
                callback.onFailed(thirdType)
                null
            }
        }
        platform?.let {
            // The subscription is registered with the presenter. An authorization error shows its
            // message and takes the same failure path as a failed bind.
            getPresenter(LoginMvp.Presenter::class.java).addDisposable(
                ShareUtil.authorization(
                    ActivityUtils.getTopActivity(),
                    it
                ).subscribe(
                    { info ->
                        bindingAccount(info)
                    },
                    {
                        baseMvpView.showToast(it.message)
                        dialogHandleResponseError(it, null)
                    })
            )
        }
    }

    private fun bindingAccount(info: ShareAuthorizationInfo) {
        // 20111 is the request code that dialogHandleResponse checks to recognise the bind result.
        getPresenter(LoginMvp.Presenter::class.java).bindThirdAccount(
            thirdType,
            info.openid,
            20111
        )
    }

    /**
     * 支付宝授权
     *
     */
    fun openAliPayAuth() {
        val authInfoMap = HashMap<String, String>()
        // The auth URL carries the configured Alipay app id, and the result comes back on
        // openAuthCallback.
        authInfoMap["url"] =
            "https://authweb.alipay.com/auth?auth_type=PURE_OAUTH_SDK&app_id=" + BaseConfigs.thirdSdkConfig.alipayAppID + "&scope=auth_user&state=init"
        val task = OpenAuthTask(ActivityUtils.getTopActivity())
        task.execute(
            "alipayresult",
            OpenAuthTask.BizType.AccountAuth,
            authInfoMap,
            openAuthCallback,
            true
        )
    }

    override fun dialogHandleResponse(from: Int, data: Any?, extro: Any?) {
        // Responses with any other code are ignored and leave the dialog open.
        if (from == 20111) {
            callback.onSuccess(thirdType)
            dismiss()
        }
    }

    override fun dialogHandleResponseError(throwable: Throwable, extro: Any?) {
        callback.onFailed(thirdType)
        dismiss()
    }

    interface OnBinderCallback {
        fun onSuccess(thirdType: Int)
        fun onFailed(thirdType: Int)
    }

}
