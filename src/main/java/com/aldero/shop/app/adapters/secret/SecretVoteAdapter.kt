/*
 * Renders each vote option as a tappable row whose colours alternate by position. Its text shows
 * the option, its count, and a check mark when item.vote() is true.
 */
package com.aldero.shop.app.adapters.secret

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.aldero.shop.app.R
import com.mivemex.base.entity.SecretVoteEntity
import com.mivemex.base.extention.getCompatColor

class SecretVoteAdapter :
    BaseQuickAdapter<SecretVoteEntity, BaseViewHolder>(R.layout.layout_publish_secret_vote_item) {
    init {
        addChildClickViewIds(
            R.id.llVoteItem
        )
    }

    override fun convert(holder: BaseViewHolder, item: SecretVoteEntity) {
        val llVoteItem = holder.getView<View>(R.id.llVoteItem)
        val tvItem = holder.getView<TextView>(R.id.tvItem)
        // Even positions (0, 2, ...) get the red background with white text and odd positions get
        // gray with black, so the options alternate down the list.
        if (holder.layoutPosition % 2 == 0) {
            llVoteItem.setBackgroundResource(R.drawable.res_selector_secret_vote_item_red)
            tvItem.setTextColor(getCompatColor(context, R.color.res_textWhite))
        } else {
            llVoteItem.setBackgroundResource(R.drawable.res_selector_secret_vote_item_gray)
            tvItem.setTextColor(getCompatColor(context, R.color.res_textBlack))
        }
        // With content "Yes" and num 3, the text is "Yes  3  √" when vote() is true and "Yes  3"
        // otherwise.
        if (item.vote()) {
            tvItem.text = "${item.content}  ${item.num}  √"
        } else {
            tvItem.text = "${item.content}  ${item.num}"
        }

    }
}
