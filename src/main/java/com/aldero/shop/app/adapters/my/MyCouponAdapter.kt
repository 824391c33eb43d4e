/*
 * Binds Coupon rows of item_my_coupon for two screens, chosen by isMyCoupon. On the user's own
 * coupon screen, the status decides whether a row is dimmed and shows a status label. In the claim
 * centre, the claim flag picks the button text and whether the claimed layout shows. Shared fields
 * are filled first, then each branch works out the button text, which is written once at the end.
 */
package com.aldero.shop.app.adapters.my

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.aldero.shop.app.R
import com.mivemex.base.entity.Coupon
import com.mivemex.base.extention.formatTime
import com.mivemex.base.extention.toPriceString
import com.mivemex.base.util.DateUtil

class MyCouponAdapter(data: MutableList<Coupon>?, var isMyCoupon: Boolean) :
    BaseQuickAdapter<Coupon, BaseViewHolder>(R.layout.item_my_coupon, data) {

    override fun convert(baseViewHolder: BaseViewHolder, coupon: Coupon) {
        baseViewHolder.getView<TextView>(R.id.tv_coupon_item_alert).text = coupon.brief
        baseViewHolder.getView<TextView>(R.id.tv_coupon_item_money).text = coupon.money.toPriceString()
        // Shows the validity span as the start and end times in one format, joined by a hyphen.
        baseViewHolder.getView<TextView>(R.id.tv_coupon_item_use_time).text = "${coupon.getStartTime().formatTime(DateUtil.FormatType.yyyyMMddHHmm)}-${coupon.endTime.formatTime(DateUtil.FormatType.yyyyMMddHHmm)}"
        baseViewHolder.getView<TextView>(R.id.tv_coupon_item_use_info).text = coupon.instructions
        baseViewHolder.getView<TextView>(R.id.tv_coupon_item_user_type_name).text = coupon.typeName
        val tvToCoupon = baseViewHolder.getView<TextView>(R.id.tv_coupon_item_to_user)
        // This val has no value yet, and each branch below assigns it exactly once before it is
        // read.
        val tvToCouponBtnStr: String
        if (isMyCoupon) {
            //我的优惠券
            val tvExpired = baseViewHolder.getView<TextView>(R.id.tv_coupon_item_expired)
            //0：未使用 1：已使用 2：已过期

            var isRed = true
            // Only statuses 1 and 2 leave isRed true, while 0 and any unknown status are treated
            // as usable.
            when (coupon.status) {
                0 -> {
                    isRed = false
                }

                1 -> {
                    tvExpired.text = "已使用"
                }

                2 -> {
                    tvExpired.text = "已过期"
                }

                else -> {
                    isRed = false
                }
            }
            // A dimmed row hides the action button and shows the status label. For status 0 the
            // label keeps whatever text a recycled view had, but it stays hidden, so no stale text
            // is visible.
            baseViewHolder.itemView.alpha = if(isRed) 0.5f else 1f
            tvToCoupon.visibility = if(isRed) View.GONE else View.VISIBLE
            tvExpired.visibility = if(isRed) View.VISIBLE else View.GONE
            tvToCouponBtnStr = "去使用"
        } else {
            //领券中心
            var isToDownCoupon = coupon.claim //true 已领取  false 未领取
            val clCouponItemHas =
                baseViewHolder.getView<ConstraintLayout>(R.id.cl_coupon_item_has)
            // The has-claimed layout is made visible here. The unclaimed branch hides it.
            if (isToDownCoupon) {
                tvToCouponBtnStr = "去用劵"
                clCouponItemHas.visibility = if (isToDownCoupon) View.VISIBLE else View.GONE
            } else {
                tvToCouponBtnStr = "立即领取"
                clCouponItemHas.visibility = View.GONE
            }
        }

        tvToCoupon.text = tvToCouponBtnStr
    }
}
