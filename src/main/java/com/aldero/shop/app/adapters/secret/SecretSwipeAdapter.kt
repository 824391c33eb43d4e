/*
 * Binds secret posts into list rows: the view count, title, author, text, like and reply counts,
 * and two nested lists, which are a three-column picture grid and a vertical vote list. A recycled
 * row keeps its nested RecyclerViews' layout managers, divider and adapters, so convert creates
 * them only when they are missing and after that only swaps the data. A tap on a vote option is
 * passed to itemClickCallback with the post row's layout position and the tapped vote. Taps on the
 * content area, reply area and avatar go to the base adapter's child-click listener.
 */
package com.aldero.shop.app.adapters.secret

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.aldero.shop.app.R
import com.mivemex.base.entity.SecretItemEntity
import com.mivemex.base.entity.SecretVoteEntity
import com.mivemex.base.extention.dp2Px
import com.mivemex.base.extention.gone
import com.mivemex.base.extention.visible
import com.mivemex.base.util.WrapUtil
import com.mivemex.base.view.CircleImageView
import com.mivemex.common.adapter.GridPictureAdapter
import com.mivemex.common.util.ClickHelper
import com.zyyoona7.itemdecoration.RecyclerViewDivider

class SecretSwipeAdapter :
    BaseQuickAdapter<SecretItemEntity, BaseViewHolder>(R.layout.item_secret_fast_view) {

    /**
     * Receives vote taps from a row's nested vote list; parentPos is the post row's layout
     * position, not the index of the vote inside its list.
     */
    interface ItemClickCallback {
        fun onVote(parentPos: Int, voteItem: SecretVoteEntity)
    }

    /**
     * Read only when a vote is tapped, so it may be set or replaced after rows are bound; while it
     * is null, vote taps are ignored.
     */
    var itemClickCallback: ItemClickCallback? = null

    init {
        // These ids are registered so the base adapter reports their clicks to its child-click
        // listener.
        addChildClickViewIds(
            R.id.llContent,
            R.id.rllSecretReply,
            R.id.iv_head
        )
    }

    override fun convert(holder: BaseViewHolder, item: SecretItemEntity) {

        holder.setText(
            R.id.dtvSecretViewCount,
            holder.itemView.context.getString(R.string.res_viewed_count_recent_format, item.viewCount)
        )

        holder.setText(R.id.tvSecretTitle, item.title)
        // Anonymous posts show a fixed name and a local placeholder avatar, and the user's header
        // image is not loaded.
        if (item.isAnonymous()) {
            holder.setText(R.id.tvName, context.getString(R.string.res_anonymity_user))

            holder.getView<CircleImageView>(R.id.iv_head)
                .setImageResource(R.drawable.res_header_anonymous)
        } else {
            holder.setText(R.id.tvName, item.userName ?: "")
            //头像
            WrapUtil.Image.loadHeaderImage(context, item.header ?: "", holder.getView(R.id.iv_head))
        }
        holder.setText(R.id.etvSecretContent, item.text)
        holder.setText(
            R.id.dtvLikeCount,
            context.getString(R.string.res_secret_like_count, item.likeCount)
        )
        holder.setText(
            R.id.dtvReplyCount,
            context.getString(R.string.res_secret_reply_count, item.commentCount)
        )

        //图片
        val rvSecretPicture: RecyclerView = holder.getView(R.id.rvSecretPicture)
        // Only a fresh view gets a grid here; recycled rows keep the one set on their first bind.
        if (null == rvSecretPicture.layoutManager) {
            rvSecretPicture.layoutManager = GridLayoutManager(context, 3)
        }
        // The grid adapter is reused from a recycled row. Its click listener previews from that
        // adapter's own data, so it matches the pictures currently shown in this row.
        val pictureAdapter = rvSecretPicture.adapter as GridPictureAdapter?
            ?: GridPictureAdapter(3).apply {
                rvSecretPicture.adapter = this
                setOnItemClickListener { _, _, position ->
                    ClickHelper.previewPicture(data, position)
                }
            }
        if (item.image.isNullOrEmpty()) {
            rvSecretPicture.gone()
        } else {
            rvSecretPicture.visible()
            pictureAdapter.setList(item.image)
        }

        //投票
        val rvSecretVote: RecyclerView = holder.getView(R.id.rvSecretVote)
        if (null == rvSecretVote.layoutManager) {
            rvSecretVote.layoutManager = LinearLayoutManager(context)
        }
        // The gap is added only when no decoration exists; otherwise each rebind would stack
        // another 10dp space between options.
        if (rvSecretVote.itemDecorationCount < 1) {
            val itemDecoration = RecyclerViewDivider.linear()
                .asSpace().dividerSize(dp2Px(10))
                .build()
            itemDecoration.addTo(rvSecretVote)
        }
        val voteAdapter = rvSecretVote.adapter as SecretVoteAdapter?
            ?: SecretVoteAdapter().apply {
                rvSecretVote.adapter = this
            }
        // The listener is replaced on every bind so it refers to this holder, and
        // holder.layoutPosition is read when the tap happens.
        voteAdapter.setOnItemChildClickListener { _, _, position ->
            itemClickCallback?.onVote(holder.layoutPosition, voteAdapter.getItem(position))
        }
        // votes are shown only for items without pictures
        if (item.votes.isNullOrEmpty() || !item.image.isNullOrEmpty()) {
            rvSecretVote.gone()
        } else {
            rvSecretVote.visible()
            voteAdapter.setList(item.votes)
        }
    }

}
