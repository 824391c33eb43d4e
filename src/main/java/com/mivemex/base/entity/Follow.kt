/*
 * One user in a follow or fan list; Gson fills isTogether from the JSON key together.
 */
package com.mivemex.base.entity

import android.content.Context
import android.graphics.drawable.Drawable
import com.google.gson.annotations.SerializedName

/**
 * 关注/粉丝列表中的用户
 */
data class Follow(
    var id: String = "",
    var name: String? = null,
    var head: String? = null,
    var level: String? = null,
    var sex: Int = 0,
    /** 是否互相关注 */
    @SerializedName("together")
    var isTogether: Boolean = false
) {
    /**
     * Delegates to UserInfo.sexDrawable, so sex 2 gives the female icon and any other value,
     * including the default 0, gives the male one.
     */
    fun getSexDrawableBySex(context: Context): Drawable = UserInfo.sexDrawable(sex)
}
