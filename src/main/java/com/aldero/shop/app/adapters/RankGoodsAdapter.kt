/*
 * Binds each ranked goods item into one list row: the cover image, name, introduction, current and
 * original price, sales count and a rank badge. BaseQuickAdapter inflates item_ranks_goods_layout
 * and calls convert for each row it shows. The adapter keeps no state of its own, so the rank
 * comes only from the row's layout position. Rows are recycled, so every view is set on every
 * bind, including the image and the visibility of the old price.
 */
package com.aldero.shop.app.adapters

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
import com.aldero.shop.app.weight.TextRankNumView
import com.aldero.shop.app.weight.TextUnitPrice
import com.mivemex.base.entity.ShopItemGoods
import com.mivemex.base.extention.toPriceString

class RankGoodsAdapter :
    BaseQuickAdapter<ShopItemGoods, BaseViewHolder>(R.layout.item_ranks_goods_layout, null) {
    /**
     * Fills one recycled row from mGoods, and picks the rank badge from where the row sits in the
     * list.
     */
    override fun convert(baseViewHolder: BaseViewHolder, mGoods: ShopItemGoods) {
        //商品图标
        val iv_rank_goods_icon = baseViewHolder.getView<ImageView>(R.id.iv_rank_item_goods_icon)
        //获取商品封面路径
        val icon = mGoods.cover
        //加载网络图片
        if (!TextUtils.isEmpty(icon)) {
            Glide.with(ApplicationUtils.getContext()).load(icon).into(iv_rank_goods_icon)
        } else {
            // A recycled row may still hold a pending or finished load from another item, so the
            // load is cancelled and the image is emptied when there is no cover.
            Glide.with(ApplicationUtils.getContext()).clear(iv_rank_goods_icon)
            iv_rank_goods_icon.setImageDrawable(null)
        }
        //商品名称
        val tv_rank_item_goods_name = baseViewHolder.getView<TextView>(R.id.tv_rank_item_goods_name)
        tv_rank_item_goods_name.text = mGoods.name
        //商品简介
        val tv_rank_item_goods_introduce =
            baseViewHolder.getView<TextView>(R.id.tv_rank_item_goods_introduce)
        tv_rank_item_goods_introduce.text = mGoods.introduction
        //商品规格
        val specView = baseViewHolder.getView<GoodsSpecView>(R.id.tvGoodsSpecInfo)
        //商品现价
        val tv_rank_goods_current_price =
            baseViewHolder.getView<TextUnitPrice>(R.id.tv_rank_goods_current_price)
        tv_rank_goods_current_price.setPrice(mGoods.price.toPriceString())

        //商品原价
        val tv_rank_goods_old_price =
            baseViewHolder.getView<TextUnitPrice>(R.id.tv_rank_goods_old_price)
        tv_rank_goods_old_price.setPrice(mGoods.originalPrice.toPriceString())
        // The original price is hidden when it is zero or negative, so a row with no old price
        // keeps no struck value.
        tv_rank_goods_old_price.visibility = if (mGoods.originalPrice > 0) View.VISIBLE else View.GONE
        //商品销售量
        val tv_rank_item_goods_sale_number =
            baseViewHolder.getView<TextView>(R.id.tv_rank_item_goods_sale_number)
        tv_rank_item_goods_sale_number.text = "已销" + mGoods.sales + "件"
        //动态显示排名
        val iv_rank_item_goods_sort_number =
            baseViewHolder.getView<TextRankNumView>(R.id.iv_rank_item_goods_sort_number)
        //获取当前的排名
        val sort_number = baseViewHolder.layoutPosition
        // Rows from the fourth one on use the generic badge.
        var image_id = R.drawable.rank_other
        // Positions 0, 1 and 2 get the first, second and third badges, so position 0 shows
        // rank_first and number "1", and position 5 shows rank_other and number "6".
        when (sort_number) {
            0 -> image_id = R.drawable.rank_first
            1 -> image_id = R.drawable.rank_two
            2 -> image_id = R.drawable.rank_three
        }
        iv_rank_item_goods_sort_number.setIconPath(image_id)
        // The shown rank is one-based, while the layout position is zero-based.
        iv_rank_item_goods_sort_number.setNumber((sort_number + 1).toString())
    }

}
