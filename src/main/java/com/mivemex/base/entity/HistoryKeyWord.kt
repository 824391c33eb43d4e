/*
 * A single search keyword; QueryKeywords is an alias for the same class.
 */
package com.mivemex.base.entity

/**
 * 搜索关键字
 */
data class HistoryKeyWord(
    var name: String = ""
)

typealias QueryKeywords = HistoryKeyWord
