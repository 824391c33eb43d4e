/*
 * Decides whether a failed API response needs no further handling. Code 2000 clears the stored
 * user info through Configs and returns true, code 2025 returns true without changing anything,
 * and any other code returns false so the caller handles the error itself.
 */
package com.mivemex.base.helper

import com.alibaba.android.arouter.launcher.ARouter
import com.mivemex.base.api.Configs
import com.mivemex.base.api.http.ApiResponseThrowable
import com.mivemex.base.provider.service.IBusinessHandlerProvider

/**
 * 基础业务模块请求统一错误处理
 */
object BusinessErrorHelper {
    private val businessHandlerProvider =
        ARouter.getInstance().navigation(IBusinessHandlerProvider::class.java)

    /**
     * 请求错误回调
     */
    fun handleError(error: ApiResponseThrowable): Boolean {
        val code = error.code
        when (code) {
            2000 -> {//登录信息过期
                Configs.setUserInfo(null)
                return true
            }
            2025 -> {//其他地方登录异常
                return true
            }
            else -> {
                return false
            }
        }
    }
}
