/*
 * Shows the same goods list either as a grid or as linear rows. Every position gets one view type,
 * chosen by isGridLayout, so switchStyle flips the flag and rebinds all rows with the other
 * layout. Convert fills view ids that both layouts share, and reads the sales label only when the
 * linear layout is active.
 */
package com.aldero.shop.app.adapters.classifyDetail

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.aldero.shop.app.R
import com.aldero.shop.app.application.ApplicationUtils
import com.aldero.shop.app.weight.GoodsSpecView
import com.aldero.shop.app.weight.TextUnitPrice
import com.mivemex.base.entity.ShopItemGoods
import com.mivemex.base.extention.toPriceString

@Suppress("PrivatePropertyName")
class GoodsListAdapter : BaseMultiItemQuickAdapter<ShopItemGoods, BaseViewHolder>(null) {

    /**
     * Registers each layout under its view-type constant, and getDefItemViewType picks between
     * them.
     */
    init {
        addItemType(LinearLayout, R.layout.item_shop_goods_linear)
        addItemType(GridLayout, R.layout.item_shop_goods_grid)
    }

    /**
     * The position is ignored, so all items share one type.
     */
    override fun getDefItemViewType(position: Int): Int {
        return if (isGridLayout) {
            GridLayout
        } else {
            LinearLayout
        }
    }

    /**
     * The grid layout is the default until switchStyle is called.
     */
    private var isGridLayout = true

    fun switchStyle(isGrid: Boolean) {
        isGridLayout = isGrid
        // A full refresh is needed because the view type of every item changes at once.
        notifyDataSetChanged()
    }

    override fun convert(baseViewHolder: BaseViewHolder, goods: ShopItemGoods) {
        //Product icon
        val goodsIcon = baseViewHolder.getView<ImageView>(R.id.iv_handpick_item_goods_icon)
        //Get the product cover path
        val icon = goods.cover
        //Load the network picture
        if (!TextUtils.isEmpty(icon)) {
            Glide.with(ApplicationUtils.getContext()).load(icon).into(goodsIcon)
        } else {
            // Cancels any load left on the recycled view and empties it when there is no cover.
            Glide.with(ApplicationUtils.getContext()).clear(goodsIcon)
            goodsIcon.setImageDrawable(null)
        }
        //The item name
        val tvGoodsName = baseViewHolder.getView<TextView>(R.id.tv_handpick_item_goods_name)
        tvGoodsName.text = goods.name
        //The item introduction
        val tvGoodsIntroduce = baseViewHolder.getView<TextView>(R.id.tv_handpick_item_goods_introduce)
        tvGoodsIntroduce.text = goods.introduction
        //Product specifications
        val specView = baseViewHolder.getView<GoodsSpecView>(R.id.tvGoodsSpecInfo)
        // The currency amount is shown only when it is positive; otherwise it is blank.
        specView.spec_number = if (goods.currency > 0) goods.currency.toPriceString() else ""
        specView.spec_info = if (goods.isUserCoupon) "劵" else ""
        // Only the title of the first label is shown. A null or empty label list clears the text
        // so a recycled row keeps no old label.
        if (goods.goodsLabels != null && goods.goodsLabels!!.isNotEmpty()) {
            specView.spec_labels = goods.goodsLabels!![0].title
        } else {
            specView.spec_labels = ""
        }

        //The current price of the commodity
        val tvCurrentPrice = baseViewHolder.getView<TextUnitPrice>(R.id.tv_handpick_goods_current_price)
        tvCurrentPrice.setPrice(goods.price.toPriceString())

        //Product original price
        val tvHistoryPrice = baseViewHolder.getView<TextUnitPrice>(R.id.tv_handpick_goods_old_price)
        tvHistoryPrice.setPrice(goods.originalPrice.toPriceString())
        // The old price is hidden unless it is above zero.
        tvHistoryPrice.visibility = if (goods.originalPrice > 0) View.VISIBLE else View.GONE
        //Product sales volume

        if (!isGridLayout) {
            // The sales label is only read and set when the linear layout is active.
            baseViewHolder.getView<TextView>(R.id.tvGoodsSaleNum).text = "销量" + goods.sales
        }

    }

    companion object {
        /**
         * View-type ids; the two values only need to differ.
         */
        private const val LinearLayout = 153
        private const val GridLayout = 152
    }
}
