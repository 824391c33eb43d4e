package com.mivemex.library_tool.tools

import java.text.DecimalFormat

object StringUtil {

    /**
     * Two decimals, e.g. 12.5 gives "12.50".
     */
    @JvmStatic
    fun formatPrice(price: Double): String {
        return DecimalFormat("0.00").format(price)
    }

    /**
     * Every character but the last becomes '*', e.g. "abc" gives "**c".
     */
    @JvmStatic
    fun replaceStarExcludeLast(text: String): String {
        if (text.length <= 1) return text
        return "*".repeat(text.length - 1) + text.last()
    }
}
