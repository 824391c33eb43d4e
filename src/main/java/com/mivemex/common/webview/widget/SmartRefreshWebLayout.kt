/*
 * Wraps a new WebView in a SmartRefreshLayout with a classic header, and hands AgentWeb the
 * refresh layout as the page container and the WebView as the page.
 */
package com.mivemex.common.webview.widget

import android.app.Activity
import android.view.ViewGroup
import android.webkit.WebView
import com.just.agentweb.IWebLayout
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * WebView 外包一层下拉刷新，交给 AgentWeb 作为网页布局
 */
class SmartRefreshWebLayout(activity: Activity?) : IWebLayout<WebView, ViewGroup> {

    private val mSmartRefreshLayout: SmartRefreshLayout
    private val mWebView: WebView

    init {
        // A null activity throws here.
        val context = activity!!
        mSmartRefreshLayout = SmartRefreshLayout(context)
        mWebView = WebView(context)
        mSmartRefreshLayout.setRefreshHeader(ClassicsHeader(context))
        // Only pull-to-refresh; a web page has no "load more".
        mSmartRefreshLayout.setEnableLoadMore(false)
        // The WebView becomes the layout's content, the child that the pull gesture moves.
        mSmartRefreshLayout.setRefreshContent(mWebView)
    }

    override fun getLayout(): ViewGroup = mSmartRefreshLayout

    override fun getWebView(): WebView? = mWebView
}
