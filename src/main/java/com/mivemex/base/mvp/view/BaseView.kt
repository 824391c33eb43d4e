/*
 * Contract a page implements so shared code can drive it: it merges page-state, page-loading and
 * context access with setup hooks, a permission-checked action, toast helpers and callbacks for
 * request results and errors. Both callbacks take an extra argument that defaults to null, so
 * callers may leave it out.
 */
package com.mivemex.base.mvp.view

import android.content.Context
import android.os.Bundle
import androidx.annotation.StringRes
import com.mivemex.base.view.PageLoading.IPageLoadingView
import com.mivemex.base.view.PageLoading.IPageState

interface BaseView : IPageState, IPageLoadingView, IContextObj {

    fun initListener()

    fun initView(savedInstanceState: Bundle?)

    /**
     * 检查权限后执行
     * */
    fun checkPermissionThenDo(permission: List<String>, runnable: Runnable)

    fun doBusiness()

    fun responseCallback(from: Int, result: Any?, extro: Any? = null)

    /**
     * 处理请求异常
     * @param t 异常
     * @param extro 额外数据
     * @return true表示已经处理异常 false表示未处理异常
     *
     * */
    fun responseError(t: Throwable, extro: Any? = null): Boolean

    fun showToast(message: String?)

    fun showToast(@StringRes messageId: Int)

    fun showLongToast(message: String?)

    fun showLongToast(@StringRes messageId: Int)
}
