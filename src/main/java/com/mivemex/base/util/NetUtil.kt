package com.mivemex.base.util

import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ToastUtils

object NetUtil {

    /**
     * True when connected; otherwise shows a toast and returns false.
     */
    @JvmStatic
    fun checkNetToast(): Boolean {
        if (NetworkUtils.isConnected()) {
            return true
        }
        ToastUtils.showShort("网络不可用，请检查网络设置")
        return false
    }
}
