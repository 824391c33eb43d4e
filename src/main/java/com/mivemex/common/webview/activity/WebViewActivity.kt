/*
 * Opened by ARouter at the common web-view route, this activity reads webUrl and pageTitle and
 * passes them in a bundle to a SmartRefreshWebFragment placed in its frame container. It also
 * gives the status bar dark text.
 */
package com.mivemex.common.webview.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.mivemex.base.route.RouterPage
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.LogUtils
import com.gyf.barlibrary.ImmersionBar
import com.mivemex.common.webview.base.fragment.SmartRefreshWebFragment
import com.mivemex.library_common.R

/**
 * 基于fragment的WebView
 */
@Route(path = RouterPage.ActivityPage.Common_WebView)
class WebViewActivity : AppCompatActivity() {

    lateinit var webUrl: String

    lateinit var pageTitle: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_common)
        // Injection comes before the log line and the bundle, because both read the lateinit
        // fields.
        ARouter.getInstance().inject(this)
        LogUtils.eTag("WebViewActivity========webUrl=" + webUrl + "=====pageTitle=" + pageTitle)
        initImmersionBar()
        val bundle = Bundle()
        bundle.putString("webUrl", webUrl)
        bundle.putString("pageTitle", pageTitle)
        val smartRefreshWebFragment = SmartRefreshWebFragment.getInstance(bundle)
        // The fragment is added only on first creation, because after recreation the fragment
        // manager restores the one added earlier and adding again would stack a duplicate.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction().add(R.id.container_framelayout, smartRefreshWebFragment, smartRefreshWebFragment.javaClass.name).show(smartRefreshWebFragment).commit()
    }

    fun initImmersionBar() {
        ImmersionBar.with(this).statusBarDarkFont(true).init()
    }

    override fun onDestroy() {
        super.onDestroy()
        ImmersionBar.with(this).destroy()
    }
}
