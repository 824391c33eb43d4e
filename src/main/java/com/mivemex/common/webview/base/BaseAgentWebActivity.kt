/*
 * Builds an AgentWeb page inside the subclass layout as soon as setContentView(int) runs, loads
 * getUrl(), and forwards page titles to setTitle(view, title). It also passes key events and
 * pause, resume and destroy to AgentWeb. Subclasses supply the parent view and may override the
 * URL and indicator style.
 */
package com.mivemex.common.webview.base

import android.view.KeyEvent
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import com.just.agentweb.AgentWeb

/**
 * 基于 AgentWeb 的网页 Activity：子类 setContentView 之后，网页放进 getAgentWebParent() 并加载 getUrl()
 */
abstract class BaseAgentWebActivity : AppCompatActivity() {

    protected var mAgentWeb: AgentWeb? = null

    private val mWebChromeClient: WebChromeClient = object : WebChromeClient() {
        override fun onReceivedTitle(view: WebView, title: String?) {
            super.onReceivedTitle(view, title)
            // A null title is sent on as "".
            setTitle(view, title ?: "")
        }
    }

    /**
     * Only this overload builds the page; the layout must already hold the view that
     * getAgentWebParent() returns.
     */
    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        buildAgentWeb()
    }

    private fun buildAgentWeb() {
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(getAgentWebParent(), ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator(getIndicatorColor(), getIndicatorHeight())
                .setWebViewClient(WebViewClient())
                .setWebChromeClient(mWebChromeClient)
                .createAgentWeb()
                .ready()
                .go(getUrl())
    }

    /**
     * Called during setContentView, after the layout is inflated.
     */
    protected abstract fun getAgentWebParent(): ViewGroup

    /** The page's title once it is known. */
    protected open fun setTitle(view: WebView, title: String) {}

    protected open fun getUrl(): String? = null

    /** -1 keeps AgentWeb's default colour. */
    protected open fun getIndicatorColor(): Int = -1

    /** In dp; -1 keeps AgentWeb's default height. */
    protected open fun getIndicatorHeight(): Int = -1

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // AgentWeb gets the key first; the activity handles it only when AgentWeb does not consume
        // it.
        return if (mAgentWeb != null && mAgentWeb!!.handleKeyEvent(keyCode, event)) true else super.onKeyDown(keyCode, event)
    }

    override fun onPause() {
        // mAgentWeb is null until setContentView(int) runs, so these lifecycle calls do nothing
        // before then.
        mAgentWeb?.webLifeCycle?.onPause()
        super.onPause()
    }

    override fun onResume() {
        mAgentWeb?.webLifeCycle?.onResume()
        super.onResume()
    }

    override fun onDestroy() {
        mAgentWeb?.webLifeCycle?.onDestroy()
        super.onDestroy()
    }
}
