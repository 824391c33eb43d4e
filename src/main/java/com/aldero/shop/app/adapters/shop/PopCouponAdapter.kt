/*
 * Lists coupons in a popup and ticks the check box of the single selected coupon. The selection
 * lives in mUserCoupon: the constructor seeds it, and setSelectCoupon replaces it and rebinds
 * every row so that the old and new check marks update together. getSelectCoupon hands the current
 * selection back to the caller.
 */
package com.aldero.shop.app.adapters.shop

import android.widget.CheckBox
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.aldero.shop.app.R
import com.mivemex.base.entity.Coupon
import com.mivemex.base.extention.formatTime
import com.mivemex.base.extention.toPriceString
import com.mivemex.base.util.DateUtil

class PopCouponAdapter(list: MutableList<Coupon>?, selectCoupon: Coupon?) :
    BaseQuickAdapter<Coupon, BaseViewHolder>(R.layout.item_pop_coupon, list) {
    private var mUserCoupon: Coupon? = selectCoupon
    fun setSelectCoupon(selectCoupon: Coupon?) {
        mUserCoupon = selectCoupon
        notifyDataSetChanged()
    }

    fun getSelectCoupon(): Coupon? {
        return mUserCoupon
    }


    override fun convert(baseViewHolder: BaseViewHolder, coupon: Coupon) {
        baseViewHolder.getView<TextView>(R.id.tv_coupon_item_alert).text = coupon.brief
        baseViewHolder.getView<TextView>(R.id.tv_coupon_item_money)
            .text = toPriceString(coupon.money)

        // The validity span is shown as start-end, from createTime to endTime, with both times in
        // the same year-to-minute pattern.
        baseViewHolder.getView<TextView>(R.id.tv_coupon_item_use_time).text =
            "${formatTime(coupon.createTime, DateUtil.FormatType.yyyyMMddHHmm)}-${
                formatTime(
                    coupon.endTime, DateUtil.FormatType.yyyyMMddHHmm
                )
            }"

        baseViewHolder.getView<TextView>(R.id.tv_coupon_item_use_info).text =
            coupon.instructions
        baseViewHolder.getView<TextView>(R.id.tv_coupon_item_user_type_name)
            .text = coupon.typeName
        val userCouponCheckbox =
            baseViewHolder.getView<CheckBox>(R.id.ck_item_pop_coupon_check)
        // Coupons are matched by id rather than by identity, so a different Coupon object with the
        // same id is checked; when no coupon is selected, every box is unchecked.
        val isSelect = (null != coupon && null != mUserCoupon && coupon.id == mUserCoupon!!.id)
        userCouponCheckbox.isChecked = isSelect
    }
}
