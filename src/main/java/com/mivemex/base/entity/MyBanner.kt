package com.mivemex.base.entity

/**
 * 轮播图；type 1 网页链接（url 为网址），2 商品详情（url 为商品 id）
 */
data class MyBanner(
    var type: Int = 0,
    var title: String? = null,
    var image: String? = null,
    var url: String? = null
)
