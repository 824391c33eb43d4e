package com.mivemex.base.event

/**
 * @description 事件类
 */
data class BaseEvent(var event: Int = 0, var data: Any? = null)
