/*
 * Holds an order snapshot carried as a chat message payload, built from an OrderInfo, with the
 * status name and total delegated to OrderInfo's helpers.
 */
package com.mivemex.base.entity

import com.mivemex.base.api.entity.AbsJsonParcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CustomImOrderMsg(
    var relationId: String = "",
    var cost: Double = 0.0,
    var orders: List<OrderGoodsInfo> = emptyList(),
    var status: Int = 0,
    var createTime: Long = 0
) : AbsJsonParcelable() {
    fun statusName(): String {
        return OrderInfo.orderStatusName(status)
    }

    fun totalPrice(): Double {
        return OrderInfo.totalPrice(orders)
    }

    companion object {
        /**
         * Copies five fields one by one, and orders ends up as the same list object as in
         * orderInfo rather than a copy.
         */
        fun fromOrder(orderInfo: OrderInfo): CustomImOrderMsg {
            val customImOrderMsg = CustomImOrderMsg()
            customImOrderMsg.relationId = orderInfo.relationId
            customImOrderMsg.cost = orderInfo.cost
            customImOrderMsg.orders = orderInfo.orders
            customImOrderMsg.status = orderInfo.status
            customImOrderMsg.createTime = orderInfo.createTime
            return customImOrderMsg
        }

    }


}
