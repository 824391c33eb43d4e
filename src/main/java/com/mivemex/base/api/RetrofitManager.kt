/*
 * On first use of instance, one Retrofit is built against the base URL read at that moment. It
 * uses an OkHttp client with 15 s connect and 30 s read timeouts, Gson conversion and RxJava2 call
 * adapters. getService creates each API interface proxy once and returns the cached proxy
 * afterwards.
 */
package com.mivemex.base.api

import android.content.Context
import com.blankj.utilcode.util.Utils
import com.mivemex.base.API
import com.mivemex.base.api.interceptor.HeaderInterceptor
import com.mivemex.base.api.interceptor.ServerInterceptor
import com.mivemex.base.api.interceptor.TokenInterceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * Retrofit 单例：以 API.api.apiUrl 为根地址，缓存每个接口的实现
 */
class RetrofitManager private constructor() {

    /**
     * Application interceptors run in the order added: headers, then token, then
     * ServerInterceptor, so its host rewrite is the last change to the outgoing request.
     */
    private val retrofit: Retrofit = Retrofit.Builder()
        .baseUrl(API.api.apiUrl)
        .client(
            OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(HeaderInterceptor())
                .addInterceptor(TokenInterceptor())
                .addInterceptor(ServerInterceptor())
                .build()
        )
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build()

    private val services = HashMap<Class<*>, Any>()

    @Suppress("UNCHECKED_CAST")
    @Synchronized
    fun <T> getService(service: Class<T>): T {
        // Synchronized so that two threads asking for the same interface get the same cached
        // proxy.
        return services.getOrPut(service) { retrofit.create(service) as Any } as T
    }

    companion object {
        /**
         * lazy initialises under a lock by default, so the client is built once, on first access.
         */
        val instance: RetrofitManager by lazy { RetrofitManager() }

        @JvmName("obtainInstance")
        fun getInstance(): RetrofitManager = instance

        val mContext: Context
            get() = Utils.getApp()
    }
}
