package com.mivemex.base.view.whell.bean

/**
 * 省
 */
data class ProvinceBean(
    var name: String = ""
)
