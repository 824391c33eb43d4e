/*
 * Binds one recommended product per row of the horizontal recommend list on the goods detail page,
 * setting its cover image, name and formatted price.
 */
package com.aldero.shop.app.adapters.goodsDetail

import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.aldero.shop.app.R
import com.aldero.shop.app.application.ApplicationUtils
import com.aldero.shop.app.weight.TextUnitPrice
import com.mivemex.base.entity.ShopItemGoods
import com.mivemex.base.extention.toPriceString

/**
 * 推荐商品
 */
class GoodsDetailsRecommendAdapter(data: MutableList<ShopItemGoods>?) :
    BaseQuickAdapter<ShopItemGoods, BaseViewHolder>(
        R.layout.item_goods_detail_recommend_info,
        data
    ) {

    override fun convert(baseViewHolder: BaseViewHolder, mGoods: ShopItemGoods) {
        val icon = baseViewHolder.getView<ImageView>(R.id.iv_item_goods_details_recommend_icon)
        val cover = mGoods.cover
        // An empty cover skips the load and clears the view.
        if (!TextUtils.isEmpty(cover)) {
            // The load is tied to the application context rather than the row's, so Glide does not
            // bind the request to the hosting screen's lifecycle.
            Glide.with(ApplicationUtils.getContext()).load(cover).into(icon)
        } else {
            Glide.with(ApplicationUtils.getContext()).clear(icon)
            // The drawable is also nulled so a recycled row does not keep the previous product's
            // cover.
            icon.setImageDrawable(null)
        }
        val name = baseViewHolder.getView<TextView>(R.id.cv_goods_details_recommend_name)
        name.text = mGoods.name

        val price = baseViewHolder.getView<TextUnitPrice>(R.id.tv_goods_details_recommend_price)
        // The price goes through toPriceString before the price view receives it.
        price.price = mGoods.price.toPriceString()
    }
}
