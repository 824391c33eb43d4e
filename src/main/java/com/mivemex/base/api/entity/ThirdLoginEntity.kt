/*
 * Holds the fields of a login request in a parcelable data class whose properties are all mutable
 * and defaulted. A no-argument instance is a third-platform login (loginType 2) with the WeChat
 * open type and every other field null.
 */
package com.mivemex.base.api.entity

import com.mivemex.base.ConstConfig
import kotlinx.parcelize.Parcelize

@Parcelize
data class ThirdLoginEntity(var loginType: Int = LoginType.ThirdPlatform,//登录方式
                            var openType: Int = ConstConfig.ThirdType.WeChat,
                            var phone: String? = null,
                            var code: String? = null,
                            var openId: String? = null,
                            var packageChannel: String? = null,
                            var packageId: String? = null,
                            var phoneInfo: String? = null,
                            var name: String? = null,
                            var head: String? = null,
                            var sex: String? = null) : AbsJsonParcelable() {

    /**
     * Allowed loginType values; ThirdPlatform is the constructor default.
     */
    object LoginType {
        const val AuthCode = 1
        const val ThirdPlatform = 2
    }
}
