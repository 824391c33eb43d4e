/*
 * Sends order, payment, review and after-sale requests through OrderService and hands the results
 * to a view. A Presenter method calls the matching Model method through
 * getModel(Model::class.java). The Model method puts the request values into a map of form keys,
 * calls OrderService and composes the result with RxAdapter.exceptionTransformer. The Presenter
 * subscribes to that Observable and gives the Disposable to addDisposable. On success it passes
 * it.data to view.responseCallback, and on error it passes the Throwable to view.responseError,
 * with the caller's from tag in both cases. The Model keeps no state, and the Presenter only uses
 * the view and the disposable handling it gets from BaseMvpPresenter.
 */
package com.mivemex.base.mvp.model

import com.mivemex.base.api.RetrofitManager
import com.mivemex.base.api.dto.ApiResponse
import com.mivemex.base.api.http.RxAdapter
import com.mivemex.base.api.service.OrderService
import com.mivemex.base.api.util.Pager
import com.mivemex.base.entity.ApplyAfterSale
import com.mivemex.base.entity.CreateOrderData
import com.mivemex.base.entity.OrderInfo
import com.mivemex.base.entity.OrderLogistics
import com.mivemex.base.entity.PayOrderResultInfo
import com.mivemex.base.entity.PreviewOrder
import com.mivemex.base.entity.PreviewOrderCoupon
import com.mivemex.base.mvp.presenter.BaseMvpPresenter
import com.mivemex.base.mvp.view.BaseMvpView
import com.mivemex.library_tool.tools.JsonUtils
import com.mivemex.library_tool.tools.MapUtil

import io.reactivex.Observable

/**
 * Holds the nested Model and Presenter classes and has no members of its own.
 */
class OrderMvp {

    /**
     * Has no fields. Each method builds a new parameter map, gets OrderService from
     * RetrofitManager.instance on every call and returns the composed Observable without
     * subscribing to it, so the caller decides when the request runs.
     */
    class Model : BaseModel() {


        /**
         * 订单列表
         */
        fun getOrderList(status: Int, pager: Pager): Observable<ApiResponse<List<OrderInfo>>> {
            // Only status is turned into a string here, so status 2 is sent as "2". Page and limit
            // go in as Pager holds them.
            val map = mapOf(
                Pair("status", status.toString()),
                Pair("page", pager.page),
                Pair("limit", pager.limit)
            )
            // Every method in this Model ends the same way, composing the service Observable with
            // RxAdapter.exceptionTransformer before returning it. Subscribers therefore receive
            // the transformed stream.
            return RetrofitManager.instance.getService(OrderService::class.java)
                .getOrderList(map).compose(RxAdapter.exceptionTransformer())
        }

        /**
         * 订单详情
         */
        fun getOrderInfo(relationId: String): Observable<ApiResponse<OrderInfo>> {
            // The order is identified only by the relationId key. Detail, logistics, cancel,
            // delete and receipt calls all build this same one-entry map.
            val map = mapOf(
                Pair("relationId", relationId)
            )
            return RetrofitManager.instance.getService(OrderService::class.java)
                .getOrderInfo(map).compose(RxAdapter.exceptionTransformer())
        }

        /**
         * 订单物流详情
         */
        fun getOrderLogistics(relationId: String): Observable<ApiResponse<OrderLogistics>> {
            val map = mapOf(
                Pair("relationId", relationId)
            )
            return RetrofitManager.instance.getService(OrderService::class.java)
                .getOrderLogistics(map).compose(RxAdapter.exceptionTransformer())
        }

        /**
         * 售后列表
         */
        fun getAfterSalesOrder(pager: Pager): Observable<ApiResponse<List<OrderInfo>>> {
            // Unlike getOrderList, no status key is sent, only the paging values.
            val map = mapOf(
                Pair("page", pager.page),
                Pair("limit", pager.limit)
            )
            return RetrofitManager.instance.getService(OrderService::class.java)
                .getAfterSalesOrder(map).compose(RxAdapter.exceptionTransformer())
        }

        /**
         * 售后详情
         */
        fun getAfterSalesOrderInfo(relationId: String): Observable<ApiResponse<OrderInfo>> {
            val map = mapOf(
                Pair("relationId", relationId)
            )
            return RetrofitManager.instance.getService(OrderService::class.java)
                .getAfterSalesOrderInfo(map).compose(RxAdapter.exceptionTransformer())
        }

