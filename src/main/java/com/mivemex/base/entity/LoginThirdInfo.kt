package com.mivemex.base.entity

/**
 * 第三方登录的授权信息
 */
data class LoginThirdInfo(
    var openType: Int = 0,
    var openId: String? = null,
    var name: String? = null,
    var headUrl: String? = null,
    var sex: String? = null,
    var phone: String? = null,
    var code: String? = null
)
