/*
 * Route interceptor that gates pages marked as needing login. When a postcard carries the login
 * tag and no user info is stored, it opens the login page and interrupts the original route. Every
 * other postcard continues unchanged. The login route is opened through goPage without needLogin,
 * so its tag is 0 and it passes straight through rather than looping back here.
 */
package com.mivemex.base.route

import com.alibaba.android.arouter.facade.annotation.Interceptor
import android.content.Context
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.InterceptorCallback
import com.alibaba.android.arouter.facade.template.IInterceptor
import com.blankj.utilcode.util.LogUtils
import com.mivemex.base.api.Configs

/**
 * 路由跳转拦截器
 * */
@Interceptor(priority = 1)
class LoginInterceptor : IInterceptor {

    /**
     * Assigned in init; reading it before init has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var context : Context

    override fun init(context: Context) {
        this.context = context
    }

    override fun process(postcard: Postcard, callback: InterceptorCallback) {
        // LoginTag 表示需要登录
        if (postcard.extra == RouterPage.LoginTag) {
            // With no stored user, the postcard is interrupted, so the
            // requested page never opens and login opens instead.
            if (Configs.getUserInfo() == null) {
                LogUtils.dTag(javaClass.simpleName,"========process===needLogin===${postcard.path}")
                // Uses the context kept from init, not the caller's, because the postcard here
                // carries no starting page.
                RouterHelper.goPage(context, "/module_sign/Activity/login")
                callback.onInterrupt(RuntimeException("need login: ${postcard.path}"))
            } else {
                callback.onContinue(postcard)
            }
        } else {
            callback.onContinue(postcard)
        }
    }
}