        /**
         * 购物车下单
         * @param createOrderData 创建订单数据
         * @param addressId 地址id
         * @param isCurrency 是否使用余额支付
         * @param userCouponId 所使用的优惠券id
         * @param commentUser 用户留言
         */
        fun createOrderByShoppingCart(
            createOrderData: List<CreateOrderData>,
            addressId: Long,
            isCurrency: Boolean,
            userCouponId: Long? = null,
            commentUser: String = ""
        ): Observable<ApiResponse<String>> {
            // Because userCouponId is Long?, this map can hold a null value. The cart list is sent
            // as one JSON string under content. isCurrency true becomes currency 1 and false
            // becomes 0. commentUser defaults to "", which is still a non-null entry.
            val map = mapOf(
                Pair("content", JsonUtils.toJsonString(createOrderData)),
                Pair("raId", addressId),
                Pair("currency", if (isCurrency) 1 else 0),
                Pair("userCouponId", userCouponId),
                Pair("commentUser", commentUser)
            )
            // The whole map goes through MapUtil.excludeNull before the call. createOrder below
            // instead leaves the coupon key out by itself.
            return RetrofitManager.instance.getService(OrderService::class.java)
                .createOrderByShoppingCart(MapUtil.excludeNull(map))
                .compose(RxAdapter.exceptionTransformer())
        }

        /**
         * 创建订单
         * @param tmmgId 拼团团id
         * @param skuId 商品id
         * @param scene 下单场景
         * @param count 下单数量
         * @param addressId 收货地址id
         * @param isCurrency 是否使用余额支付
         * @param userCouponId 优惠券id
         */
        fun createOrder(
            tmmgId: Long,
            skuId: Long,
            scene: Int,
            count: Int,
            addressId: Long,
            isCurrency: Boolean,
            userCouponId: Long? = null,
            commentUser: String = ""
        ): Observable<ApiResponse<String>> {
            // Every value here is non-null, so the map holds seven entries from the start.
            // commentUser is always among them, even when it is "".
            val map = mutableMapOf(
                Pair("tmmgId", tmmgId),
                Pair("skuId", skuId),
                Pair("scene", scene),
                Pair("count", count),
                Pair("raId", addressId),
                Pair("currency", if (isCurrency) 1 else 0),
                Pair("commentUser", commentUser)
            )
            // The coupon key is added only when an id is given. With userCouponId null the map
            // keeps seven keys, and with 12 it gains userCouponId=12 as an eighth.
            userCouponId?.let {
                map.put("userCouponId", it)
            }
            return RetrofitManager.instance.getService(OrderService::class.java)
                .createOrder(map).compose(RxAdapter.exceptionTransformer())
        }


        /**
         * 支付订单
         */
        fun payOrder(relationId: String, payType: Int, payPwd: String?): Observable<ApiResponse<PayOrderResultInfo>> {
            // Mutable so that the optional password can be added after the required keys.
            val map = mutableMapOf(
                Pair("relationId", relationId),
                Pair("payType", payType)
            )
            // The payPwd key is present only when a password is passed. payOrder("a", 1, null)
            // therefore sends just relationId and payType.
            payPwd?.let {
                map.put("payPwd", it)
            }
            return RetrofitManager.instance.getService(OrderService::class.java).payOrder(map)
                .compose(RxAdapter.exceptionTransformer())
        }

        /**
         * 支付失败
         */
        fun payErrorCallback(relationNo: String): Observable<ApiResponse<Any>> {
            // This call is keyed by relationNo, not by the relationId used by the other order
            // calls.
            val map = mapOf(
                Pair("relationNo", relationNo)
            )
            return RetrofitManager.instance.getService(OrderService::class.java)
                .payErrorCallback(map).compose(RxAdapter.exceptionTransformer())
        }

        /**
         * 关闭订单
         */
        fun cancelOrder(relationId: String): Observable<ApiResponse<Any>> {
            // Cancel, delete and receipt share one shape: a single relationId key and a response
            // typed Any.
            val map = mapOf(
                Pair("relationId", relationId)
            )
            return RetrofitManager.instance.getService(OrderService::class.java)
                .cancelOrder(map).compose(RxAdapter.exceptionTransformer())
        }

