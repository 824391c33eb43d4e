/*
 * Single form-encoded POST to myzone/HXQueryByUsername whose fields come from the caller's map;
 * the response body is parsed as an IMObject.
 */
package com.mivemex.base.api.service

import com.mivemex.base.api.dto.ApiResponse
import com.mivemex.base.bean.IMObject
import io.reactivex.Observable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

@JvmSuppressWildcards
interface IMInfoService {
    @FormUrlEncoded
    @POST("myzone/HXQueryByUsername")
    fun getImInfoByConversionId(@FieldMap param: @JvmSuppressWildcards Map<String, Any>): Observable<ApiResponse<IMObject>>
}
