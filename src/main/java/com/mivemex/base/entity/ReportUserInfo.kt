package com.mivemex.base.entity

/**
 * 举报用户的一个理由，带勾选状态
 */
data class ReportUserInfo(
    var title: String? = null,
    var isSelect: Boolean = false
)
