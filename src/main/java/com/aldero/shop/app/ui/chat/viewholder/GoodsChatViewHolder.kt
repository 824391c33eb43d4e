/*
 * Holder for goods messages that inflates the goods-info layout; when goodsInfo is null the view
 * is not rebound, so a recycled row keeps its previous goods.
 */
package com.aldero.shop.app.ui.chat.viewholder

import android.view.View

import com.aldero.shop.app.R
import com.aldero.shop.app.weight.ChatGoodsInfoView
import com.mivemex.base.entity.CustomImMsg

class GoodsChatViewHolder(view: View) : BaseChatViewHolder(view) {

    override fun getLayoutId(): Int {
        return R.layout.item_chat_goods_info
    }

    override fun doLayout(item: CustomImMsg) {
        item.goodsInfo?.let {
            getView<ChatGoodsInfoView>(R.id.chatGoodsView).setGoodsInfo(it)
        }
    }
}
