/*
 * Holder for plain text messages: it inflates the text layout and puts the message into tvContent.
 */
package com.aldero.shop.app.ui.chat.viewholder

import android.view.View

import com.aldero.shop.app.R
import com.mivemex.base.entity.CustomImMsg

class TextChatViewHolder(view: View) : BaseChatViewHolder(view) {

    override fun getLayoutId(): Int {
        return R.layout.fragment_chat_item_text
    }

    override fun doLayout(item: CustomImMsg) {
        setText(R.id.tvContent, item.message)
    }
}