        /**
         * 删除订单
         */
        fun deleteOrder(relationId: String): Observable<ApiResponse<Any>> {
            val map = mapOf(
                Pair("relationId", relationId)
            )
            return RetrofitManager.instance.getService(OrderService::class.java)
                .deleteOrder(map).compose(RxAdapter.exceptionTransformer())
        }

        /**
         * 确认收货
         */
        fun receiptOrder(relationId: String): Observable<ApiResponse<Any>> {
            val map = mapOf(
                Pair("relationId", relationId)
            )
            return RetrofitManager.instance.getService(OrderService::class.java)
                .receiptOrder(map).compose(RxAdapter.exceptionTransformer())
        }

        /**
         * 添加商品评论
         * @param relationId 订单关联id
         * @param content 评论内容
         * @param image 评论图片
         * @param grade 评分
         * @param anonymous 是否是匿名评论
         * @param tag 标签
         */
        fun addGoodsComment(
            relationId: String,
            content: String,
            image: String? = null,
            grade: Int? = null,
            anonymous: Int = 0,
            tag: String? = null
        ): Observable<ApiResponse<Any>> {
            // Built with mapOf and passed on without the MapUtil.excludeNull step, so a null
            // image, grade or tag stays in the map as a null entry. anonymous is an Int that
            // defaults to 0.
            val map = mapOf(
                Pair("relationId", relationId),
                Pair("content", content),
                Pair("image", image),
                Pair("grade", grade),
                Pair("anonymous", anonymous),
                Pair("tag", tag)
            )
            return RetrofitManager.instance.getService(OrderService::class.java)
                .addGoodsComment(map).compose(RxAdapter.exceptionTransformer())
        }

        /**
         * 获取退款原因
         * @param type 售后类型
         * @param arrival 收货状态
         */
        fun getRefundReason(type: Int, arrival: Int): Observable<ApiResponse<List<String>>> {
            // Both values are sent as Ints, and the result is a plain list of reason strings.
            val map = mapOf(
                Pair("type", type),
                Pair("arrival", arrival)
            )
            return RetrofitManager.instance.getService(OrderService::class.java)
                .getRefundReason(map).compose(RxAdapter.exceptionTransformer())
        }

        /**
         * 订单申请售后
         */
        fun applyAfterSale(applyAfterSale: ApplyAfterSale): Observable<ApiResponse<Any>> {
            // The image key carries applyAfterSale.jsonImage, not a list. All six values are read
            // from the one ApplyAfterSale object.
            val map = mapOf(
                Pair("relationId", applyAfterSale.relationId),
                Pair("type", applyAfterSale.type),
                Pair("arrival", applyAfterSale.arrival),
                Pair("reason", applyAfterSale.reason),
                Pair("comment", applyAfterSale.comment),
                Pair("image", applyAfterSale.jsonImage)
            )
            // The map is filtered through MapUtil.excludeNull before the call, as in
            // createOrderByShoppingCart.
            return RetrofitManager.instance.getService(OrderService::class.java)
                .applyAfterSale(MapUtil.excludeNull(map)).compose(RxAdapter.exceptionTransformer())
        }

        /**
         * 取消售后
         */
        fun cancelAfterMarket(id: Long): Observable<ApiResponse<Any>> {
            // The id is a Long here, while fillRefundExpress and delAfterSalesOrder take their id
            // as a String.
            val map = mapOf(
                Pair("id", id)
            )
            return RetrofitManager.instance.getService(OrderService::class.java)
                .cancelAftermarket(map).compose(RxAdapter.exceptionTransformer())
        }

        /**
         * 填写退货物流信息
         */
        fun fillRefundExpress(
            id: String,
            logisticsNum: String,
            logisticsCompany: String,
            remarks: String?
        ): Observable<ApiResponse<Any>> {
            // remarks is nullable and goes into the map as given, without the excludeNull step.
            val map = mapOf(
                Pair("id", id),
                Pair("logisticsNum", logisticsNum),
                Pair("logisticsCompany", logisticsCompany),
                Pair("remarks", remarks)
            )
            return RetrofitManager.instance.getService(OrderService::class.java)
                .fillRefundExpress(map).compose(RxAdapter.exceptionTransformer())
        }

