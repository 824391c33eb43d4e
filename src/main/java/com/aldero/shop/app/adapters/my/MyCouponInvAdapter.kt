/*
 * Binds Coupon rows of item_mycoupon_inv_layout with the amount, a type label, the brief, the
 * expiry time and the instructions, with no button and no per-row state.
 */
package com.aldero.shop.app.adapters.my

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.aldero.shop.app.R
import com.mivemex.base.entity.Coupon
import com.mivemex.base.extention.formatTime
import com.mivemex.base.util.DateUtil

class MyCouponInvAdapter(list: MutableList<Coupon>?) : BaseQuickAdapter<Coupon, BaseViewHolder>(
    R.layout.item_mycoupon_inv_layout, list
) {

    override fun convert(holder: BaseViewHolder, coupon: Coupon) {
        val tv_value = holder.getView<TextView>(R.id.tv_value)
        // The variable names differ from the view ids: tv_title holds the tv_type view and gets
        // the type label, and tv_brief holds the tv_title view and gets the brief.
        val tv_title = holder.getView<TextView>(R.id.tv_type)
        val tv_brief = holder.getView<TextView>(R.id.tv_title)
        val tv_time = holder.getView<TextView>(R.id.tv_time)
        val tv_remark = holder.getView<TextView>(R.id.tv_remark)
        // Truncates the amount, so 12.5 shows as 12.
        tv_value.text = coupon.money.toInt().toString()
        tv_title.text = when (coupon.type) {
            0 -> "通用券"
            1 -> "商城券"
            2 -> "专区券"
            3 -> "商品券"
            else -> ""
        }
        tv_brief.text = coupon.brief
        tv_time.text = "有效期至" + coupon.endTime.formatTime(DateUtil.FormatType.yyyyMMddHHmm)
        tv_remark.text = coupon.instructions

    }
}
