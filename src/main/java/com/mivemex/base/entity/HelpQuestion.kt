package com.mivemex.base.entity

/**
 * 帮助中心的常见问题
 */
data class HelpQuestion(
    var questions: String? = null
)
