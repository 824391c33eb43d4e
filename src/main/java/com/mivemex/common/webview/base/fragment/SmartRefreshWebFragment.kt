/*
 * Hosts a web page in a fragment whose WebView sits inside a pull-to-refresh layout. webUrl and
 * pageTitle come from the fragment arguments and are injected in the setArguments override, so
 * they are ready before the view exists. onViewCreated builds the AgentWeb into the fragment's
 * root view using the refreshable layout from getWebLayout. It then makes the web parent
 * transparent, runs initView for the toolbar and status bar, enables zoom and wires refresh to a
 * reload. A non-empty pageTitle stays fixed as the title; otherwise page titles pass through to
 * the parent class, and an empty webUrl falls back to a fixed start page.
 */
package com.mivemex.common.webview.base.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.LogUtils
import com.gyf.barlibrary.ImmersionBar
import com.just.agentweb.AgentWeb
import com.just.agentweb.DefaultWebClient
import com.just.agentweb.IWebLayout
import com.mivemex.common.webview.widget.SmartRefreshWebLayout
import com.mivemex.library_common.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * 基于fragment的WebView
 */
class SmartRefreshWebFragment : AgentWebFragment() {

    lateinit var webUrl: String

    lateinit var pageTitle: String

    private var mSmartRefreshWebLayout: SmartRefreshWebLayout? = null

    /**
     * Injecting here fills webUrl and pageTitle as soon as getInstance assigns the bundle, before
     * any lifecycle callback reads them.
     */
    override fun setArguments(args: Bundle?) {
        super.setArguments(args)
        ARouter.getInstance().inject(this)
        LogUtils.eTag("SmartRefreshWebFragment========webUrl=" + webUrl + "=====pageTitle=" + pageTitle)
    }

    override fun getUrl(): String {
        return if (webUrl.isEmpty()) "https://www.baidu.com/" else webUrl
    }

    override fun setTitleText(title: String?) {
        if (title != null) {
            // A fixed pageTitle wins, so page titles are passed on only when it is empty, and null
            // titles are dropped.
            if (pageTitle.isEmpty()) {
                super.setTitleText(title)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // getWebLayout runs inside this chain, so mSmartRefreshWebLayout is already set when the
        // lines below use it. go(url) starts loading the address from getUrl().
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(view as ViewGroup, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator(-0x1, 2)
                .setAgentWebWebSettings(settings)
                .setWebViewClient(mWebViewClient)
                .setWebChromeClient(mWebChromeClient)
                .setWebLayout(getWebLayout())
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .interceptUnkownUrl()
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)
                .setMainFrameErrorView(R.layout.agentweb_error_page, -1)
                .createAgentWeb()
                .ready()
                .go(url)
        val webParentLayout = mAgentWeb!!.webCreator.webParentLayout as FrameLayout
        addBGChild(webParentLayout)
        initView(view)
        val smartRefreshWebLayout = mSmartRefreshWebLayout!!.layout as SmartRefreshLayout
        val webView = mSmartRefreshWebLayout!!.webView
        if (webView != null) {
            val webSettings = webView.settings
            webSettings.setSupportZoom(true) //支持缩放
            webSettings.displayZoomControls = true //显示缩放按钮
            webSettings.builtInZoomControls = true //可以缩放
        }
        // Pull to refresh reloads the page and ends the refresh animation after a fixed 2000 ms,
        // whether or not loading has finished.
        smartRefreshWebLayout.setOnRefreshListener { refreshLayout ->
            mAgentWeb!!.urlLoader.reload()
            smartRefreshWebLayout.postDelayed({ smartRefreshWebLayout.finishRefresh(0) }, 2000)
        }
    }

    fun getWebLayout(): IWebLayout<WebView, ViewGroup> {
        // 使用可刷新的 layout
        mSmartRefreshWebLayout = SmartRefreshWebLayout(activity)
        return mSmartRefreshWebLayout as IWebLayout<WebView, ViewGroup>
    }

    fun addBGChild(frameLayout: FrameLayout) {
        frameLayout.setBackgroundColor(Color.TRANSPARENT)
    }

    override fun initView(view: View?) {
        val toolbar = view?.findViewById<View>(R.id.toolbar) as Toolbar
        // -0x1000000 is the ARGB int 0xFF000000, which is opaque black.
        toolbar.setTitleTextColor(-0x1000000)
        initImmersionBar(toolbar)
        toolbar.title = ""
        (activity as AppCompatActivity?)!!.setSupportActionBar(toolbar)
        val actionBar = (activity as AppCompatActivity?)!!.supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(false)
        super.initView(view)
        // This is applied after super.initView so the fixed title is set last.
        if (pageTitle.isNotEmpty()) {
            mTitleTextView.text = pageTitle
        }
    }

    fun initImmersionBar(toolbar: Toolbar?) {

        ImmersionBar.with(this).titleBar(toolbar) //解决状态栏和布局重叠问题
                .fitsSystemWindows(true).statusBarDarkFont(true).statusBarColor(com.mivemex.base.R.color.res_colorPrimary).init()
    }

    override fun onDestroy() {
        ImmersionBar.with(this).destroy()
        super.onDestroy()
    }

    override fun isNeedMoreMenu(): Boolean {
        return false
    }

    companion object {
        /**
         * Creates the fragment and sets its arguments, which through setArguments also injects
         * webUrl and pageTitle. A null bundle makes that injection throw.
         */
        fun getInstance(bundle: Bundle?): SmartRefreshWebFragment {
            val smartRefreshWebFragment = SmartRefreshWebFragment()
            smartRefreshWebFragment.arguments = bundle
            return smartRefreshWebFragment
        }
    }
}
