/*
 * Binds each Coupon to a row of item_coupon_layout: the amount, a type label, the brief, the
 * expiry time, the instructions, and a claim button whose text and background follow the coupon's
 * claim flag. Every value comes from the Coupon passed to convert, and the adapter holds no state
 * of its own.
 */
package com.aldero.shop.app.adapters.my

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.aldero.shop.app.R
import com.mivemex.base.entity.Coupon
import com.mivemex.base.extention.formatTime
import com.mivemex.base.util.DateUtil

class CouponsAdapter(list: MutableList<Coupon>?) : BaseQuickAdapter<Coupon, BaseViewHolder>(
    R.layout.item_coupon_layout, list
) {

    override fun convert(holder: BaseViewHolder, coupon: Coupon) {
        val tv_value = holder.getView<TextView>(R.id.tv_value)
        val tv_type = holder.getView<TextView>(R.id.tv_type)
        val tv_title = holder.getView<TextView>(R.id.tv_title)
        val tv_time = holder.getView<TextView>(R.id.tv_time)
        val tv_remark = holder.getView<TextView>(R.id.tv_remark)
        // toInt truncates the amount, so 9.99 shows as 9.
        tv_value.text = coupon.money.toInt().toString()
        // Types 0 to 3 each get a label, and any other type shows empty text.
        tv_type.text = when (coupon.type) {
            0 -> "通用券"
            1 -> "商城券"
            2 -> "专区券"
            3 -> "商品券"
            else -> ""
        }
        tv_title.text = coupon.brief
        tv_time.text = "有效期至" + coupon.endTime.formatTime(DateUtil.FormatType.yyyyMMddHHmm)
        tv_remark.text = coupon.instructions
        val claim = coupon.claim
        val tvGet = holder.getView<TextView>(R.id.tv_get)
        // Both branches set the text and the background, so a recycled row never keeps the
        // previous coupon's button look.
        if (claim) {
            tvGet.text = "已领取"
            tvGet.background = context.resources.getDrawable(R.drawable.tv_gray_bg)
        } else {
            tvGet.text = "领取"
            tvGet.background = context.getResources().getDrawable(R.drawable.tv_orange_bg)
        }
    }
}
