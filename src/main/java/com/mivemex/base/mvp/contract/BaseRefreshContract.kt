/*
 * Declares what a list page with pull-to-refresh and load-more must offer: queries for which
 * gestures are allowed, hooks fired by each gesture, switches that turn them on or off, and calls
 * that stop the running indicators.
 */
package com.mivemex.base.mvp.contract

import com.mivemex.base.mvp.view.BaseView

/**
 * 下拉刷新、上拉加载的页面约定
 */
interface BaseRefreshContract {

    interface View : BaseView {
        fun needRefresh(): Boolean
        fun canRefresh(): Boolean
        fun canLoadMore(): Boolean
        fun canAutoLoadMore(): Boolean
        fun onRefreshEvent()
        fun onLoadMoreEvent()
        fun enableRefresh(enable: Boolean)
        fun enableLoadMore(enable: Boolean)
        fun enableAutoLoadMore(enable: Boolean)
        fun stopRefresh()
        fun stopLoadMore()
        fun autoLoadData()
    }
}
