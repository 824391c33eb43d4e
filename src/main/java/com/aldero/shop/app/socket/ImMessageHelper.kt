package com.aldero.shop.app.socket

import com.renvivan.websocket.WebSocketKit
import com.blankj.rxbus.RxBus
import com.mivemex.base.entity.CustomImGoodsMsg
import com.mivemex.base.entity.CustomImMsg
import com.mivemex.base.entity.CustomImOrderMsg
import com.mivemex.base.event.CustomImReceiveEvent
import com.mivemex.library_tool.tools.JsonUtils

/**
 * WebSocket消息处理工具类
 */
object ImMessageHelper {

    /**
     * 解析接收到的JSON消息为CustomImMsg对象
     */
    fun parseMessage(receiveText: String): CustomImMsg {
        // The event is posted before returning, so RxBus subscribers see every parsed message even
        // if the caller ignores the result.
        val msg = JsonUtils.parseJson(receiveText, CustomImMsg::class.java) as CustomImMsg
        // 通过RxBus发送消息接收事件
        RxBus.getDefault().post(CustomImReceiveEvent(msg))
        return msg
    }

    /**
     * 发送消息
     */
    fun sendMessage(msg: CustomImMsg) {
        // The message is serialised to JSON and sent over the shared default client.
        WebSocketKit.defaultClient().send(JsonUtils.toJsonString(msg))
    }

    /**
     * 创建文本消息
     */
    fun createTextMessage(content: String, userId: Long, sendUserId: Long, acceptUserId: Long): CustomImMsg {
        return CustomImMsg().apply {
            // A text message, so message holds the raw content.
            type = CustomImMsg.MsgType.Text
            message = content
            this.userId = userId
            this.sendUserId = sendUserId
            this.acceptUserId = acceptUserId
            // The timestamp comes from the local clock in milliseconds, not from the server.
            this.createTimeLong = System.currentTimeMillis()
        }
    }

    /**
     * 创建商品消息
     */
    fun createGoodsMessage(goods: CustomImGoodsMsg, userId: Long, sendUserId: Long, acceptUserId: Long): CustomImMsg {
        return CustomImMsg().apply {
            // A goods message; the goods are stored both as JSON in message and as the object
            // in goodsInfo.
            type = CustomImMsg.MsgType.Goods
            message = JsonUtils.toJsonString(goods)
            this.userId = userId
            this.sendUserId = sendUserId
            this.acceptUserId = acceptUserId
            this.createTimeLong = System.currentTimeMillis()
            this.goodsInfo = goods
        }
    }

    /**
     * 创建订单消息
     */
    fun createOrderMessage(orderMsg: CustomImOrderMsg, userId: Long, sendUserId: Long, acceptUserId: Long): CustomImMsg {
        return CustomImMsg().apply {
            // An order message; the order is stored both as JSON in message and as the object in
            // orderInfo.
            type = CustomImMsg.MsgType.Order
            message = JsonUtils.toJsonString(orderMsg)
            this.userId = userId
            this.sendUserId = sendUserId
            this.acceptUserId = acceptUserId
            this.createTimeLong = System.currentTimeMillis()
            this.orderInfo = orderMsg
        }
    }
}
