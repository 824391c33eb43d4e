/*
 * Groups the app's fixed values into nested objects and enums. These cover manifest metadata keys,
 * OSS upload settings, third-party login codes, phone binding types, per-vendor offline push IDs,
 * app type names and keys for cached values. BaseConfigs reads Common keys and AppType strings to
 * resolve the channel and the SDK config. Most entries are compile-time constants; OSS.config uses
 * getters, so authUrl is rebuilt from the current API base URL on each read.
 */
package com.mivemex.base

import com.mivemex.base.util.OSSManager

/*******公共配置***********/
object ConstConfig {

    object Common {
        val passwordMinLength = 6//密码最小长度
        /**
         * Metadata key BaseConfigs.getChannel reads only when Umeng yields no channel.
         */
        val appChannelKey = "UMENG_CHANNEL"
        /**
         * Its metadata value must equal an AppType.type string to select a config.
         */
        val appTypeKey = "appType"
    }

    object OSS {
        val config = object : OSSManager.OSSConfig {
            override val accessKeyId: String
                get() = ""
            override val accessKeySecret: String
                get() = ""
            override val bucket: String
                get() = "aldero"
            override val endpoint: String
                get() = "oss-cn-hangzhou.aliyuncs.com"
            override val authUrl: String
                get() = API.api.apiUrl + "system/getOssSts"

        }
    }

    /*      APP启动登录相关类型      */
    object ThirdType {
        /**
         * Codes are grouped by platform in tens: app login ends in 0 and the mini-program variant
         * ends in 1, e.g. Alipay 20 and 21.
         */
        const val WeChat = 10//微信
        const val WeChatMini = 11//微信小程序
        const val AliPay = 20//支付宝
        const val AliPayMini = 21//支付宝小程序
        const val QQ = 30//qq
        const val QQMini = 31//qq小程序
    }

    /**
     * 绑定类型
     */
    enum class BindPhoneType(val type: Int) {
        /**
         * Each type is given explicitly, so reordering entries does not change the values, unlike
         * ordinal.
         */
        VerifyPhone(0),
        BindPhone(1),
        CloseAccount(2),
        ChangePhone(3)
    }

    object PUSH {
        //离线推送
        const val GOOGLE_FCM_PUSH_BUZID = 10000L

        /*华为*/
        const val HW_PUSH_APPID = ""
        const val HW_PUSH_BUZID = 0L

        /*魅族*/
        const val MZ_PUSH_APPID = ""
        const val MZ_PUSH_APPKEY = ""
        const val MZ_PUSH_BUZID = 0L

        /*小米*/
        const val XM_PUSH_APPID = ""
        const val XM_PUSH_APPKEY = ""
        const val XM_PUSH_BUZID = 0L

        /*OPPO*/
        const val OPPO_PUSH_APPID = ""
        const val OPPO_PUSH_APPKEY = ""
        const val OPPO_PUSH_APPSECRET = ""
        const val OPPO_PUSH_BUZID = 0L
        const val OPPO_PUSH_ChannelID = "tuikit"

        /*VIVO*/
        const val VIVO_PUSH_APPID = ""
        const val VIVO_PUSH_APPKEY = ""
        const val VIVO_PUSH_BUZID = 0L
    }

    // APP变量配置
    enum class AppType(val type: String) {
        /**
         * Compared case-sensitively with the appTypeKey metadata in BaseConfigs.getThirdSdkConfig.
         */
        MiHuan("mihuan"),//mihuan渠道
        AldeRo("aldero"),//heipa渠道
    }

    // 系统缓存配置
    object SPKey {
        /**
         * TOKEN ("token") and Token ("Token_Key") are separate keys, so a value saved under one is
         * not found under the other.
         */
        const val UID = "uid"
        const val TOKEN = "token"
        const val FORM = "from"
        const val PHONE = "phone"
        const val VERSION = "version"
        const val SIGN = "sign"
        const val SYSTEM_REGION = "system_region"
        const val SP_City = "sp_city"
        const val Token = "Token_Key"
        const val ApiEnv = "ApiEnv_Key"//api环境
        const val UserInfo = "UserInfo_Key"//用户信息
        const val PrivacyDisagreeTime = "PrivacyDisagreeTime_Key"//拒绝协议的时间
        const val PrivacyAgree = "PrivacyAgree_Key"//隐私协议
        const val CommunityPolicyAgree = "CommunityPolicyAgree_Key"//社区协议
    }
}
