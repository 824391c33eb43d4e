/*
 * Contract for switching a page between its states; the -1 and null defaults match the values the
 * AbsPageStateView setters skip.
 */
package com.mivemex.base.view.PageLoading

interface IPageState {
    fun showInitLoadView()
    fun showNetErrorView(drawableId: Int = -1, errorDes: String? = null)
    fun showEmptyDataView(resid: Int = -1, emptyDes: String? = null)
    fun showFailedView(drawableId: Int = -1, failedDes: String? = null)
    fun showContentView()
}
