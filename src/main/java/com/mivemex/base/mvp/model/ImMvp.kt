/*
 * Talks to the chat service. The Model builds each request as a full URL under API.api.imApiUrl
 * plus a parameter map and passes it through RxAdapter.exceptionTransformer. The Presenter
 * subscribes, registers the Disposable, and hands the data or the error to the view tagged with
 * the caller's from. Loading a channel's history chains two calls: it marks messages read first,
 * then fetches the page.
 */
package com.mivemex.base.mvp.model

import com.mivemex.base.API
import com.mivemex.base.api.RetrofitManager
import com.mivemex.base.api.dto.ApiResponse
import com.mivemex.base.api.http.RxAdapter
import com.mivemex.base.api.service.ImService
import com.mivemex.base.entity.ChatCustomerInfo
import com.mivemex.base.entity.CustomImListMsg
import com.mivemex.base.entity.CustomImMsg
import com.mivemex.base.mvp.contract.CommonMvp
import com.mivemex.base.mvp.view.BaseMvpView
import io.reactivex.Observable

/**
 * 自建聊天服务（API.api.imApiUrl 下）：客服分配、聊天频道列表、频道内的历史消息
 */
class ImMvp {

    class Model : CommonMvp.Model() {

        /**
         * This is a getter, so each access asks RetrofitManager for the service again instead of
         * the model holding one.
         */
        private val service: ImService
            get() = RetrofitManager.instance.getService(ImService::class.java)

        /**
         * 为用户分配售后客服
         */
        fun allocationPostSales(userId: Long): Observable<ApiResponse<ChatCustomerInfo>> {
            return service.allocationPostSales(API.api.imApiUrl + "/chatCustomer/allocationPostSales", mapOf("userId" to userId))
                .compose(RxAdapter.exceptionTransformer())
        }

        /**
         * 用户的聊天频道，每个频道带最后一条消息和未读数
         */
        fun getNotDownChannel(userId: Long): Observable<ApiResponse<List<CustomImListMsg>?>> {
            return service.getNotDownChannel(API.api.imApiUrl + "/chatChannel/getNotDownChannel", mapOf("userId" to userId))
                .compose(RxAdapter.exceptionTransformer())
        }

        /**
         * 频道的一页历史消息（第 1 页为最新的一页）；取之前先把该频道发给自己的消息标为已读
         */
        fun getMessageByChannel(userId: Long, acceptUserId: Long, page: Int, channelId: String?): Observable<ApiResponse<List<CustomImMsg>?>> {
            val params = mutableMapOf<String, Any>(
                "userId" to userId,
                "acceptUserId" to acceptUserId,
                "page" to page,
                "pageSize" to PAGE_SIZE
            )
            // channelId is optional. When it is null the key is left out entirely, since a
            // Map<String, Any> cannot hold null values.
            if (channelId != null) {
                params["channelId"] = channelId
            }
            // The read-marking call gets the same ids and channel but none of the paging fields.
            val reading = mutableMapOf<String, Any>("userId" to userId, "acceptUserId" to acceptUserId)
            if (channelId != null) {
                reading["channelId"] = channelId
            }
            // flatMap sends the page request only after the read update emits, and that update's
            // own result is discarded. If the update fails, the fetch never runs and the error
            // reaches the presenter's error handler.
            return service.updateMessageReading(API.api.imApiUrl + "/chatMessage/updateMessageReading", reading)
                .compose(RxAdapter.exceptionTransformer())
                .flatMap {
                    service.getMessageByChannel(API.api.imApiUrl + "/chatMessage/getMessageByChannel", params)
                        .compose(RxAdapter.exceptionTransformer())
                }
        }

        companion object {
            /**
             * Sent as pageSize with every history request.
             */
            const val PAGE_SIZE = 20
        }
    }

    class Presenter : CommonMvp.Presenter<BaseMvpView>() {

        fun allocationPostSales(userId: Long, from: Int) {
            addDisposable(getModel(Model::class.java).allocationPostSales(userId)
                .subscribe({
                    // it.data is passed on as is, null included, unlike the two list calls below.
                    view.responseCallback(from, it.data)
                }, { e -> view.responseError(e, from) }))
        }

        fun getNotDownChannel(userId: Long, from: Int) {
            addDisposable(getModel(Model::class.java).getNotDownChannel(userId)
                .subscribe({
                    // 没有频道时服务端可能不给列表
                    view.responseCallback(from, it.data ?: emptyList<CustomImListMsg>())
                }, { e -> view.responseError(e, from) }))
        }

        fun getMessageByChannel(userId: Long, acceptUserId: Long, page: Int, channelId: String?, from: Int) {
            addDisposable(getModel(Model::class.java).getMessageByChannel(userId, acceptUserId, page, channelId)
                .subscribe({
                    // A null list becomes an empty one, so the view never receives null for an
                    // empty page.
                    view.responseCallback(from, it.data ?: emptyList<CustomImMsg>())
                }, { e -> view.responseError(e, from) }))
        }
    }
}
