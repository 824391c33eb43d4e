package com.mivemex.base.entity

/**
 * 未读消息数
 */
class UnReadCountBean