        /**
         * 物流单号自动查询物流公司
         * @param logisticsNum 物流单号
         */
        fun getLogisticsCompany(logisticsNum: String): Observable<ApiResponse<List<String>>> {
            // Only the tracking number is sent, and the result is a list of company name strings.
            val map = mapOf(
                Pair("logisticsNum", logisticsNum)
            )
            return RetrofitManager.instance.getService(OrderService::class.java)
                .getLogisticsCompany(map).compose(RxAdapter.exceptionTransformer())
        }

        /**
         * 单品下单前的预览
         * @param previewOrders 预览订单
         * @param isCurrency 是否使用余额支付
         * @param couponId 所使用的优惠券id
         * @param addressId 地址id
         */
        fun previewOrder(
            previewOrders: List<PreviewOrder>,
            isCurrency: Boolean = false,
            couponId: Long? = null,
            addressId: String?
        ): Observable<ApiResponse<PreviewOrderCoupon>> {
            // The product list becomes one JSON string under content, and isCurrency becomes
            // currency 1 or 0. Because addressId has no default but follows defaulted parameters,
            // callers must pass it by name or pass every argument before it.
            val map = mutableMapOf(
                Pair("content", JsonUtils.toJsonString(previewOrders)),
                Pair("currency", if (isCurrency) 1 else 0)
            )
            // The coupon goes under couponId, not the userCouponId key used by the create calls.
            couponId?.let {
                map.put("couponId", it)
            }
            // The address is sent as a String under raId, while the create calls send it as a
            // Long. With couponId null and addressId "5", the map holds content, currency and
            // raId="5".
            addressId?.let {
                map.put("raId", it)
            }
            return RetrofitManager.instance.getService(OrderService::class.java)
                .previewOrder(map).compose(RxAdapter.exceptionTransformer())
        }


        /**
         * 删除售后订单
         */
        fun delAfterSalesOrder(id: String): Observable<ApiResponse<Any>> {
            // Takes the after-sale id as a String, which differs from the Long id in
            // cancelAfterMarket.
            val map = mapOf(
                Pair("id", id)
            )
            return RetrofitManager.instance.getService(OrderService::class.java)
                .delAfterSalesOrder(map).compose(RxAdapter.exceptionTransformer())
        }
    }

    /**
     * Each method runs one Model call and gives the Disposable to addDisposable. The from value is
     * a caller-chosen tag passed back unchanged in both the success and the error callback, so one
     * view can tell which request answered.
     */
    class Presenter : BaseMvpPresenter<BaseMvpView>() {

        /**
         * 订单列表
         */
        fun getOrderList(status: Int, pager: Pager, from: Int) {
            // The Model is fetched through getModel on every call. On success only it.data is
            // forwarded, together with from.
            addDisposable(getModel(Model::class.java).getOrderList(status, pager).subscribe({
                view.responseCallback(from, it.data)
            }, {
                view.responseError(it, from)
            }))
        }

        /**
         * 订单详情
         */
        fun getOrderInfo(
            relationId: String,
            from: Int
        ) {
            // Like the other list and detail loads, this shows no loading state before
            // subscribing.
            addDisposable(getModel(Model::class.java).getOrderInfo(relationId).subscribe({
                view.responseCallback(from, it.data)
            }, {
                view.responseError(it, from)
            }))
        }

        /**
         * 订单物流详情
         */
        fun getOrderLogistics(
            relationId: String,
            from: Int
        ) {
            addDisposable(getModel(Model::class.java).getOrderLogistics(relationId).subscribe({
                view.responseCallback(from, it.data)
            }, {
                view.responseError(it, from)
            }))
        }

        /**
         * 售后列表
         */
        fun getAfterSalesOrder(
            pager: Pager,
            from: Int
        ) {
            // Forwards the paged after-sale list, with the same callback shape as getOrderList.
            addDisposable(getModel(Model::class.java).getAfterSalesOrder(pager).subscribe({
                view.responseCallback(from, it.data)
            }, {
                view.responseError(it, from)
            }))
        }

        /**
         * 售后详情
         */

        fun getAfterSalesOrderInfo(
            relationId: String,
            from: Int
        ) {
            addDisposable(getModel(Model::class.java).getAfterSalesOrderInfo(relationId).subscribe({
                view.responseCallback(from, it.data)
            }, {
                view.responseError(it, from)
            }))
        }

