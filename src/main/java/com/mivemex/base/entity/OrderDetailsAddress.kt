package com.mivemex.base.entity

/**
 * 订单的收货地址，与收货地址同一结构
 */
typealias OrderDetailsAddress = ReceiveAddress
