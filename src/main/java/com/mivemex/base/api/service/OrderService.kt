/*
 * Declares the Retrofit endpoints under order/ for creating, previewing, paying, cancelling,
 * deleting and receiving orders, for after-sale requests and refund shipping, and for order lists,
 * details and logistics. Each method describes one stateless request. POSTs send their parameter
 * map as form fields, GETs send it as a query string, and the result arrives as an Observable of
 * ApiResponse wrapping the typed payload.
 */
package com.mivemex.base.api.service

import com.mivemex.base.api.dto.ApiResponse
import com.mivemex.base.entity.OrderInfo
import com.mivemex.base.entity.OrderLogistics
import com.mivemex.base.entity.PayOrderResultInfo
import com.mivemex.base.entity.PreviewOrderCoupon

import io.reactivex.Observable

import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.QueryMap

/**
 * Required because the Map<String, Any> parameters would otherwise reach Retrofit as wildcard
 * types, which it refuses when building the service.
 */
@JvmSuppressWildcards
interface OrderService {
    @POST("order/createOrder")
    @FormUrlEncoded
    fun createOrder(@FieldMap param: Map<String, Any>): Observable<ApiResponse<String>>

    /**
     * Maps declared as Map<String, String> accept only string values, so callers must convert
     * numbers before building them. The Any maps take such values directly, and Retrofit sends
     * their toString() form.
     */
    @POST("order/cancelOrder")
    @FormUrlEncoded
    fun cancelOrder(@FieldMap param: Map<String, String>): Observable<ApiResponse<Any>>

    @POST("order/deleteOrder")
    @FormUrlEncoded
    fun deleteOrder(@FieldMap param: Map<String, String>): Observable<ApiResponse<Any>>

    @POST("order/receiptOrder")
    @FormUrlEncoded
    fun receiptOrder(@FieldMap param: Map<String, String>): Observable<ApiResponse<Any>>

    @POST("order/payErrorCallback")
    @FormUrlEncoded
    fun payErrorCallback(@FieldMap param: Map<String, String>): Observable<ApiResponse<Any>>

    @GET("order/getOrderList")
    fun getOrderList(@QueryMap param: Map<String, Any>): Observable<ApiResponse<List<OrderInfo>>>

    @GET("order/getOrderInfo")
    fun getOrderInfo(@QueryMap param: Map<String, Any>): Observable<ApiResponse<OrderInfo>>

    @FormUrlEncoded
    @POST("order/payOrder")
    fun payOrder(@FieldMap param: Map<String, Any>): Observable<ApiResponse<PayOrderResultInfo>>

    @FormUrlEncoded
    @POST("order/createOrderByShoppingCart")
    fun createOrderByShoppingCart(@FieldMap param: Map<String, Any>): Observable<ApiResponse<String>>

    @FormUrlEncoded
    @POST("order/previewOrder")
    fun previewOrder(@FieldMap param: Map<String, Any>): Observable<ApiResponse<PreviewOrderCoupon>>

    @FormUrlEncoded
    @POST("order/applyAfterSale")
    fun applyAfterSale(@FieldMap param: Map<String, Any>): Observable<ApiResponse<Any>>

    @GET("order/getAfterSalesOrderInfo")
    fun getAfterSalesOrderInfo(@QueryMap param: Map<String, Any>): Observable<ApiResponse<OrderInfo>>

    @GET("order/getAfterSalesOrder")
    fun getAfterSalesOrder(@QueryMap param: Map<String, Any>): Observable<ApiResponse<List<OrderInfo>>>

    @FormUrlEncoded
    @POST("order/delAfterSalesOrder")
    fun delAfterSalesOrder(@FieldMap param: Map<String, Any>): Observable<ApiResponse<Any>>

    @FormUrlEncoded
    @POST("order/cancelAftermarket")
    fun cancelAftermarket(@FieldMap param: Map<String, Any>): Observable<ApiResponse<Any>>

    @GET("order/getRefundReason")
    fun getRefundReason(@QueryMap param: Map<String, Any>): Observable<ApiResponse<List<String>>>

    @FormUrlEncoded
    @POST("order/fillRefundExpress")
    fun fillRefundExpress(@FieldMap param: Map<String, Any?>): Observable<ApiResponse<Any>>

    @GET("order/getLogisticsCompany")
    fun getLogisticsCompany(@QueryMap param: Map<String, Any>): Observable<ApiResponse<List<String>>>

    @GET("order/getOrderLogistics")
    fun getOrderLogistics(@QueryMap param: Map<String, Any>): Observable<ApiResponse<OrderLogistics>>

    @FormUrlEncoded
    @POST("order/addGoodsComment")
    fun addGoodsComment(@FieldMap param: Map<String, Any?>): Observable<ApiResponse<Any>>
}
