/*
 * Wraps the fragment's content view in a SmartRefreshLayout and connects pull-to-refresh and
 * load-more gestures to overridable hooks. initCommonView calls initRefreshView, and
 * initRefreshView calls configRefreshLayout. That method puts the refresh layout in the content
 * view's place in its parent, wires the listeners, applies the header, footer and theme, then
 * applies the can* flags. The enable*, stop* and autoLoadData methods all act through
 * mRefreshLayout with safe calls, so they do nothing until the layout exists.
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
 * desc ：基础刷新Fragment <br/>
 */
abstract class BaseRefreshFragment : BaseFragment(), BaseRefreshContract.View {

    var mRefreshLayout: SmartRefreshLayout? = null

    override fun initCommonView(view: View?) {
        super.initCommonView(view)
        initRefreshView()
    }

    /**
     * 绑定刷新控件
     */
    private fun initRefreshView() {
        if (needRefresh()) {
            // A subclass view from needRefreshView wins; otherwise mPageStateView.contentView is
            // used, and the !! throws if mPageStateView is null.
            configRefreshLayout(needRefreshView() ?: mPageStateView!!.contentView)
        }
    }

    /**
     * 配置刷新布局
     */
    protected open fun configRefreshLayout(refreshContentView: View?) {
        // With no view to wrap, mRefreshLayout stays null and every control method below becomes a
        // no-op.
        refreshContentView ?: return
        //创建刷新布局，替换内容View原来的位置
        mRefreshLayout = SmartRefreshLayout(context)
        // Copying the content view's layout params lets the wrapper take the same size and
        // position rules in the old parent.
        refreshContentView.layoutParams?.run {
            mRefreshLayout?.layoutParams = this
        }
        if (refreshContentView.parent != null) {
            val parent = refreshContentView.parent as ViewGroup
            val index = parent.indexOfChild(refreshContentView)
            parent.removeView(refreshContentView)
            parent.addView(mRefreshLayout, index)
        }
        mRefreshLayout?.addView(refreshContentView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        //刷新事件监听
        mRefreshLayout?.setOnRefreshListener {
            onRefreshEvent()
        }
        mRefreshLayout?.setOnLoadMoreListener {
            onLoadMoreEvent()
        }
        //设置主题
        mRefreshLayout?.setPrimaryColorsId(R.color.res_bgWindowFB, R.color.res_textGray77)
        mRefreshLayout?.setRefreshHeader(ClassicsHeader(getContextObj()))
        mRefreshLayout?.setRefreshFooter(ClassicsFooter(getContextObj()))
        //默认刷新函数只有在需要的时候才会开启
        enableRefresh(canRefresh())
        enableLoadMore(canLoadMore())
        enableAutoLoadMore(canAutoLoadMore())
        // The hook runs last, so settings made by a subclass here override the defaults above.
        onBindRefreshLayout(mRefreshLayout)
    }

    /**
     * 是否启用刷新
     */
    override fun enableRefresh(boolean: Boolean) {
        mRefreshLayout?.setEnableRefresh(boolean)
    }

    /**
     * 是否启用加载
     */
    override fun enableLoadMore(boolean: Boolean) {
        mRefreshLayout?.setEnableLoadMore(boolean)
    }

    /**
     * 是否启用自动加载
     */
    override fun enableAutoLoadMore(boolean: Boolean) {
        mRefreshLayout?.setEnableAutoLoadMore(boolean)
    }

    /**
     * 停止刷新
     */
    override fun stopRefresh() {
        // The 0 passed in is the delay in milliseconds, so the header closes immediately.
        mRefreshLayout?.finishRefresh(0)
    }

    /**
     * 停止加载
     */
    override fun stopLoadMore() {
        mRefreshLayout?.finishLoadMore(0)
    }

    /**
     * 自动加载
     */
    override fun autoLoadData() {
        mRefreshLayout?.autoLoadMore()
    }

    /**
     * 绑定刷新组件，可做额外的设置
     */
    protected open fun onBindRefreshLayout(refreshLayout: SmartRefreshLayout?) {

    }

    /**
     * 绑定刷新事件
     */
    override fun onRefreshEvent() {

    }

    /**
     * 绑定加载事件
     */
    override fun onLoadMoreEvent() {

    }

    /**
     * 默认可以刷新
     */
    override fun canRefresh(): Boolean {
        return true
    }

    /**
     * 是否开启刷新
     */
    override fun needRefresh(): Boolean {
        return true
    }

    /**
     * 是否可以加载到达底部
     */
    override fun canLoadMore(): Boolean {
        return false
    }

    /**
     * 是否可以自动加载，比如滑动到底部、右侧、左侧自动加载更多
     */
    override fun canAutoLoadMore(): Boolean {
        return false
    }

    /**
     * 需要刷新的View 由于view的层级不确定
     */
    protected open fun needRefreshView(): View? {
        // Returning null selects the page state content view as the refresh target.
        return null
    }
}
