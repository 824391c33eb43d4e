/*
 * Factory for the four state views; PageStateManager passes it to each PageStateView it creates.
 */
package com.mivemex.base.view.PageLoading

interface IPageStateAdapter {

    fun getLoadingInitView(): PageLoadingInitView

    fun getEmptyDataView(): PageEmptyDataView

    fun getFailedView(): PageFailedView

    fun getNetErrorView(): PageNetErrorView
}
