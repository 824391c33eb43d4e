package com.mivemex.base.entity

/**
 * 新品头条
 */
data class NewsActTitle(
    var title: String? = null,
    var typeString: String? = null
)
