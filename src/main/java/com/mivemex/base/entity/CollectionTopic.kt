package com.mivemex.base.entity

/**
 * 收藏的话题（秘密）
 */
data class CollectionTopic(
    var title: String? = null,
    var name: String? = null,
    var comments: Int = 0,
    var hourAgo: String? = null,
    @Transient
    var isSelect: Boolean = false
)
