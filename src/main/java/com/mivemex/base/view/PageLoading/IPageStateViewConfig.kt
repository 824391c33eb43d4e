/*
 * Contract that AbsPageStateView implements: stateView names the layout resource to inflate, 0
 * meaning none, and customView receives the inflated root. Every other method addresses a child
 * view by its id.
 */
package com.mivemex.base.view.PageLoading

import android.view.View

interface IPageStateViewConfig {

    fun stateView(): Int
    fun customView(rootView: View)

    fun injectClickListener(viewId: Int, onClickListener: View.OnClickListener)
    fun setText(viewId: Int, text: String?)
    fun setDrawable(viewId: Int, drawableId: Int)
    fun setTextSize(viewId: Int, size: Float)
    fun setBackground(viewId: Int, colorId: Int)
    fun setViewVisibility(viewId: Int, visiable: Int)
    fun getView(viewId: Int): View?
    fun setTextColor(viewId: Int, colorId: Int)
}
