package com.mivemex.base.view.whell.bean

/**
 * 区县；id 即收货地址的 regionId
 */
data class DistrictBean(
    var id: String = "",
    var name: String = ""
)
