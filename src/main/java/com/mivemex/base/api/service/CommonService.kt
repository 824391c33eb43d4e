/*
 * Retrofit endpoint for requesting a phone verification code; the nested AuthCode interface holds
 * a form-encoded POST whose fields come straight from the caller's map.
 */
package com.mivemex.base.api.service

import com.mivemex.base.api.dto.ApiResponse
import io.reactivex.Observable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

@JvmSuppressWildcards
interface CommonService {

    interface AuthCode {

        /**
         * 获取验证码
         */
        @FormUrlEncoded
        @POST("user/phoneCode")
        fun getAuthCode(@FieldMap param: @JvmSuppressWildcards
        Map<String, Any>): Observable<ApiResponse<String>>
    }
}
