/*
 * Retrofit calls for chat messages and customer-service allocation; apart from the record upload,
 * each method takes its full URL at call time through @Url, so these requests can go to a host
 * other than the base URL.
 */
package com.mivemex.base.api.service

import com.mivemex.base.api.dto.ApiResponse
import com.mivemex.base.entity.ChatCustomerInfo
import com.mivemex.base.entity.CustomImListMsg
import com.mivemex.base.entity.CustomImMsg
import io.reactivex.Observable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.QueryMap
import retrofit2.http.Url

@JvmSuppressWildcards
interface ImService {

    /**
     * The annotation holds an absolute URL, which Retrofit uses as it stands instead of resolving
     * it against the base URL.
     */
    @FormUrlEncoded
    @POST("https://api2.shop.example/salesApi/chatMessage/saveAndPlush")
    fun uploadImRecord(@FieldMap params: @JvmSuppressWildcards Map<String, Any>): Observable<ApiResponse<Any>>

    /**
     * The list payload is nullable, so callers must handle a successful response that carries no
     * data.
     */
    @GET
    fun getMessageByChannel(@Url url:String, @QueryMap params: @JvmSuppressWildcards Map<String, Any>): Observable<ApiResponse<List<CustomImMsg>?>>

    @GET
    fun getNotDownChannel(@Url url:String, @QueryMap params: @JvmSuppressWildcards Map<String, Any>): Observable<ApiResponse<List<CustomImListMsg>?>>

    @GET
    fun allocationPostSales(@Url url:String, @QueryMap params: @JvmSuppressWildcards Map<String, Any>): Observable<ApiResponse<ChatCustomerInfo>>

    @FormUrlEncoded
    @POST
    fun updateMessageReading(@Url url:String,@FieldMap params: @JvmSuppressWildcards Map<String, Any>): Observable<ApiResponse<Any>>

}
