/*
 * Attaches a USER-TOKEN header from a token cached in the companion object, which loads it lazily
 * from Configs and keeps it in step with Configs through saveToken and clearToken.
 */
package com.mivemex.base.api.interceptor

import com.mivemex.base.api.Configs
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

class TokenInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request: Request
        // With an empty token the request is forwarded unchanged.
        request = if (token != "") {
            val tokenId = token
            chain.request()
                    .newBuilder()
                    .addHeader("USER-TOKEN", tokenId)
                    .build()
        } else {
            chain.request()
        }
        return chain.proceed(request)
    }

    companion object {

        var token = ""
            get() {
                // An empty cache is refilled from Configs on each read, so a token saved there is
                // picked up on the next request.
                if (field.isEmpty()) {
                    field = Configs.getToken()
                }
                return field
            }

        fun saveToken(token: String) {
            Configs.setToken(token)
            this.token = token
        }

        fun clearToken() {
            token = ""
            Configs.clearToken()
        }
    }
}
