/*
 * Declares constants for the event system: string tags name an event channel, and integer codes
 * name what happened. The tags carry no behaviour. Each code must be unique across the whole Code
 * object, because a receiver can only tell events apart by the number.
 */
package com.mivemex.base.event

/**
 * @description 事件常量
 */
object Events {

    //事件标签
    object Tags {
        val CommonEvent = "CommonEvent"
        @JvmField val commonEvent = CommonEvent
        val VideoEvent = "videoEvent"
        val API_ERROR = "event_api_error" //接口错误
    }

    //事件码
    object Code {
        /**
         * The codes are not kept in numeric order. 1009 sits at the end after 2000, so check the
         * whole list before picking a new value.
         */
        const val LoginSuccess = 100         //登录成功
        const val LogoutSuccess = 101        //登出成功

        const val UpdateAuthState = 1000     //更新认证状态

        const val UpdateUserInfo = 1001      //更新用户信息
        const val UpdateUserInfoSuccess = 1002  //更新用户信息

        const val UpdatePrivacyState = 1003     //更新位置信息状态

        const val UpdateShopCart = 1004      //更新购物车
        const val UpdateShopCartGoods = 1005 //更新购物车详情

        const val UpdateReceiveAddress = 1006 //更新收货地址

        const val UpdateOrderList = 1007     //更新订单列表
        const val UpdateOrderSale = 1008     //更新订单售后

        const val BlockUser = 1100            //拉黑
        const val ReportUser = 1106           //举报
        const val UpdateLocationSuccess = 1107  //更新定位成功

        const val OrderPaySuccess = 2000      //订单支付成功

        /**
         * Follows 1008 numerically, although it is declared after OrderPaySuccess.
         */
        const val REFRESHER_READ_MESSAGE = 1009 //刷新消息
    }
}
