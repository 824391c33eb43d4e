/*
 * Base adapter for a chat message list in which each message's itemType chooses the view holder
 * class. Every holder is built on the same row inflated from getItemLayoutId. Binding first fills
 * both header icons through the subclass hooks, then lets the holder lay out the message.
 */
package com.aldero.shop.app.ui.chat.adapter

import android.view.ViewGroup
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.util.getItemView
import com.aldero.shop.app.R
import com.aldero.shop.app.ui.chat.viewholder.BaseChatViewHolder
import com.aldero.shop.app.ui.chat.viewholder.CustomChatViewHolder
import com.aldero.shop.app.ui.chat.viewholder.GoodsChatViewHolder
import com.aldero.shop.app.ui.chat.viewholder.OrderChatViewHolder
import com.aldero.shop.app.ui.chat.viewholder.TextChatViewHolder
import com.mivemex.base.entity.CustomImMsg

/**
 * The 0 layout id passed to the superclass is not used for inflation, because
 * onCreateDefViewHolder inflates getItemLayoutId itself.
 */
abstract class BaseChatAdapter : BaseQuickAdapter<CustomImMsg, BaseChatViewHolder>(0) {

    /**
     * Both icons are filled for every row; the holder's layout then decides which of the two is
     * visible.
     */
    abstract fun setLeftIcon(icon: ImageView, item: CustomImMsg)

    abstract fun setRightIcon(icon: ImageView, item: CustomImMsg)

    open fun getItemLayoutId(): Int {
        return R.layout.fragment_chat_item_base
    }

    /**
     * Every type gets the same base row, into which each holder adds its own content layout.
     */
    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseChatViewHolder {
        val view = parent.getItemView(getItemLayoutId())
        // text, goods and order messages have their own holders; anything else: custom
        return when (viewType) {
            CustomImMsg.MsgType.Text -> TextChatViewHolder(view)
            CustomImMsg.MsgType.Goods -> GoodsChatViewHolder(view)
            CustomImMsg.MsgType.Order -> OrderChatViewHolder(view)
            else -> CustomChatViewHolder(view)
        }
    }

    /**
     * The view type is the message's own itemType, matched against the MsgType constants when
     * holders are created.
     */
    override fun getDefItemViewType(position: Int): Int {
        return getItem(position).itemType
    }

    override fun convert(holder: BaseChatViewHolder, item: CustomImMsg) {
        setLeftIcon(holder.getView(R.id.imgHeaderLeft), item)
        setRightIcon(holder.getView(R.id.imgHeaderRight), item)
        holder.layout(item)
    }
}
