package com.mivemex.base.entity

/**
 * 编辑购物车的一项：购物车 id 与新的数量
 */
data class EditShopCart(
    var id: String = "",
    var count: Int = 0
)
