package com.mivemex.base.view.whell.bean

/**
 * 市
 */
data class CityBean(
    var name: String = ""
)
