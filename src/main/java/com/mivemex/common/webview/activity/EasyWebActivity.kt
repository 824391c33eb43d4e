/*
 * Shows a web page under a toolbar, and hands the container layout to BaseAgentWebActivity through
 * getAgentWebParent. onCreate injects webUrl and pageTitle from the intent first, then sets up the
 * toolbar, whose back arrow finishes the activity. A non-empty pageTitle stays as the title.
 * Otherwise setTitle shows each loaded page's title, shortened. Key presses go to the web view
 * before the activity sees them.
 */
package com.mivemex.common.webview.activity

import android.graphics.Color
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.LogUtils
import com.mivemex.common.webview.base.BaseAgentWebActivity
import com.mivemex.library_common.R

/**
 * 简单的WebView
 */
class EasyWebActivity : BaseAgentWebActivity() {

    lateinit var webUrl: String

    lateinit var pageTitle: String

    /** 标题文本 */
    private var mTitleTextView: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must come before the log line, which reads both lateinit fields.
        ARouter.getInstance().inject(this)

        LogUtils.eTag("EasyWebActivity========webUrl=" + webUrl + "=====pageTitle=" + pageTitle)

        setContentView(R.layout.activity_web)
        val container = findViewById<View>(R.id.container) as LinearLayout
        val toolbar = findViewById<View>(R.id.toolbar) as Toolbar
        // -0x1 is the ARGB int 0xFFFFFFFF, which is opaque white.
        toolbar.setTitleTextColor(-0x1)
        toolbar.title = ""
        mTitleTextView = findViewById<View>(R.id.toolbar_title) as TextView
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar.setNavigationOnClickListener { finish() }
        if (pageTitle.isNotEmpty()) {
            mTitleTextView?.let {
                it.text = pageTitle
            }
        }
    }

    override fun getAgentWebParent(): ViewGroup {
        return findViewById<View>(R.id.container) as ViewGroup
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return if (mAgentWeb != null && mAgentWeb!!.handleKeyEvent(keyCode, event)) true else super.onKeyDown(keyCode, event)
    }

    override fun setTitle(view: WebView, title: String) {
        super.setTitle(view, title)
        var mTitle = title
        if (mTitle.isNotEmpty()) {
            // Long titles are cut to 10 characters plus three dots. For example, a 16-character
            // title becomes its first 10 characters followed by "...".
            if (mTitle.length > 10) {
                mTitle = mTitle.substring(0, 10) + "..."
            }
        }
        if (pageTitle.isEmpty()) {
            mTitleTextView!!.text = mTitle
        }
    }

    protected override fun getUrl(): String {
        // An empty webUrl falls back to a fixed start page.
        return if (webUrl.isEmpty()) "https://www.baidu.com/" else webUrl
    }

    override fun getIndicatorColor(): Int {
        return Color.parseColor("#ff0000")
    }

    override fun getIndicatorHeight(): Int {
        return 3
    }
}
