/*
 * Supplies the four built-in state views. Each getter builds a new view with no attributes, so
 * every call inflates a fresh layout and nothing is shared between calls.
 */
package com.mivemex.base.view.PageLoading

import android.content.Context

class DefaultPageLoadingAdapter(val context: Context) : IPageStateAdapter {

    override fun getLoadingInitView(): PageLoadingInitView {
        return PageLoadingInitView(context, null)
    }

    override fun getEmptyDataView(): PageEmptyDataView {
        return PageEmptyDataView(context, null)
    }

    override fun getFailedView(): PageFailedView {
        return PageFailedView(context, null)
    }

    override fun getNetErrorView(): PageNetErrorView {
        return PageNetErrorView(context, null)
    }

}
