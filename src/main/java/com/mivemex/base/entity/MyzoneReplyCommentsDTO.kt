package com.mivemex.base.entity

import java.io.Serializable

/**
 * 评论下预览的一条回复
 */
data class MyzoneReplyCommentsDTO(
    var name: String = "",
    var content: String = ""
) : Serializable
