/*
 * One message-centre row with its unread number; type holds a MsgType code such as 2 for NewFans.
 */
package com.mivemex.base.entity

/**
 * 消息中心的一行：某类消息与其未读数
 */
data class MyMessageItemEntity(
    var type: Int = 0,
    var picture: String? = null,
    var content: String? = null,
    var number: Int = 0
) {
    enum class MsgType(val value: Int) {
        /** 消息中心 */
        NewMessage(1),
        /** 新增粉丝 */
        NewFans(2)
    }
}
