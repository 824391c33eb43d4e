/*
 * Fallback holder for any message type without a dedicated holder; it fills the text but then
 * hides the whole row.
 */
package com.aldero.shop.app.ui.chat.viewholder

import android.view.View

import androidx.core.view.isVisible

import com.aldero.shop.app.R
import com.mivemex.base.entity.CustomImMsg

class CustomChatViewHolder(view: View) : BaseChatViewHolder(view) {

    override fun getLayoutId(): Int {
        return R.layout.fragment_chat_item_custom
    }

    override fun doLayout(item: CustomImMsg) {
        setText(R.id.tvContent, item.message)
        itemView.isVisible = false
    }
}
