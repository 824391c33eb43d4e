/*
 * Wraps an activity's content area, or any given view, in a new PageStateView built from the
 * adapter chosen through from or getDefault. The private constructor leaves those two factories as
 * the only way to get a manager. Every wrap call creates a separate PageStateView that uses the
 * same adapter.
 */
package com.mivemex.base.view.PageLoading

import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.View
import android.view.ViewGroup

class PageStateManager private constructor() {

    private var mAdapter: IPageStateAdapter? = null

    fun wrap(activity: Activity): PageStateView? {
        val contentParent =
            activity.findViewById<View>(android.R.id.content) as ViewGroup
        return wrap(contentParent)
    }

    fun wrap(view: View): PageStateView? {
        val context = view.getContext()
        // This throws if the manager was built by from(null).
        val gloadingView = PageStateView(context, mAdapter!!)
        gloadingView.wrapView(view)
        return gloadingView
    }


    companion object {
        /**
         * Shared by all managers, and it controls whether printLog writes anything.
         */
        private var DEBUG = false
        fun debug(debug: Boolean) {
            DEBUG = debug
        }

        fun from(adapter: IPageStateAdapter?): PageStateManager {
            val manager = PageStateManager()
            manager.mAdapter = adapter
            return manager
        }

        @JvmStatic
        fun getDefault(context: Context?): PageStateManager {
            val manager = PageStateManager()
            // A null context throws here.
            manager.mAdapter = DefaultPageLoadingAdapter(context!!)
            return manager
        }

        private fun printLog(msg: String) {
            if (DEBUG) {
                Log.e("Gloading", msg)
            }
        }


        /**
         * Status codes from 1 to 5, one for each page state.
         */
        const val STATUS_CONTENT = 1
        const val STATUS_LOADING = 2
        const val STATUS_EMPTY_DATA = 3
        const val STATUS_FAILED = 4
        const val STATUS_NETWORK_ERROR = 5
    }

}
