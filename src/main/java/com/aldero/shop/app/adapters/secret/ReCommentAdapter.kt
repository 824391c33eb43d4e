/*
 * Binds reply comments: avatar, name, reply text and a relative time. Tapping the avatar opens
 * that user's profile page through the router.
 */
package com.aldero.shop.app.adapters.secret

import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.aldero.shop.app.R
import com.aldero.shop.app.utils.DateUtilR
import com.aldero.shop.app.utils.RamonStringUtils
import com.mivemex.base.entity.ReCommentsBean
import com.mivemex.base.route.RouterHelper
import com.mivemex.base.util.WrapUtil

class ReCommentAdapter : BaseQuickAdapter<ReCommentsBean.MyzoneReplyCommentDtosDTO, BaseViewHolder>(R.layout.item_recomment_layout) {
    override fun convert(holder: BaseViewHolder, item: ReCommentsBean.MyzoneReplyCommentDtosDTO) {
        val ivHead: ImageView = holder.getView(R.id.iv_head)
        holder.getView<TextView>(R.id.tvName).text = item.name
        // A null icon is passed to the image loader as an empty string.
        WrapUtil.Image.loadHeaderImage(context, item.icon ?: "", ivHead)
        ivHead.setOnClickListener { goUser(item.userId) }
        val tvComment: TextView = holder.getView(R.id.tvComment)
        // With no pname, the text is just the content. Otherwise it is built from three coloured
        // segments: the word 回复, the name being replied to and the content.
        if (TextUtils.isEmpty(item.pname)) {
            tvComment.text = item.content
        } else {
            RamonStringUtils.set3String(tvComment,
                "回复",
                "#FF333333",
                item.pname,
                "#FFF39435",
                item.content,
                "#FF333333")
        }
        val tvTime: TextView = holder.getView(R.id.tvTime)
        // DateUtilR.time2DateORCount turns createTimeLong into either a date or a count.
        tvTime.text = DateUtilR.time2DateORCount(item.createTimeLong)

    }

    fun goUser(userId: Long) {
        // The user id goes to the profile page under the key PageArgKey, and this adapter is
        // passed to the router as its first argument.
        RouterHelper.goPage(this, "/module_main/Activity/UserProfile", mapOf("PageArgKey" to userId))
    }
}
