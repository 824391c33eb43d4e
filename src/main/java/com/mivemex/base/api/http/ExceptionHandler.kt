/*
 * Any request failure is mapped to an ApiResponseThrowable with a local code and a Chinese message
 * chosen by exception type. Errors that are already ApiResponseThrowable pass through unchanged,
 * so their codes survive.
 */
package com.mivemex.base.api.http

import com.google.gson.JsonParseException
import org.json.JSONException
import retrofit2.HttpException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

/**
 * 把请求过程中的异常统一转换为 ApiResponseThrowable
 */
class ExceptionHandler {

    companion object {
        const val UNKNOWN = 1000
        const val PARSE_ERROR = 1001
        const val HTTP_ERROR = 1003
        const val TIMEOUT_ERROR = 1005
        const val NETWORK_ERROR = 1006

        fun handleException(e: Throwable): ApiResponseThrowable {
            // Returning it as is keeps a code set elsewhere, such as a server business code, from
            // being overwritten.
            if (e is ApiResponseThrowable) {
                return e
            }
            val ex: ApiResponseThrowable
            when (e) {
                is HttpException -> {
                    ex = ApiResponseThrowable(e, HTTP_ERROR)
                    // The HTTP status goes into the message, e.g. a 502 response gives 服务器异常(502).
                    ex.errorMsg = "服务器异常(${e.code()})"
                }
                is JsonParseException, is JSONException -> {
                    // Gson and org.json parse failures both map to PARSE_ERROR.
                    ex = ApiResponseThrowable(e, PARSE_ERROR)
                    ex.errorMsg = "数据解析错误"
                }
                is ConnectException, is UnknownHostException -> {
                    ex = ApiResponseThrowable(e, NETWORK_ERROR)
                    ex.errorMsg = "网络连接失败"
                }
                is SocketTimeoutException -> {
                    ex = ApiResponseThrowable(e, TIMEOUT_ERROR)
                    ex.errorMsg = "网络连接超时"
                }
                else -> {
                    // Unmatched types get UNKNOWN and the exception's own message, which may be
                    // null.
                    ex = ApiResponseThrowable(e, UNKNOWN)
                    ex.errorMsg = e.message
                }
            }
            return ex
        }
    }
}
