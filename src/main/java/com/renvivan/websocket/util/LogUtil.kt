package com.renvivan.websocket.util

import android.util.Log

/**
 * Logging for the websocket library; nothing is printed unless IS_DEBUG is on.
 */
object LogUtil {

    @JvmField
    var IS_DEBUG = false

    @JvmStatic
    fun d(tag: String, msg: String) {
        if (IS_DEBUG) {
            Log.d(tag, msg)
        }
    }

    @JvmStatic
    fun e(tag: String, msg: String) {
        if (IS_DEBUG) {
            Log.e(tag, msg)
        }
    }
}
