/*
 * Declares the Retrofit endpoints for reading the shopping cart and for editing or deleting cart
 * entries. The read is a GET with query parameters and the two writes are form-encoded POSTs, all
 * returning an Observable of ApiResponse.
 */
package com.mivemex.base.api.service

import com.mivemex.base.api.dto.ApiResponse
import com.mivemex.base.entity.ShopCartAllInfo

import io.reactivex.Observable

import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.QueryMap

@JvmSuppressWildcards
interface ShopCartService {
    @GET("shoppingCart/getMyShoppingCart")
    fun getMyShoppingCart(@QueryMap param: Map<String, Any>): Observable<ApiResponse<ShopCartAllInfo>>

    @POST("shoppingCart/editShoppingCart")
    @FormUrlEncoded
    fun editShoppingCart(@FieldMap param: Map<String, Any>): Observable<ApiResponse<Any?>>

    @POST("shoppingCart/delShoppingCart")
    @FormUrlEncoded
    fun delShoppingCart(@FieldMap param: Map<String, Any>): Observable<ApiResponse<Any?>>
}
