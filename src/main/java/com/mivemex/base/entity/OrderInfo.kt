/*
 * Holds one order as a parcelable record whose fields map from JSON keys, with "orderAftermarket"
 * read into orderSale. The integer status code drives several display values: the status name, the
 * icon, the after-sale button label and a normalised status number. Each of these uses the status
 * constants in the companion, and prices are summed with BigDecimal.
 */
package com.mivemex.base.entity

import android.graphics.drawable.Drawable
import com.blankj.utilcode.util.Utils
import com.google.gson.annotations.SerializedName
import com.mivemex.base.R
import com.mivemex.base.api.entity.AbsJsonParcelable
import kotlinx.parcelize.Parcelize
import java.math.BigDecimal

@Parcelize
data class OrderInfo(
    var relationId: String = "",
    var cost: Double = 0.0,
    var orders: List<OrderGoodsInfo> = emptyList(),
    var status: Int = 0,
    var commentUser: String = "",
    var payType: Int = -1,
    var orderDiscountList: List<OrderDiscount>? = null,
    var orderLogistics: OrderDetailsAddress? = null,
    @SerializedName("orderAftermarket")
    var orderSale: OrderSaleInfo? = null,
    var createTime: Long = 0,
    var payTime: Long = 0,
    var deliverTime: Long = 0,
    var getTime: Long = 0,
    var shutTime: Long = 0,
) : AbsJsonParcelable() {

    companion object {
        const val ORDER_TYPE_ALL = 0
        const val ORDER_TYPE_ALL_NAME = "全部"
        const val ORDER_TYPE_WAIT_PAY = 1
        const val ORDER_TYPE_WAIT_PAY_NAME = "待付款"
        const val ORDER_TYPE_WAIT_SEND_GOODS = 2
        const val ORDER_TYPE_WAIT_SEND_GOODS_NAME = "待发货"
        const val ORDER_TYPE_WAIT_CONFIRM_GOODS = 3
        const val ORDER_TYPE_WAIT_CONFIRM_GOODS_NAME = "待收货"
        const val ORDER_TYPE_WAIT_EVALUATE_GOODS = 4
        const val ORDER_TYPE_WAIT_EVALUATE_GOODS_NAME = "待评价"
        const val ORDER_TYPE_OVER = 5
        const val ORDER_TYPE_OVER_NAME = "已完成"
        const val ORDER_TYPE_CANCEL = 6
        const val ORDER_TYPE_CANCEL_NAME = "已取消"
        const val ORDER_TYPE_AUTO_CLOSE = 7
        const val ORDER_TYPE_AUTO_CLOSE_NAME = "已关闭"

        /**
         * Each item's money goes through BigDecimal.valueOf, which uses the Double's shortest
         * string form, so items of 0.1 and 0.2 give 0.3 rather than 0.30000000000000004. An empty
         * list returns 0.0.
         */
        fun totalPrice(orders: List<OrderGoodsInfo>): Double {
            var total = BigDecimal.valueOf(0.0)
            orders.forEach {
                total = total.add(BigDecimal.valueOf(it.money))
            }
            return total.toDouble()
        }

        /**
         * Status 7 maps to the same label as 6, "已取消", rather than its own "已关闭". Status 0 and any
         * unknown code fall back to "全部".
         */
        fun orderStatusName(status: Int) = when (status) {
            ORDER_TYPE_WAIT_PAY -> ORDER_TYPE_WAIT_PAY_NAME
            ORDER_TYPE_WAIT_SEND_GOODS -> ORDER_TYPE_WAIT_SEND_GOODS_NAME
            ORDER_TYPE_WAIT_CONFIRM_GOODS -> ORDER_TYPE_WAIT_CONFIRM_GOODS_NAME
            ORDER_TYPE_WAIT_EVALUATE_GOODS -> ORDER_TYPE_WAIT_EVALUATE_GOODS_NAME
            ORDER_TYPE_OVER -> ORDER_TYPE_OVER_NAME
            ORDER_TYPE_CANCEL,
            ORDER_TYPE_AUTO_CLOSE -> ORDER_TYPE_CANCEL_NAME
            else -> ORDER_TYPE_ALL_NAME
        }
    }

    /**
     * Recomputed from orders on every read, and the cost field is never consulted.
     */
    val totalPrice: Double get() = totalPrice(orders)

    /**
     * 订单状态图标
     */
    val orderStatusIcon: Drawable?
        get() = when (this.status) {
            // A new drawable is fetched from the application context on each read. Evaluating and
            // finished orders share the success icon, and any other status yields null.
            ORDER_TYPE_WAIT_PAY -> Utils.getApp().getDrawable(R.drawable.res_ic_order_wait_pay)
            ORDER_TYPE_WAIT_SEND_GOODS -> Utils.getApp().getDrawable(R.drawable.res_ic_order_wait_send)
            ORDER_TYPE_WAIT_CONFIRM_GOODS -> Utils.getApp().getDrawable(R.drawable.res_ic_order_pick_up)
            ORDER_TYPE_OVER,
            ORDER_TYPE_WAIT_EVALUATE_GOODS -> Utils.getApp().getDrawable(R.drawable.res_ic_order_success)
            ORDER_TYPE_CANCEL,
            ORDER_TYPE_AUTO_CLOSE -> Utils.getApp().getDrawable(R.drawable.res_ic_order_timeout)
            else -> null
        }

    /**
     * 订单按钮提示
     */
    val orderBtnAlertTxt: String?
        get() = when (this.status) {
            ORDER_TYPE_WAIT_PAY -> null
            ORDER_TYPE_WAIT_SEND_GOODS,
            ORDER_TYPE_WAIT_CONFIRM_GOODS,
            ORDER_TYPE_WAIT_EVALUATE_GOODS,
            ORDER_TYPE_OVER -> {
                // With no after-sale record, the label offers "退款". With a record, its status
                // picks the label, so 5 shows "退款" again and codes outside 1 to 5 return null.
                // Pending-payment orders and statuses not listed here also return null.
                if (this.orderSale == null) {
                    "退款"
                } else when (this.orderSale!!.status) {
                    1 -> "售后处理中"
                    2 -> "退款中"
                    3 -> "拒绝退款"
                    4 -> "已退款"
                    5 -> "退款"
                    else -> null
                }
            }
            else -> null
        }

    /**
     * The default payType of -1, like any code other than 0, 1 or 2, gives an empty string.
     */
    fun payTypeName(): String = when (this.payType) {
        0 -> Utils.getApp().getString(R.string.res_wechat_pay)
        1 -> Utils.getApp().getString(R.string.res_alipay_pay)
        2 -> Utils.getApp().getString(R.string.res_wallet_pay)
        else -> ""
    }

    /**
     * Cancelled and auto-closed orders share one status value.
     */
    fun orderStatus() = when (this.status) {
        // Codes 1 to 6 pass through unchanged, 7 becomes 6, and anything else becomes 0, so the
        // result is always between 0 and 6.
        ORDER_TYPE_WAIT_PAY -> 1
        ORDER_TYPE_WAIT_SEND_GOODS -> 2
        ORDER_TYPE_WAIT_CONFIRM_GOODS -> 3
        ORDER_TYPE_WAIT_EVALUATE_GOODS -> 4
        ORDER_TYPE_OVER -> 5
        ORDER_TYPE_CANCEL,
        ORDER_TYPE_AUTO_CLOSE -> 6
        else -> 0
    }

    /**
     * Passes this order's status to the companion lookup, so both names agree for the same code.
     */
    fun orderStatusName() = OrderInfo.orderStatusName(this.status)

}
