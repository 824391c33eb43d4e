/*
 * Wraps the activity's content view in a SmartRefreshLayout that takes the content's old place in
 * its parent, and forwards pull-to-refresh and load-more gestures to onRefreshEvent and
 * onLoadMoreEvent. Wrapping happens from initCommonView, after the base class's own
 * initCommonView. The can* hooks set the initial switches once during configuration, and the
 * enable* methods change them later. Every method that touches mRefreshLayout uses a null-safe
 * call, so it does nothing when no wrapper was built.
 */
package com.mivemex.base.mvp.base

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.mivemex.base.R
import com.mivemex.base.mvp.contract.BaseRefreshContract
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * 包含pageStatusLayout和refreshLayout
 */
abstract class BaseRefreshActivity : BaseActivity(), BaseRefreshContract.View {

    /**
     * Stays null when needRefresh is false or no content view is found.
     */
    var mRefreshLayout: SmartRefreshLayout? = null

    override fun initCommonView() {
        super.initCommonView()
        initRefreshView()
    }

    /**
     * 初始化RefreshView，用refreshLayout包裹内容视图
     */
    private fun initRefreshView() {
        if (needRefresh()) {
            // Order of choice: needRefreshView, then the page state view's contentView, then
            // mViewContent; for example, with no override and a page state view whose contentView
            // is null, mViewContent is wrapped.
            var refreshView = needRefreshView()
            if (refreshView == null) {
                if (mPageStateView != null) {
                    refreshView = mPageStateView!!.contentView ?: mViewContent
                } else {
                    refreshView = mViewContent
                }
            }
            configRefreshLayout(refreshView)
        }
    }

    protected open fun needRefreshView(): View? {
        return null
    }

    protected open fun configRefreshLayout(refreshContentView: View?) {
        if (refreshContentView == null) {
            return
        }
        val context = this
        this.mRefreshLayout = SmartRefreshLayout(context)
        // The wrapper takes over the content's layout params, while the content itself gets
        // MATCH_PARENT inside the wrapper.
        val p = refreshContentView.layoutParams
        if (p != null) {
            this.mRefreshLayout?.layoutParams = p
        }
        // Inserting at the old index keeps the sibling order; a content view with no parent leaves
        // the wrapper unattached here.
        if (refreshContentView.parent != null) {
            val parentView = refreshContentView.parent as ViewGroup
            val index = parentView.indexOfChild(refreshContentView)
            parentView.removeView(refreshContentView)
            parentView.addView(this.mRefreshLayout, index)
        }
        val layouttParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        mRefreshLayout?.addView(refreshContentView, layouttParams)
        mRefreshLayout?.setOnRefreshListener {
            onRefreshEvent()
        }
        mRefreshLayout?.setOnLoadMoreListener {
            onLoadMoreEvent()
        }
        mRefreshLayout?.setPrimaryColorsId(R.color.res_bgWindowFB, R.color.res_textGray77)
        mRefreshLayout?.setRefreshHeader(ClassicsHeader(context))
        mRefreshLayout?.setRefreshFooter(ClassicsFooter(context))

        // With the defaults below, refresh is on, load more is off and auto load more is off.
        enableRefresh(canRefresh())
        enableLoadMore(canLoadMore())
        enableAutoLoadMore(canAutoLoadMore())
        // Hook called once the wrapper is fully configured; it receives the same instance as
        // mRefreshLayout.
        onBindRreshLayout(this.mRefreshLayout)
    }

    protected open fun onBindRreshLayout(refreshLayout: SmartRefreshLayout?) {

    }

    override fun needRefresh(): Boolean {
        return true
    }

    override fun canRefresh(): Boolean {
        return true
    }

    override fun canLoadMore(): Boolean {
        return false
    }

    override fun canAutoLoadMore(): Boolean {
        return false
    }


    override fun onRefreshEvent() {

    }

    override fun onLoadMoreEvent() {

    }

    override fun enableRefresh(b: Boolean) {
        mRefreshLayout?.setEnableRefresh(b)
    }

    override fun enableLoadMore(b: Boolean) {
        mRefreshLayout?.setEnableLoadMore(b)
    }

    override fun enableAutoLoadMore(b: Boolean) {
        mRefreshLayout?.setEnableAutoLoadMore(b)
    }

    override fun stopRefresh() {
        // A delay of 0 ms ends the refresh animation at once.
        mRefreshLayout?.finishRefresh(0)
    }

    override fun stopLoadMore() {
        mRefreshLayout?.finishLoadMore(0)
    }

    /**
     * Starts a load-more on the wrapper without a user gesture.
     */
    override fun autoLoadData() {
        mRefreshLayout?.autoLoadMore()
    }
}
