/*
 * Adds app and device identification headers to each outgoing OkHttp request, adds uid and token
 * headers once a user is stored in Configs, then passes the rebuilt request down the chain.
 */
package com.mivemex.base.api.interceptor

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.DeviceUtils
import com.mivemex.base.BaseConfigs
import com.mivemex.base.api.Configs
import okhttp3.Interceptor
import okhttp3.Response

class HeaderInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder().addHeader("from", "10") // 为每个请求添加head
                .addHeader("package",AppUtils.getAppPackageName())
                .addHeader("version",AppUtils.getAppVersionName())
                .addHeader("versionCode",AppUtils.getAppVersionCode().toString())
                .addHeader("sdk_version",DeviceUtils.getSDKVersionName())
                .addHeader("channel",BaseConfigs.channel)
                .addHeader("sdk_code",DeviceUtils.getSDKVersionCode().toString())
                .addHeader("device_model",""+DeviceUtils.getModel())
                .addHeader("device_manufacturer",DeviceUtils.getManufacturer())
        // Only requests made while Configs holds user info get the uid and token headers;
        // anonymous calls go out with the device headers alone.
        if(Configs.getUserInfo() != null){
            builder.addHeader("uid", Configs.getUserInfo()!!.getId().toString()).addHeader("token", Configs.getToken())//为每个请求添加头
        }
        val build = builder.build()
        return chain.proceed(build)
    }
}
