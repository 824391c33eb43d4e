package com.mivemex.base.api.interceptor

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.Response

/**
 * The one setting that points every host of the app at another server: when the system property
 * `shop.server` holds a base URL (e.g. `http://127.0.0.1:8080`), each request keeps its path and
 * query but goes to that scheme, host and port. Unset, requests pass unchanged.
 */
class ServerInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val server = System.getProperty(PROPERTY)?.toHttpUrlOrNull()
            ?: return chain.proceed(chain.request())
        val request = chain.request()
        val url = request.url.newBuilder().scheme(server.scheme).host(server.host).port(server.port).build()
        return chain.proceed(request.newBuilder().url(url).build())
    }

    companion object {
        const val PROPERTY = "shop.server"
    }
}
