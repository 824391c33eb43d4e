/*
 * Forwards a dialog's toast, loading, permission and error calls to the wrapped host view, so the
 * dialog can act as a view without its own UI plumbing. Lifecycle setup hooks and page-state views
 * (init, content, empty, network error, failed) are left as no-ops, so calls to them change
 * nothing.
 */
package com.mivemex.base.dialog

import android.content.Context
import android.os.Bundle
import com.mivemex.base.mvp.view.BaseView

abstract class DialogBaseViewDelegate(val baseView: BaseView): BaseView {
    override fun getContextObj(): Context? {
        return baseView.getContextObj()
    }

    override fun initView(savedInstanceState: Bundle?) {

    }

    override fun doBusiness() {
    }

    override fun initListener() {
    }

    /**
     * The runnable runs only as the host's permission check allows, because this class never
     * checks permissions itself.
     */
    override fun checkPermissionThenDo(permissions: List<String>, runnable: Runnable) {
        baseView.checkPermissionThenDo(permissions, runnable)
    }

    /**
     * Returns whatever the host returns, so the host alone decides the result.
     */
    override fun responseError(throwable: Throwable, extro: Any?): Boolean {
        return baseView.responseError(throwable, extro)
    }

    override fun showToast(messageId: Int) {
        baseView.showToast(messageId)
    }

    override fun showToast(message: String?) {
        baseView.showToast(message)
    }

    override fun showLongToast(messageId: Int) {
        baseView.showLongToast(messageId)
    }

    override fun showLongToast(message: String?) {
        baseView.showLongToast(message)
    }

    /**
     * 开始 加载状态视图
     * @param tip
     */
    override fun showLoading(tip: String) {
        baseView.showLoading(tip)
    }

    override fun showLoadingView(tipId: Int) {
        baseView.showLoadingView(tipId)
    }

    override fun dissLoading() {
        baseView.dissLoading()
    }

    override fun showInitLoadView() {
    }

    override fun showContentView() {
    }

    override fun showEmptyDataView(resid: Int, emptyDes: String?) {
    }

    override fun showNetErrorView(drawableId: Int, errorDes: String?) {
    }

    override fun showFailedView(drawableId: Int, failedDes: String?) {
    }
}
