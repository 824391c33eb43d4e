/*
 * Retrofit GET whose full URL is supplied on each call through @Url, with query parameters taken
 * from the map and a MimiShowBean payload.
 */
package com.mivemex.base.api.service

import com.mivemex.base.api.dto.ApiResponse
import com.mivemex.base.entity.MimiShowBean
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.QueryMap
import retrofit2.http.Url

@JvmSuppressWildcards
interface ConfigsServer {
    @GET
    fun getMimiShow(@Url url:String,@QueryMap param: @JvmSuppressWildcards Map<String, Any>): Observable<ApiResponse<MimiShowBean>>
}
