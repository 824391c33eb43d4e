/*
 * Binds Coupon rows of item_mycoupon_unv_layout like the other coupon adapters, and adds a stamp
 * icon. The stamp depends on the adapter-wide isUsed flag rather than on any coupon field, so
 * every row in one adapter shows the same stamp.
 */
package com.aldero.shop.app.adapters.my

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.aldero.shop.app.R
import com.mivemex.base.entity.Coupon
import com.mivemex.base.extention.formatTime
import com.mivemex.base.util.DateUtil

class MyCouponUnvAdapter(list: MutableList<Coupon>?, isUsed: Boolean) :
    BaseQuickAdapter<Coupon, BaseViewHolder>(
        R.layout.item_mycoupon_unv_layout, list
    ) {
    /**
     * This value is mutable. A change affects rows bound afterwards, and rows already on screen
     * keep their icon until the adapter rebinds them.
     */
    var isUsed = isUsed

    override fun convert(holder: BaseViewHolder, coupon: Coupon) {
        val tv_value = holder.getView<TextView>(R.id.tv_value)
        val tv_title = holder.getView<TextView>(R.id.tv_type)
        val tv_brief = holder.getView<TextView>(R.id.tv_title)
        val tv_time = holder.getView<TextView>(R.id.tv_time)
        val tv_remark = holder.getView<TextView>(R.id.tv_remark)
        val iv_isused = holder.getView<ImageView>(R.id.iv_isused)
        if (isUsed)
            iv_isused.setImageResource(R.mipmap.ic_coupon_used)
        else
            iv_isused.setImageResource(R.mipmap.ic_coupon_inv)
        tv_value.text = coupon.money.toInt().toString()
        // Type codes 0 to 3 map to labels, and any other code maps to empty text.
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
