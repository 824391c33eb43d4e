/*
 * Common frame for one chat message row. Construction inflates the subclass's content layout into
 * llChatContent. layout then aligns the row by sender and sets the time, and finally hands the
 * content to doLayout.
 */
package com.aldero.shop.app.ui.chat.viewholder

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.aldero.shop.app.R
import com.mivemex.base.entity.CustomImMsg
import com.mivemex.base.extention.gone
import com.mivemex.base.extention.invisible
import com.mivemex.base.extention.visible
import com.mivemex.base.util.DateUtil

abstract class BaseChatViewHolder(view: View) : BaseViewHolder(view) {

    var context: Context = view.context

    /**
     * Runs while the base class is being constructed, so getLayoutId is called before the
     * subclass's own fields are initialised; overrides must return a value that does not depend on
     * them.
     */
    init {
        itemView.let {
            val contentView = LayoutInflater.from(it.context).inflate(getLayoutId(), null, false)
            itemView.findViewById<LinearLayout>(R.id.llChatContent).addView(contentView)
        }
    }

    abstract fun getLayoutId(): Int

    open fun layout(item: CustomImMsg) {
        val contentLayout = getView<LinearLayout>(R.id.llChatContent)
        val placeHolderView = getView<View>(R.id.viewPlaceHolder)
        val headLeftImage = getView<ImageView>(R.id.imgHeaderLeft)
        val headRightImage = getView<ImageView>(R.id.imgHeaderRight)

        // For an own message, the content is pushed to the end, the placeholder is shown and only
        // the right avatar is visible; otherwise the content starts at the left, the placeholder
        // is gone and only the left avatar is visible.
        if (item.isSelf) {
            contentLayout.setHorizontalGravity(Gravity.END)
            placeHolderView.visible()
            headLeftImage.invisible()
            headRightImage.visible()
        } else {
            contentLayout.setHorizontalGravity(Gravity.START)
            placeHolderView.gone()
            headLeftImage.visible()
            headRightImage.invisible()
        }

        // The timestamp is set for every type before doLayout runs, so subclasses only fill their
        // content.
        getView<TextView>(R.id.tvMsgTime).text = DateUtil.formatChatTime(context, item.createTimeLong)

        doLayout(item)
    }

    abstract fun doLayout(item: CustomImMsg)
}