        /**
         * 购物车下单
         * @param createOrderData 创建订单数据
         * @param addressId 地址id
         * @param isCurrency 是否使用余额支付
         * @param userCouponId 所使用的优惠券id
         * @param commentUser 用户留言
         */
        fun createOrderByShoppingCart(
            createOrderData: List<CreateOrderData>,
            addressId: Long,
            isCurrency: Boolean,
            userCouponId: Long? = null,
            commentUser: String = "",
            from: Int
        ) {
            // Because from follows parameters with defaults, callers must name it or supply every
            // earlier argument. Unlike createOrder, this shows no loading state.
            addDisposable(
                getModel(Model::class.java)
                    .createOrderByShoppingCart(
                        createOrderData,
                        addressId,
                        isCurrency,
                        userCouponId,
                        commentUser
                    ).subscribe({
                        view.responseCallback(from, it.data)
                    }, {
                        view.responseError(it, from)
                    })
            )
        }

        /**
         * 创建订单
         * @param tmmgId 拼团团id
         * @param skuId 商品id
         * @param scene 下单场景
         * @param count 下单数量
         * @param addressId 收货地址id
         * @param isCurrency 是否使用余额支付
         * @param userCouponId 优惠券id
         */
        fun createOrder(
            tmmgId: Long,
            skuId: Long,
            scene: Int,
            count: Int,
            addressId: Long,
            isCurrency: Boolean,
            userCouponId: Long? = null,
            commentUser: String = "",
            from: Int
        ) {
            // showLoading is called before subscribing. Nothing in this presenter hides it again,
            // on success or on error.
            view.showLoading()
            addDisposable(
                getModel(Model::class.java).createOrder(
                    tmmgId,
                    skuId,
                    scene,
                    count,
                    addressId,
                    isCurrency,
                    userCouponId,
                    commentUser
                ).subscribe({
                    view.responseCallback(from, it.data)
                }, {
                    view.responseError(it, from)
                })
            )
        }


        /**
         * 支付订单
         */

        fun payOrder(
            relationId: String,
            payType: Int,
            payPwd: String?,
            from: Int
        ) {
            // Loading is shown, then the pay result data is forwarded. The password is passed on
            // exactly as given, including null.
            view.showLoading()
            addDisposable(getModel(Model::class.java).payOrder(relationId, payType, payPwd)
                .subscribe({
                    view.responseCallback(from, it.data)
                }, {
                    view.responseError(it, from)
                })
            )
        }


        /**
         * 支付失败
         */
        fun payErrorCallback(
            relationNo: String,
            from: Int
        ) {
            // No loading state is shown for the failure report.
            addDisposable(getModel(Model::class.java).payErrorCallback(relationNo).subscribe({
                view.responseCallback(from, it.data)
            }, {
                view.responseError(it, from)
            }))
        }

        /**
         * 关闭订单
         */
        fun cancelOrder(
            relationId: String,
            from: Int,
            position: Int? = null
        ) {
            view.showLoading()
            // The position value is forwarded as a third argument, on success only. The error
            // callback receives just the Throwable and from.
            addDisposable(getModel(Model::class.java).cancelOrder(relationId).subscribe({
                view.responseCallback(from, it.data, position)
            }, {
                view.responseError(it, from)
            }))
        }

        /**
         * 删除订单
         */
        fun deleteOrder(
            relationId: String,
            from: Int,
            position: Int? = null
        ) {
            view.showLoading()
            // Forwards position on success the same way cancelOrder does.
            addDisposable(getModel(Model::class.java).deleteOrder(relationId).subscribe({
                view.responseCallback(from, it.data, position)
            }, {
                view.responseError(it, from)
            }))
        }

        /**
         * 确认收货
         */
        fun receiptOrder(
            relationId: String,
            from: Int,
            position: Int? = null
        ) {
            view.showLoading()
            // Forwards position on success the same way cancelOrder does.
            addDisposable(getModel(Model::class.java).receiptOrder(relationId).subscribe({
                view.responseCallback(from, it.data, position)
            }, {
                view.responseError(it, from)
            }))
        }

