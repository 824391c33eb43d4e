/*
 * Works out app-wide settings at runtime from the installed app's manifest metadata: the
 * distribution channel, and which bundle of third-party SDK values to use. The channel comes from
 * the Umeng analytics channel first, then from a metadata key, and falls back to "Unknown". The
 * SDK bundle is picked by matching a metadata value against ConstConfig.AppType strings. It is
 * returned as one of two ThirdSdkConfig implementations holding login, payment, crash-report,
 * analytics and agreement-URL values. Both properties have no backing field, so every read rereads
 * metadata, and the config property builds a new object each time.
 */
package com.mivemex.base

import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.MetaDataUtils
import com.blankj.utilcode.util.Utils
import com.mivemex.base.api.config.Urls
import com.mivemex.base.util.LocationHelper
import com.umeng.analytics.AnalyticsConfig

object BaseConfigs {
    /**
     * Shared holder for location values; because it is a var, assigning a new instance leaves
     * observers on the old one without further updates.
     */
    var locationObserver = MutableLiveData<LocationHelper.LocationBean>()//位置订阅
    val channel: String @JvmName("channel") get() = getChannel()
    val thirdSdkConfig: ThirdSdkConfig @JvmName("thirdSdkConfig") get() = getThirdSdkConfig()

    /**
     * Each step treats null and empty alike. For example, if Umeng has no channel and the metadata
     * holds "store1", the result is "store1"; if both are empty, the result is "Unknown".
     */
    fun getChannel(): String {
        var channel = AnalyticsConfig.getChannel(Utils.getApp())
        if (channel.isNullOrEmpty()) {
            channel = MetaDataUtils.getMetaDataInApp(ConstConfig.Common.appChannelKey)
            if (channel.isNullOrEmpty()) {
                channel = "Unknown"
            }
        }
        return channel
    }

    /**
     * Matching is exact String equality: "aldero" gives AldeRoThirdSdkConfig, while "mihuan", any
     * other value or missing metadata gives MihuanThirdSdkConfig.
     */
    fun getThirdSdkConfig(): ThirdSdkConfig {
        return when (MetaDataUtils.getMetaDataInApp(ConstConfig.Common.appTypeKey)) {
            ConstConfig.AppType.MiHuan.type -> MihuanThirdSdkConfig()
            ConstConfig.AppType.AldeRo.type -> AldeRoThirdSdkConfig()
            else -> MihuanThirdSdkConfig()
        }
    }

    /**
     * Per-app values for crash reporting, analytics, social login, Alipay and the agreement pages
     * shown to users.
     */
    interface ThirdSdkConfig {
        val buglyAppId: String
        val umengAppId: String
        /**
         * 三方登录信息
         */
        val shareConfig: ShareConfig
        /**
         * 支付宝信息
         */
        val alipayAppID: String
        val alipayAuthInfo: String
        /**
         * 隐私协议和用户协议
         */
        val privacyPolicy: String//隐私协议
        val userAgreement: String//用户协议
        val communityAgreement: String//社区协议
    }

    /**
     * Also serves as the fallback whenever the app type metadata is absent or unrecognised; its
     * agreement URLs come from Urls.
     */
    class MihuanThirdSdkConfig : ThirdSdkConfig {
        override val buglyAppId: String = "YOUR_MIHUAN_BUGLY_APP_ID"
        override val umengAppId = "YOUR_MIHUAN_UMENG_APP_ID"
        override val shareConfig = object : ShareConfig {
            override val wexinAppkey = "YOUR_MIHUAN_WECHAT_APP_KEY"
            override val wexinSecret = "YOUR_MIHUAN_WECHAT_SECRET"
            override val QQAppId = "YOUR_MIHUAN_QQ_APP_ID"
            override val QQSecret = "YOUR_MIHUAN_QQ_SECRET"
            override val sinaAppId = "YOUR_SINA_APP_ID"
            override val sinaSecret = "YOUR_SINA_SECRET"
        }
        override val privacyPolicy: String = Urls.URL_PrivacyPolicy_Mihuan
        override val userAgreement: String = Urls.URL_User_Agreement_MiHuan
        override val communityAgreement: String = Urls.URL_COMMUNITY_AGREEMENT_Mihuan
        override val alipayAppID: String = "YOUR_ALIPAY_APP_ID"
        override val alipayAuthInfo = "frglbyPqaays0N4XOw39xdd048RZ1ff6uoArcZmY+affwMphsu7V/vhAuNba5jH33j+XUrVRXmwLyd0A274Ul+45A+687r+bgrTq8Iy91YlA4/fdiHpkJjYOak/UE+obB6e4DFMM4wWcZeHMgY/LARnCHPWqJOy+7amEqnaSQMto4qWHlSJK/0K6WEWC+gnmu/51KIZnhf3TKb9+LXCpiS/8SOp1VVz+fApordvtsxdZbPBbfdY0mWSO56vFqzmDfNm/esVE8djVmMZdIlKrJOj7j22d0kRT"
    }

    /**
     * Chosen only when the app type metadata equals AppType.AldeRo.type; its Sina and alipayAppID
     * literals equal the Mihuan ones.
     */
    class AldeRoThirdSdkConfig : ThirdSdkConfig {
        override val buglyAppId: String = "YOUR_ALDERO_BUGLY_APP_ID"
        override val umengAppId = "YOUR_ALDERO_UMENG_APP_ID"
        override val shareConfig = object : ShareConfig {
            override val wexinAppkey = "YOUR_ALDERO_WECHAT_APP_KEY"
            override val wexinSecret = "YOUR_ALDERO_WECHAT_SECRET"
            override val QQAppId = "YOUR_ALDERO_QQ_APP_ID"
            override val QQSecret = "YOUR_ALDERO_QQ_SECRET"
            override val sinaAppId = "YOUR_SINA_APP_ID"
            override val sinaSecret = "YOUR_SINA_SECRET"
        }
        override val privacyPolicy: String = Urls.URL_PrivacyPolicy_AldeRo
        override val userAgreement: String = Urls.URL_USER_AGREEMENT_AldeRo
        override val communityAgreement: String = Urls.URL_COMMUNITY_AGREEMENT_AldeRo
        override val alipayAppID: String = "YOUR_ALIPAY_APP_ID"
        override val alipayAuthInfo = "Zn0c+JRUxsr15tP5YvqzQZgDR+7gSc2Rg7rNfeXnOB0OOaVlwmRAJ0o634gVhkvxX1sM3PIX+z9pjQHbBZm5Lm5WneGGPQ+351CG9TYJoeqtkV+YbqO6E5nu04ZPTTVa0MSgXWfQnwVbISxk3j5tPt7ckFZqq8eqw55Sw3XRASu3/9IvLXdQTPyoPdnvm5W/e9YQp4axqxs9N0uKVZkN1h+ESagPLTrKl41HLcQJ0D9Vrn7SBvQ8/rbjDv0emTn3jZzaUOiiV3GngZyxPdg/ONdKQP6ufeRFGKaO0Pd1a5IrVXHPX4/euc=="
    }

    /**
     * Key and secret pairs per social platform, implemented inline as an anonymous object in each
     * config.
     */
    interface ShareConfig {
        val wexinAppkey: String
        val wexinSecret: String
        val QQAppId: String
        val QQSecret: String
        val sinaAppId: String
        val sinaSecret: String
    }
}
