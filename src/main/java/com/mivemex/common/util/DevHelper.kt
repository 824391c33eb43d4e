/*
 * Turns rapid taps on a view into a hidden developer switch; the count is shared by every view it
 * is attached to.
 */
package com.mivemex.common.util

import android.view.View
import com.mivemex.base.API

object DevHelper {

    private var lastClickTime = 0L
    private val clickCount = 5
    private var currentClickCount = 1

    fun changeDevEnv(view: View){
        view.setOnClickListener {
            val currentTime = System.currentTimeMillis()
            //超过三秒钟，重置点击事件
            if (currentTime - lastClickTime <= 3000) {
                // Tap n within three-second gaps gives count n, so the 5th and 6th show the
                // environment, the 7th does nothing, and the 8th onward each switch.
                currentClickCount++
                if (currentClickCount in (clickCount..(clickCount + 1))) {
                    //显示当前环境
                    API.showCurrentEnv()
                } else if (currentClickCount > (clickCount + 2)) {
                    //切换环境
                    API.changeNextEnv()
                }
            } else {
                //点击的间隔太长
                currentClickCount = 1
            }
            lastClickTime = currentTime
        }

    }

}
