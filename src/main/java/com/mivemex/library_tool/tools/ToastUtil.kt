/*
 * Shows a short toast of a string resource on ToolsApp's context; ToolsApp.initContext must run
 * first.
 */
package com.mivemex.library_tool.tools

import android.widget.Toast
import androidx.annotation.StringRes

object ToastUtil {

    @JvmStatic
    fun showToast(@StringRes resId: Int) {
        Toast.makeText(ToolsApp.context, resId, Toast.LENGTH_SHORT).show()
    }
}
