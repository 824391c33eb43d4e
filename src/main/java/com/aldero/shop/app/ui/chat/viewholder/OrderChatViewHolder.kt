/*
 * Holder for order messages that inflates the order-info layout; when orderInfo is null the view
 * is not rebound, so a recycled row keeps its previous order.
 */
package com.aldero.shop.app.ui.chat.viewholder

import android.view.View

import com.aldero.shop.app.R
import com.aldero.shop.app.weight.ChatOrderInfoView
import com.mivemex.base.entity.CustomImMsg

class OrderChatViewHolder(view: View) : BaseChatViewHolder(view) {

    override fun getLayoutId(): Int {
        return R.layout.item_chat_order_info
    }

    override fun doLayout(item: CustomImMsg) {
        item.orderInfo?.let {
            getView<ChatOrderInfoView>(R.id.chatOrderView).setGoodsInfo(it)
        }
    }
}
