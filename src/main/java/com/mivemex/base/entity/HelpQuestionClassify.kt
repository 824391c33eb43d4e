package com.mivemex.base.entity

/**
 * 帮助中心的问题分类
 */
data class HelpQuestionClassify(
    var name: String? = null,
    var image: String? = null
)
