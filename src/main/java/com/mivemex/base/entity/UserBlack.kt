package com.mivemex.base.entity

/**
 * 黑名单中的用户
 */
data class UserBlack(
    var id: String = "",
    var name: String? = null,
    var headUrl: String? = null
)
