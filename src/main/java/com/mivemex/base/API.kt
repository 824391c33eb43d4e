/*
 * Holds the server addresses for the selected environment. On first access, the object reads the
 * stored environment name from Configs, maps it to an ApiEnv and builds the matching IApi, setting
 * apiEnv and api together. Each IApi subclass supplies the REST and chat URLs, and socketUrl
 * appends the current user id to the chat socket base.
 */
package com.mivemex.base

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.mivemex.base.api.Configs

/**
 * api 地址单例类
 */
object API {


    var apiEnv: ApiEnv = ApiEnv.Release
    /**
     * Evaluated once, when the object is initialised. apiByEnv also assigns apiEnv as a side
     * effect, so after startup the two fields name the same environment.
     */
    var api: IApi = apiByEnv(readEnv())

    private fun readEnv(): ApiEnv {
        // Only the exact string "TEST" selects Test; "RELEASE" and any other stored value,
        // including none, fall back to Release.
        if (Configs.readApiEnv() == "TEST") {
            return ApiEnv.Test
        }
        return ApiEnv.Release
    }

    private fun apiByEnv(env: ApiEnv): IApi {
        apiEnv = ApiEnv.Release
        when (env) {
            ApiEnv.Test -> {
                apiEnv = ApiEnv.Test
                api = TestApi()
            }
            ApiEnv.Release -> {
                apiEnv = ApiEnv.Release
                api = ReleaseApi()
            }

            // Default is treated like Release. Each branch ends with apiEnv set to Test or
            // Release, so this method never leaves it as Default.
            ApiEnv.Default -> {
                apiEnv = ApiEnv.Release
                api = ReleaseApi()
            }

            else -> {
            }
        }
        LogUtils.dTag("API", "======Api=====apiEnv=${apiEnv.value}")
        return api
    }

    fun showCurrentEnv() {
        when (apiEnv) {
            ApiEnv.Test -> {
                ToastUtils.showShort("当前测试环境")
            }

            ApiEnv.Release -> {
                ToastUtils.showShort("当前正式环境")
            }
            else -> {
                ToastUtils.showShort("当前默认环境")
            }
        }
        LogUtils.dTag("API", "showCurrentEnv======Api===current==apiEnv=${apiEnv.value}")
    }

    fun changeNextEnv() {
    }

    abstract class IApi {
        fun socketUrl(): String? {
            // A user id of 0 gives null. Any other id is appended to the socket base, e.g. id 57
            // gives imSocketUrl followed by "57".
            return if (Configs.getUserId() == 0L) {
                null
            } else {
                "$imSocketUrl${Configs.getUserId()}"
            }
        }

        abstract val apiUrl: String
        abstract val baseApiUrlPath: String
        abstract val imSocketUrl: String
        abstract val imApiUrlPath: String
        abstract val imApiUrl: String
    }

    /** 正式环境 */
    class ReleaseApi : IApi() {

        val host = "https://api2.shop.example/api2/"
        private val imHost = "api2.shop.example"

        override val apiUrl: String
            get() = host
        override val baseApiUrlPath: String
            get() = "https://$imHost"
        override val imApiUrlPath: String
            get() = "/onChApi2"
        override val imApiUrl: String
            get() = baseApiUrlPath + imApiUrlPath

        override val imSocketUrl: String
            get() = "wss://${imHost}/onChApi2/onlineChat/"
    }

    /** 测试环境 */
    class TestApi : IApi() {
        val host = "http://192.168.1.99/api/"

        val imHost = "192.168.1.99:8106"

        override val apiUrl: String
            get() = host
        override val baseApiUrlPath: String
            get() = "https://$imHost"
        override val imApiUrlPath: String
            get() = "/api"
        override val imApiUrl: String
            get() = baseApiUrlPath + imApiUrlPath

        override val imSocketUrl: String
            get() = "wss://${imHost}/onChApi2/onlineChat/"

    }

    /**
     * value is the lower-case label written into the API log lines.
     */
    enum class ApiEnv(val value: String) {
        Default("default"),
        Test("test"),
        Release("release")
    }
}
