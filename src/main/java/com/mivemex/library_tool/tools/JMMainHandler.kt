/*
 * Shares one Handler, created on first use, that posts work to the main thread from any thread.
 */
package com.mivemex.library_tool.tools

import android.os.Handler
import android.os.Looper

/**
 * One shared Handler on the main looper.
 */
class JMMainHandler private constructor() : Handler(Looper.getMainLooper()) {

    companion object {
        private val INSTANCE: JMMainHandler by lazy { JMMainHandler() }

        @JvmStatic
        fun getInstance(): JMMainHandler = INSTANCE
    }
}
