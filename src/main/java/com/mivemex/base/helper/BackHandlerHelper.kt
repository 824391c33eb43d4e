package com.mivemex.base.helper

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

/**
 * Offers a back press to the visible fragments, topmost first, before the activity handles it.
 */
object BackHandlerHelper {

    interface FragmentBackHandler {
        /**
         * @return true when the fragment consumed the back press
         */
        fun onBackPressed(): Boolean
    }

    @JvmStatic
    fun handleBackPress(activity: FragmentActivity): Boolean {
        return handleBackPress(activity.supportFragmentManager)
    }

    private fun handleBackPress(fragmentManager: FragmentManager): Boolean {
        val fragments = fragmentManager.fragments
        for (i in fragments.indices.reversed()) {
            if (isFragmentBackHandled(fragments[i])) {
                return true
            }
        }
        return false
    }

    private fun isFragmentBackHandled(fragment: Fragment?): Boolean {
        return fragment != null
                && fragment.isVisible
                && fragment is FragmentBackHandler
                && fragment.onBackPressed()
    }
}
