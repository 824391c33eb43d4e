/*
 * Binds shop goods into grid cells: a cover image loaded by Glide, the name and introduction, a
 * spec view filled from the currency amount, coupon flag and first label, and the current and
 * original prices. The no-argument constructor uses the grid layout with an empty list. The other
 * constructor takes a caller's layout and data; that layout must carry the same view ids, because
 * convert looks them all up unconditionally.
 */
package com.aldero.shop.app.adapters.shop

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.aldero.shop.app.R
import com.aldero.shop.app.application.ApplicationUtils
import com.aldero.shop.app.weight.GoodsSpecView
import com.aldero.shop.app.weight.TextUnitPrice
import com.mivemex.base.entity.ShopItemGoods
import com.mivemex.base.extention.toPriceString

/**
 * 品选adapter
 */
class GoodsAdapter : BaseQuickAdapter<ShopItemGoods, BaseViewHolder> {
    constructor(layoutUi: Int, data: MutableList<ShopItemGoods>?) : super(layoutUi, data)

    constructor() : super(R.layout.item_shop_goods_grid, ArrayList<ShopItemGoods>())

    override fun convert(baseViewHolder: BaseViewHolder, goods: ShopItemGoods) {
        val imgGoods = baseViewHolder.getView<ImageView>(R.id.iv_handpick_item_goods_icon)
        val url = goods.cover
        // When the cover is empty, no load is made and the image view is cleared.
        if (!TextUtils.isEmpty(url)) {
            // The request is tied to the application context rather than to the screen that hosts
            // the list.
            Glide.with(ApplicationUtils.getContext())
                .load(url)
                .into(imgGoods)
        } else {
            // Clearing cancels any load still pending from the item this recycled view showed
            // before, so that load cannot replace the null drawable set next.
            Glide.with(ApplicationUtils.getContext()).clear(imgGoods)
            imgGoods.setImageDrawable(null)
        }
        baseViewHolder.getView<TextView>(R.id.tv_handpick_item_goods_name).text = goods.name
        baseViewHolder.getView<TextView>(R.id.tv_handpick_item_goods_introduce).text =
            goods.introduction
        //spec_number,spec_info,spec_labels
        val goodsSpecView = baseViewHolder.getView<GoodsSpecView>(R.id.tvGoodsSpecInfo)
        // Only a positive currency amount is shown; a value of 0.0 or less leaves spec_number
        // empty.
        val chargeCurrencyStr = if (goods.currency > 0.0) toPriceString(goods.currency) else ""
        goodsSpecView.spec_number = chargeCurrencyStr
        goodsSpecView.spec_info = if (goods.isUserCoupon) "劵" else ""

        val goodsLabels = goods.goodsLabels
        // Only the first label's title is shown; a null label list and an empty one both give an
        // empty string.
        if (goodsLabels.isNullOrEmpty()) {
            goodsSpecView.spec_labels = ""
        } else {
            goodsSpecView.spec_labels = goodsLabels[0].title
        }
        val tvCurrentPrice = baseViewHolder.getView<TextUnitPrice>(R.id.tv_handpick_goods_current_price)
        tvCurrentPrice.price = toPriceString(goods.price)
        val tvOldPrice = baseViewHolder.getView<TextUnitPrice>(R.id.tv_handpick_goods_old_price)
        tvOldPrice.price = toPriceString(goods.originalPrice)
        // The original price is formatted even when hidden; any value of 0 or less hides it.
        tvOldPrice.visibility = if (goods.originalPrice > 0) View.VISIBLE else View.GONE
    }
}
