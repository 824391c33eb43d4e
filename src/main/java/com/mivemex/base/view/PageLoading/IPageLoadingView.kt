/*
 * Contract for showing and dismissing a loading indicator, with an optional tip.
 */
package com.mivemex.base.view.PageLoading

interface IPageLoadingView {


    fun showLoadingView(tipId: Int)

    fun dissLoading()
    fun showLoading(tip: String = "")

}