        /**
         * 添加商品评论
         * @param relationId 订单关联id
         * @param content 评论内容
         * @param image 评论图片
         * @param grade 评分
         * @param anonymous 是否是匿名评论
         * @param tag 标签
         */
        fun addGoodsComment(
            relationId: String,
            content: String,
            image: String? = null,
            grade: Int? = null,
            anonymous: Int = 0,
            tag: String? = null,
            from: Int
        ) {
            // Shows loading, then forwards whatever data the comment call returns. The optional
            // values keep the Model's defaults unless passed.
            view.showLoading()
            addDisposable(
                getModel(Model::class.java)
                    .addGoodsComment(relationId, content, image, grade, anonymous, tag).subscribe({
                        view.responseCallback(from, it.data)
                    }, {
                        view.responseError(it, from)
                    })
            )
        }

        /**
         * 获取退款原因
         * @param type 售后类型
         * @param arrival 收货状态
         */
        fun getRefundReason(type: Int, arrival: Int, from: Int) {
            // No loading state is shown for this lookup.
            addDisposable(
                getModel(Model::class.java)
                    .getRefundReason(type, arrival).subscribe({
                        view.responseCallback(from, it.data)
                    }, {
                        view.responseError(it, from)
                    })
            )
        }

        /**
         * 订单申请售后
         */
        fun applyAfterSale(applyAfterSale: ApplyAfterSale, from: Int) {
            // The ApplyAfterSale object is handed to the Model unchanged, and the Model reads
            // every request value from it.
            view.showLoading()
            addDisposable(
                getModel(Model::class.java)
                    .applyAfterSale(applyAfterSale).subscribe({
                        view.responseCallback(from, it.data)
                    }, {
                        view.responseError(it, from)
                    })
            )
        }

        /**
         * 取消售后
         */
        fun cancelAfterMarket(id: Long, from: Int, position: Int? = null) {
            // The Long id goes to the Model, and position comes back with the success callback
            // only.
            view.showLoading()
            addDisposable(
                getModel(Model::class.java)
                    .cancelAfterMarket(id).subscribe({
                        view.responseCallback(from, it.data, position)
                    }, {
                        view.responseError(it, from)
                    })
            )
        }

        /**
         * 填写退货物流信息
         */
        fun fillRefundExpress(
            id: String,
            logisticsNum: String,
            logisticsCompany: String,
            remarks: String?,
            from: Int
        ) {
            // remarks can be null and is passed through unchanged.
            view.showLoading()
            addDisposable(
                getModel(Model::class.java)
                    .fillRefundExpress(id, logisticsNum, logisticsCompany, remarks).subscribe({
                        view.responseCallback(from, it.data)
                    }, {
                        view.responseError(it, from)
                    })
            )
        }

        /**
         * 物流单号自动查询物流公司
         * @param logisticsNum 物流单号
         */

        fun getLogisticsCompany(
            logisticsNum: String,
            from: Int
        ) {
            // Unlike getRefundReason, this lookup shows loading before subscribing.
            view.showLoading()
            addDisposable(
                getModel(Model::class.java)
                    .getLogisticsCompany(logisticsNum).subscribe({
                        view.responseCallback(from, it.data)
                    }, {
                        view.responseError(it, from)
                    })
            )
        }

        /**
         * 单品下单前的预览
         * @param previewOrders 预览订单
         * @param isCurrency 是否使用余额支付
         * @param couponId 所使用的优惠券id
         * @param addressId 地址id
         */
        fun previewOrder(
            previewOrders: List<PreviewOrder>,
            isCurrency: Boolean = false,
            couponId: Long? = null,
            addressId: String? = null,
            from: Int,
            extro: Boolean = false
        ) {
            // Here addressId defaults to null, while the Model requires it to be passed, so this
            // method always supplies it. On success, extro is forwarded as the third argument to
            // responseCallback. Because from follows defaulted parameters, callers must name it.
            view.showLoading()
            addDisposable(
                getModel(Model::class.java)
                    .previewOrder(previewOrders, isCurrency, couponId, addressId).subscribe({
                        view.responseCallback(from, it.data, extro)
                    }, {
                        view.responseError(it, from)
                    })
            )
        }

        /**
         * 删除售后订单
         */
        fun delAfterSalesOrder(id: String, from: Int, position: Int? = null) {
            // Shows loading, then forwards position on success only, as the other delete calls do.
            view.showLoading()
            addDisposable(
                getModel(Model::class.java).delAfterSalesOrder(id).subscribe({
                    view.responseCallback(from, it.data, position)
                }, {
                    view.responseError(it, from)
                })
            )
        }
    }
}
