/*
 * Binds comments on a secret: avatar, name, gender icon, content, time, like count with its
 * checked state, and a divine-evaluation badge. Each row also has a tv_ishome marker, shown for
 * comments whose userId equals the id given to setUserId. Below these is a preview of up to three
 * replies. setUserId should be called before rows are bound, because rows bound earlier keep the
 * old marker state until they are rebound. Taps on the avatar and the like count reach the host as
 * child clicks and are not handled here.
 */
package com.aldero.shop.app.adapters.secret

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.CheckedTextView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.aldero.shop.app.R
import com.aldero.shop.app.utils.DateUtilR
import com.aldero.shop.app.utils.RamonStringUtils
import com.mivemex.base.entity.SecretCommentEntity
import com.mivemex.base.entity.UserInfo
import com.mivemex.base.util.WrapUtil

class SecretCommentAdapter : BaseQuickAdapter<SecretCommentEntity, BaseViewHolder>(R.layout.fragment_secret_details_comment_item) {
    var unliked: Drawable? = null
    var liked: Drawable? = null
    /**
     * Stays 0 until setUserId is called. Until then, the tv_ishome marker appears only for a
     * comment whose userId is 0.
     */
    var mid: Long = 0

    /**
     * 当前操作用户Id
     */
    fun setUserId(userId: Long) {
        mid = userId
    }

    init {
        // Registering these ids makes BaseQuickAdapter report taps on the avatar and the like
        // count to its item child click listener.
        addChildClickViewIds(R.id.iv_head, R.id.ctvLikeCount)
    }

    /**
     * Lint's SetTextI18n warning is suppressed because the reply footer text is built by string
     * concatenation.
     */
    @SuppressLint("SetTextI18n")
    override fun convert(holder: BaseViewHolder, item: SecretCommentEntity) {
        val ivShenping = holder.getView<ImageView>(R.id.iv_shenping)
        val tv_ishome = holder.getView<TextView>(R.id.tv_ishome)
        // Only the value 1 shows the badge; any other value hides it.
        if (item.isDivineEvaluation == 1) {
            ivShenping.visibility = View.VISIBLE
        } else {
            ivShenping.visibility = View.GONE
        }
        if (mid == (item.userId)) {
            tv_ishome.visibility = View.VISIBLE
        } else {
            tv_ishome.visibility = View.GONE
        }
        WrapUtil.Image.loadHeaderImage(context, item.header ?: "", holder.getView<ImageView>(R.id.iv_head))
        holder.setText(R.id.tvName, item.userName)
        val ivGender = holder.getView<ImageView>(R.id.ivGender)
        val tvLikeCount = holder.getView<TextView>(R.id.ctvLikeCount)
        // UserInfo.sexDrawable maps the gender field to the icon that is shown.
        ivGender.setImageDrawable(UserInfo.sexDrawable(item.gender))
        holder.setText(R.id.ctvLikeCount, item.giveLikeNum.toString())
        holder.setText(R.id.tvComment, item.content)
        holder.setText(R.id.tvTime, DateUtilR.time2DateORCount(item.createTime))
        val ctvLikeCount: CheckedTextView = holder.getView(R.id.ctvLikeCount)
        // The like count is a CheckedTextView, and its checked state is set from isLike on every
        // bind.
        ctvLikeCount.isChecked = item.isLike
        val llRecommets: LinearLayout = holder.getView(R.id.ll_recommets)
        val tvComt1: TextView = holder.getView(R.id.tv_comt1)
        val tvComt2: TextView = holder.getView(R.id.tv_comt2)
        val tvComt3: TextView = holder.getView(R.id.tv_comt3)
        val tvNum: TextView = holder.getView(R.id.tv_num)
        // The preview has branches for 0 to 3 loaded replies. With 0, the whole block is hidden.
        // With 1 to 3, that many lines are filled and the rest are hidden. Each line shows the
        // reply author's name and the content in two colours.
        when (item.myzoneReplyComments.size) {
            0 -> {
                llRecommets.visibility = View.GONE
            }
            1 -> {
                var dto1 = item.myzoneReplyComments[0]
                RamonStringUtils.setString(tvComt1,
                    dto1.name,
                    "#FFF39435",
                    dto1.content,
                    "#FF333333")
                tvComt2.visibility = View.GONE
                tvComt3.visibility = View.GONE
                llRecommets.visibility = View.VISIBLE
                // The footer uses replyCommentCount, not the number of replies shown. For example,
                // 1 loaded reply with a count of 5 reads 查看5条评论回复.
                tvNum.text = "查看" + item.replyCommentCount + "条评论回复"
            }
            2 -> {
                var dto1 = item.myzoneReplyComments[0]
                RamonStringUtils.setString(tvComt1,
                    dto1.name,
                    "#FFF39435",
                    dto1.content,
                    "#FF333333")
                var dto2 = item.myzoneReplyComments[1]
                RamonStringUtils.setString(tvComt2,
                    dto2.name,
                    "#FFF39435",
                    dto2.content,
                    "#FF333333")
                // The second line is made visible again here because a recycled view may have
                // hidden it for a one-reply comment.
                tvComt2.visibility = View.VISIBLE
                tvComt3.visibility = View.GONE
                llRecommets.visibility = View.VISIBLE
                tvNum.text = "查看" + item.replyCommentCount + "条评论回复"
            }
            3 -> {
                var dto1 = item.myzoneReplyComments[0]
                RamonStringUtils.setString(tvComt1,
                    dto1.name,
                    "#FFF39435",
                    dto1.content,
                    "#FF333333")
                var dto2 = item.myzoneReplyComments[1]
                RamonStringUtils.setString(tvComt2,
                    dto2.name,
                    "#FFF39435",
                    dto2.content,
                    "#FF333333")
                var dto3 = item.myzoneReplyComments[2]
                RamonStringUtils.setString(tvComt3,
                    dto3.name,
                    "#FFF39435",
                    dto3.content,
                    "#FF333333")
                // All three lines and the block are made visible, since a reused view may carry
                // hidden state from a comment with fewer replies.
                tvComt2.visibility = View.VISIBLE
                tvComt3.visibility = View.VISIBLE
                llRecommets.visibility = View.VISIBLE
                tvNum.text = "查看" + item.replyCommentCount + "条评论回复"
            }
        }
    }
}
