/*
 * OrderSaleInfo holds one after-sale request on an order line and turns its raw status and type
 * codes into display values: a status group, a type label, an icon, explanatory text, a title, and
 * a countdown string for a seven-day window after createTime. Most display methods read only
 * status and type; getStatusExplain also reads statusComment, and the countdown reads createTime
 * and the current clock. writeToParcel writes the 25 constructor fields in constructor order, and
 * Creator.createFromParcel passes its reads positionally back into the constructor, so the two
 * must change together.
 */
package com.mivemex.base.entity

import android.graphics.drawable.Drawable
import android.os.Parcel
import android.os.Parcelable
import com.blankj.utilcode.util.Utils
import com.mivemex.base.R
import com.mivemex.base.api.entity.AbsJsonParcelable
import com.mivemex.base.extention.getCompatDrawable
import java.util.Calendar
import java.util.Date

/**
 * Raw status values 1 to 5 and type values 0 to 2 are the only ones with specific branches below;
 * any other value falls to a blank, null or generic result.
 */
class OrderSaleInfo(
    var id: Long = 0, // 自增主键
    var userId: Long = 0, // 会员id
    /**
     * 订单编号
     */
    var orderNo: String = "",
    /**
     * 销售明细单id
     */
    var tmmgId: Long = 0,
    /**
     * 渠道商品索引编号
     */
    var skuId: String? = null,
    /**
     * 售后类型 0-退货退款 1-退款 2-换货
     */
    var type: Int = 0,
    /**
     * 是否到货
     */
    var arrival: Int = 0,
    /**
     * 售后原因
     */
    var reason: String? = null,
    /**
     * 凭证title
     */
    var commentUser: String? = null,
    /**
     * 预期金额
     */
    var expectMoney: Double = 0.0,
    /**
     * 退款金额
     */
    var money: Double = 0.0,
    /**
     * 当前状态
     */
    var status: Int = 0,
    /**
     * 订单物流公司
     */
    var logisticsCompany: String? = null,
    /**
     * 订单物流单号
     */
    var logisticsNum: String? = null,
    /**
     * 订单换回的商品
     */
    var returnExchangeGoods: String? = null,
    /**
     * 拒绝退货原因
     */
    var refuseReason: String? = null,
    /**
     * 申请时间
     */
    var createTime: Long = 0,
    /**
     * 取消时间
     */
    var cancelTime: Long = 0,
    /**
     * 状态说明
     */
    var statusComment: String? = null,
    /**
     * 超时时间
     */
    var countDown: Long = 0,
    val refundTime: Long = 0,
    /**
     * 售后提示
     */
    var afterPrompt: String? = null,
    /**
     * 售后提示
     */
    var afterPromptDetails: String? = null,

    var auditComment: String? = null,
    var auditTime: Long = 0
) : AbsJsonParcelable() {

    /**
     * The name strings are mutable vars shared by the whole process, so reassigning one changes
     * what every instance's getOrderAfterTypeName returns.
     */
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OrderSaleInfo> = Creator()
        public var ORDER_SALE_STATUS_NAME_PROCESSING = "处理中"
        public var ORDER_SALE_STATUS_NAME_AGREED = "同意售后"
        public var ORDER_SALE_STATUS_NAME_REFUSE = "拒绝售后"
        public var ORDER_SALE_STATUS_NAME_OVER = "已完成"
        public var ORDER_SALE_STATUS_NAME_CANCEL = "取消售后"
        public var ORDER_SALE_TYPE_NAME_RETURN_GOODS = "退货退款"

        public var ORDER_SALE_TYPE_NAME_RETURN_MONEY = "退款"
        public var ORDER_SALE_TYPE_NAME_EXCHANGE_GOODS = "换货"
        /**
         * These are display groups returned by getOrderAfterStatus, not raw status values, even
         * though they use the same numbers.
         */
        const val ORDER_SALE_TYPE_PROCESSING = 1 //  显示为处理中
        const val ORDER_SALE_TYPE_AGREED = 2// 同意售后
        const val ORDER_SALE_TYPE_REFUSE = 3 //拒绝售后
        const val ORDER_SALE_TYPE_OVER = 4 //已完成
        const val ORDER_SALE_TYPE_CANCEL = 5 //取消售后
    }

    /**
     * Raw status 1 maps to PROCESSING; status 2 maps to AGREED only for type 0 and to OVER
     * otherwise; statuses 3, 4 and 5 all map to OVER; anything else maps to 0. For example, status
     * 2 with type 1 returns 4. REFUSE and CANCEL are never returned.
     */
    fun getOrderAfterStatus(): Int {
        when (status) {
            1 -> {// 处理中 -等待售后
                return ORDER_SALE_TYPE_PROCESSING
            }
            2 -> {// 同意售后
                return if (type == 0) {
                    ORDER_SALE_TYPE_AGREED
                } else {
                    ORDER_SALE_TYPE_OVER
                }

            }
            3 -> {// 拒绝售后--似乎和取消售后 一样显示
                return ORDER_SALE_TYPE_OVER
            }
            4 -> {// 已退款
                return ORDER_SALE_TYPE_OVER
            }
            5 -> {// 取消售后
                return ORDER_SALE_TYPE_OVER
            }
            else -> {
                return 0 // 空白
            }
        }
    }

    /**
     * Unknown types give an empty string.
     */
    fun getOrderAfterTypeName(): String {
        // Reads the companion vars at call time, so the label reflects their current values.
        when (type) {
            0 -> {//退货退款
                return ORDER_SALE_TYPE_NAME_RETURN_GOODS
            }
            1 -> {   //退款
                return ORDER_SALE_TYPE_NAME_RETURN_MONEY
            }
            2 -> {    //换货
                return ORDER_SALE_TYPE_NAME_EXCHANGE_GOODS
            }
            else -> {
                return ""
            }
        }

    }

    /**
     * 显示状态图标
     */
    fun getStatusDrawable(): Drawable? {

        // Statuses 1 and 2 share the processing icon. Drawables load through the application
        // context from Utils.getApp(), and unknown statuses yield null, which callers must handle.
        return when (status) {
            1, 2 -> {
                getCompatDrawable(Utils.getApp(), R.drawable.order_chulizhong)
            }
            3 -> {
                getCompatDrawable(Utils.getApp(), R.drawable.order_chouju)
            }
            4 -> {
                getCompatDrawable(Utils.getApp(), R.drawable.order_tuikuanchenggong)
            }
            5 -> {
                getCompatDrawable(Utils.getApp(), R.drawable.order_sale_tuikuan)
            }
            else -> null
        }
    }

    /**
     * 显示退货地址
     */
    fun isShowReturnMsg(): Boolean {
        // True only while the request is processing (1) or agreed (2).
        return status == 1 || status == 2
    }

    /**
     * 是否显示物流信息
     */
    fun isShowLogisticsMsg(): Boolean {
        // Both conditions must hold: type 0 or 2, and status 2, 4 or 5. Type 1 never qualifies,
        // and type 2 with status 3 gives false.
        return (type == 0 || type == 2) && listOf(2, 4, 5).contains(status)
    }

    /**
     * 状态说明
     */
    fun getStatusExplain(): String {
        return when (status) {
            1, 2 -> {
                "您已成功发起退款申请，请耐心等待商家处理"
            }
            3 -> {
                // Only null triggers the fallback text; an empty statusComment produces the prefix
                // with nothing after it.
                if (statusComment != null) "拒绝原因：$statusComment" else "拒绝原因：无"
            }
            4 -> {
                "退款总金额"
            }
            5 -> {
                "你已关闭本次退款申请，交易将正常进行"
            }
            else -> {
                ""
            }
        }
    }

    /**
     * 状态  商家同意  等待  。。。
     */
    fun getStatusTitleAlertMsg(): String {
        return when (status) {
            1 -> {
                "等待商家处理中"
            }
            2 -> { // 同意售后
                // An unrecognised type under status 2 still gets the generic agreed title rather
                // than a blank.
                when (type) {
                    0 -> "商家同意退款退货"
                    1 -> "商家同意退款"
                    2 -> "商家同意换货"
                    else -> {
                        "商家同意售后"
                    }
                }
            }
            3 -> { // 拒绝售后
                "商家已拒绝"
            }
            4 -> { // 已完成
                "售后完成"
            }
            5 -> {// 已取消
                // Type 0 gets the cancelled wording; every other type, including unknown ones,
                // gets the refund-closed wording.
                if (type == 0) {
                    "售后已取消"
                } else {
                    "退款关闭"
                }
            }
            else -> {// 空白
                ""
            }
        }
    }


    /**
     * 计算距创建时间七天后的剩余时间
     */
    fun getCalculateTimeDifference(): String? {
        // A non-positive createTime returns the string "-1", which is distinct from the null
        // returned once the window has passed.
        if (createTime <= 0) {
            return "-1"
        }
        // 在 创建时间 7日 后 之前退货 有效
        val nowTime: Calendar
        val calendar: Calendar = Calendar.getInstance()
        calendar.setTime(Date(createTime))
        // Adds calendar days in the default time zone, so across a daylight-saving change the
        // window can differ from exactly 168 hours.
        calendar.add(Calendar.DATE, 7)// 七天时效
        nowTime = Calendar.getInstance()
        nowTime.setTime(Date())
        val year1: Int = calendar.get(Calendar.YEAR)
        val month1: Int = calendar.get(Calendar.MONTH)
        val year: Int = nowTime.get(Calendar.YEAR)
        val month: Int = nowTime.get(Calendar.MONTH)
        // Milliseconds from now until the deadline; zero or negative means the window is over.
        val timeDifference = calendar.getTimeInMillis() - nowTime.getTimeInMillis()
        if (timeDifference > 0) {
            // Example: 90,061,000 ms gives day 1, hour 1, minute 1 and second 1, which produces
            // "还剩1天1时1分". Seconds are never appended and zero parts are skipped, so under one
            // minute left yields only "还剩".
            val day = (timeDifference / (24 * 60 * 60 * 1000)).toInt()
            val hour = (timeDifference % (24 * 60 * 60 * 1000) / (60 * 60 * 1000)).toInt()
            val minute = (timeDifference % (24 * 60 * 60 * 1000) % (60 * 60 * 1000) / (60 * 1000)).toInt()
            val second = timeDifference % (24 * 60 * 60 * 1000) % (60 * 60 * 1000) % (60 * 1000) / 1000
            val sb = StringBuilder("还剩")
            if (day > 0) {
                sb.append(day.toString() + "天")
            }
            if (hour > 0) {
                sb.append(hour.toString() + "时")
            }
            if (minute > 0) {
                sb.append(minute.toString() + "分")
            }
            return sb.toString()
        } else {
            // Reached when the deadline is now or already past.
            return null
        }
    }


    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order here defines the layout createFromParcel reads back. A field added, removed
     * or reordered here without the same change there shifts every later value.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(this.id)
        parcel.writeLong(this.userId)
        parcel.writeString(orderNo)
        parcel.writeLong(tmmgId)
        parcel.writeString(skuId)
        parcel.writeInt(type)
        parcel.writeInt(arrival)
        parcel.writeString(reason)
        parcel.writeString(commentUser)
        parcel.writeDouble(expectMoney)
        parcel.writeDouble(money)
        parcel.writeInt(status)
        parcel.writeString(logisticsCompany)
        parcel.writeString(logisticsNum)
        parcel.writeString(returnExchangeGoods)
        parcel.writeString(refuseReason)
        parcel.writeLong(createTime)
        parcel.writeLong(cancelTime)
        parcel.writeString(statusComment)
        parcel.writeLong(countDown)
        parcel.writeLong(refundTime)
        parcel.writeString(afterPrompt)
        parcel.writeString(afterPromptDetails)
        parcel.writeString(auditComment)
        parcel.writeLong(auditTime)
    }

    class Creator : Parcelable.Creator<OrderSaleInfo> {
        override fun createFromParcel(parcel: Parcel): OrderSaleInfo {
            // Arguments are positional, so each read must match the constructor parameter at the
            // same index. orderNo uses !! because it is declared non-null and is always written
            // from a non-null String.
            return OrderSaleInfo(
                parcel.readLong(),
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readLong(),
                parcel.readLong(),
                parcel.readString(),
                parcel.readLong(),
                parcel.readLong(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readLong()
            )

        }

        override fun newArray(size: Int): Array<OrderSaleInfo?> {

            // Returns an array of the requested size with every slot null, as the
            // Parcelable.Creator contract expects.
            return arrayOfNulls(size)
        }

    }
}
