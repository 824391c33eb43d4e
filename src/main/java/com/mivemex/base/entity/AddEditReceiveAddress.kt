package com.mivemex.base.entity

/**
 * 添加/编辑收货地址的请求参数；id 为 null 时表示新增
 */
data class AddEditReceiveAddress(
    var id: Long? = null,
    var name: String? = null,
    var phone: String? = null,
    var regionId: String? = null,
    var street: String? = null,
    var defaultAddress: Int? = null
)
