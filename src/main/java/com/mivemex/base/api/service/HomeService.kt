/*
 * Retrofit calls for the home screen: form POSTs that upload push registration data and fetch a
 * popup as AlertBean, and a GET on the home publicity path that returns IsAdBean.
 */
package com.mivemex.base.api.service

import com.mivemex.base.api.dto.ApiResponse
import com.mivemex.base.bean.AlertBean
import com.mivemex.base.bean.IsAdBean
import io.reactivex.Observable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.QueryMap

@JvmSuppressWildcards
interface HomeService {

    /**
     * Push info travels as form fields, so the caller's map becomes the POST body.
     */
    @FormUrlEncoded
    @POST("jpush/addJPushInfo")
    fun uploadJpush(@FieldMap params: @JvmSuppressWildcards Map<String, Any>): Observable<ApiResponse<Any>>

    @GET("publicity/getHomePublicity")
    fun isAd(@QueryMap param: @JvmSuppressWildcards Map<String, Any>): Observable<ApiResponse<IsAdBean>>

    @FormUrlEncoded
    @POST("jumpPage/popup")
    fun getAlert(@FieldMap params: @JvmSuppressWildcards Map<String, Any>): Observable<ApiResponse<AlertBean>>

}
