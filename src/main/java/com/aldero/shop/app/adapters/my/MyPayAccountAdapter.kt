/*
 * Lists each MyPayAccount as a row with the account's icon and name on the left. On the right it
 * shows a check icon when the account is bound, or a more icon with a bind prompt when it is not.
 * Both icons are sized by hand before they are attached to their TextViews.
 */
package com.aldero.shop.app.adapters.my

import android.graphics.drawable.Drawable
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.aldero.shop.app.R
import com.mivemex.base.entity.MyPayAccount

class MyPayAccountAdapter :
    BaseQuickAdapter<MyPayAccount, BaseViewHolder>(R.layout.item_my_balance_account, null) {

    override fun convert(baseViewHolder: BaseViewHolder, myPayAccount: MyPayAccount) {
        var drawableLeft: Drawable?
        var drawableRight: Drawable? = null

        //left_drawable_icon
        baseViewHolder.getView<TextView>(R.id.tv_my_item_account_title).run {
            drawableLeft = this@MyPayAccountAdapter.context.getDrawable(myPayAccount.resIcon)!!
            // setCompoundDrawables draws only within bounds already set, so each drawable first
            // gets its minimum width and height.
            drawableLeft?.setBounds(
                0,
                0,
                drawableLeft!!.minimumWidth,
                drawableLeft!!.minimumHeight
            )
            setCompoundDrawables(drawableLeft, null, null, null)
            text = myPayAccount.accountName
        }

        //right_drawable_icon
        baseViewHolder.getView<TextView>(R.id.tv_my_item_account_bind).run {
            drawableRight = this@MyPayAccountAdapter.context.getDrawable(R.drawable.gou)

            // The text is cleared before the bind check, so a recycled row that showed the prompt
            // is reset when its account is bound.
            text = ""
            if (!myPayAccount.isBind) {
                //没有绑定
                drawableRight = this@MyPayAccountAdapter.context.getDrawable(R.drawable.res_ic_more)
                text = "去绑定"
            }
            drawableRight!!.setBounds(
                0,
                0,
                drawableRight!!.minimumWidth,
                drawableRight!!.minimumHeight
            )
            setCompoundDrawables(null, null, drawableRight, null)
        }

    }
}
