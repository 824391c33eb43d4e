/*
 * Writes warnings to logcat under the tag "LogUtil".
 */
package com.mivemex.library_tool.tools

import android.util.Log

object LogUtil {

    private const val TAG = "LogUtil"

    @JvmStatic
    fun w(msg: String) {
        Log.w(TAG, msg)
    }
}
