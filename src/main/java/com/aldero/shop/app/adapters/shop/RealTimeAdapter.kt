/*
 * Binds goods into real-time rows using a layout supplied by the caller. Each row shows a cover
 * image, the current price and a struck-through original price, and each price has the money_unit
 * string in front. The prices are joined as raw numbers, without the toPriceString formatting that
 * the other goods adapter uses.
 */
package com.aldero.shop.app.adapters.shop

import android.graphics.Paint
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.aldero.shop.app.R
import com.aldero.shop.app.application.ApplicationUtils
import com.mivemex.base.entity.ShopItemGoods

class RealTimeAdapter(layoutResId: Int, data: MutableList<ShopItemGoods>?) : BaseQuickAdapter<ShopItemGoods, BaseViewHolder>(layoutResId, data) {

    override fun convert(baseViewHolder: BaseViewHolder, realTimeGoods: ShopItemGoods) {
        realTimeGoods ?:return

        val imgGoods = baseViewHolder.getView<ImageView>(R.id.iv_realtime_item_icon)
        val yuanStr = context.resources.getString(R.string.money_unit)
        val url = realTimeGoods.cover
        if (!TextUtils.isEmpty(url)) {
            Glide.with(ApplicationUtils.getContext())
                    .load(url)
                    .into(imgGoods)
        }
        // The unit string is joined directly to the price, so the price appears in its default
        // number-to-string form.
        baseViewHolder.getView<TextView>(R.id.tv_item_real_time_price).text = yuanStr + realTimeGoods.price
        val tvPrice = baseViewHolder.getView<TextView>(R.id.tv_item_real_time_oldPrice)
        // Strike-through is added to the paint flags already set.
        tvPrice.paintFlags = tvPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        tvPrice.text = yuanStr + realTimeGoods.originalPrice
        // An original price of 0 or less hides the view, although its text and strike-through are
        // still set.
        tvPrice.visibility = if (realTimeGoods.originalPrice > 0) View.VISIBLE else View.GONE
    }


}
