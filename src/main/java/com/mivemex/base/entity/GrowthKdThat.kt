package com.mivemex.base.entity

/**
 * 成长值/蝌豆说明的一条
 */
data class GrowthKdThat(
    var title: String? = null,
    var directions: String? = null
)
