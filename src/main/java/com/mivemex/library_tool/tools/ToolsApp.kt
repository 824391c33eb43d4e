package com.mivemex.library_tool.tools

import android.app.Application
import android.content.Context

/**
 * Holds the application context for the tools in this package; initContext must run first.
 */
object ToolsApp {

    lateinit var context: Context
        private set

    fun initContext(app: Application) {
        context = app.applicationContext
    }
}
