/*
 * Shows the vote options of a secret being published, with each row styled by whether its position
 * is even or odd.
 */
package com.aldero.shop.app.adapters.secret

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.aldero.shop.app.R
import com.mivemex.base.extention.getCompatColor

class PublishSecretVoteAdapter :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.layout_publish_secret_vote_item) {
    override fun convert(holder: BaseViewHolder, item: String) {

        val llVoteItem = holder.getView<View>(R.id.llVoteItem)
        val tvItem = holder.getView<TextView>(R.id.tvItem)

        // Even positions (0, 2, 4 and so on) get the red selector background and white text. Odd
        // positions get the gray selector and black text, so neighbouring options always differ.
        if (holder.layoutPosition % 2 == 0) {
            llVoteItem.setBackgroundResource(R.drawable.res_selector_secret_vote_item_red)
            tvItem.setTextColor(getCompatColor(context, R.color.res_textWhite))
        } else {
            llVoteItem.setBackgroundResource(R.drawable.res_selector_secret_vote_item_gray)
            tvItem.setTextColor(getCompatColor(context, R.color.res_textBlack))
        }

        tvItem.text = item
    }

}
