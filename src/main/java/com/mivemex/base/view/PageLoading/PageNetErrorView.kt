/*
 * Network-error state view: it inflates its default layout and hands retry-button taps to a
 * listener provided through setRetryListener. The image and description ids let callers customise
 * those widgets through the inherited setters.
 */
package com.mivemex.base.view.PageLoading

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.mivemex.base.R

open class PageNetErrorView(context: Context, attrs: AttributeSet?) : AbsPageStateView(context, attrs) {


    override fun stateView(): Int {
        return R.layout.view_page_default_net_error
    }

    var mOnClickListener: View.OnClickListener? = null

    override fun customView(rootView: View) {
        // The click lambda fetches mOnClickListener on each tap, so the listener can be attached
        // or replaced at any time.
        injectClickListener(getRetryViewId()) {
            mOnClickListener?.onClick(it)
        }
    }


    fun getStateImageViewId(): Int {
        return R.id.iv_page_net_error
    }

    fun getDescriptionViewId(): Int {
        return R.id.tv_page_net_error_des
    }

    fun getRetryViewId(): Int {
        return R.id.btn_page_net_error_retry
    }


    fun setRetryListener(onClickListener: View.OnClickListener) {
        mOnClickListener = onClickListener
    }

}
