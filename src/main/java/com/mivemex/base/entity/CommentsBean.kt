package com.mivemex.base.entity

/**
 * 秘密的评论
 */
class CommentsBean
