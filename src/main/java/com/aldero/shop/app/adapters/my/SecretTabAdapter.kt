/*
 * Draws a row of tab labels from a list of strings and highlights the one at selectPosition by
 * changing its text colour and showing a selection background. Selection starts at the first tab,
 * and setSelectPosition moves it and redraws the list.
 */
package com.aldero.shop.app.adapters.my

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.aldero.shop.app.R

/**
 *作用:秘密顶部选择Adapter
 */
class SecretTabAdapter(menus: List<String>) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_secret_tab,menus.toMutableList()) {
    /**
     * Index of the highlighted tab; 0 means the first tab is highlighted before any call to
     * setSelectPosition.
     */
    private var selectPosition  = 0
    override fun convert(baseViewHolder: BaseViewHolder, menu: String) {
        val tvName = baseViewHolder.getView<TextView>(R.id.tv_item_my_order_menu_name)
        tvName.text = menu
        val ivSelectBg = baseViewHolder.getView<ImageView>(R.id.iv_item_my_order_menu_select_bg)
        // Each bind compares against the holder's adapter position, so a recycled view gets the
        // style that matches its current tab.
        if (selectPosition == baseViewHolder.adapterPosition) {
            tvName.setTextColor(context.resources.getColor(R.color.color_f83800))
            ivSelectBg.visibility = View.VISIBLE
        } else {
            tvName.setTextColor(context.resources.getColor(R.color.color_1d1d1d))
            ivSelectBg.visibility = View.GONE
        }
    }

    /**
     * 设置需要选择的position
     *
     * @param selectPosition position
     */
    fun setSelectPosition(selectPosition: Int) {
        // Setting the index that is already selected does nothing. Otherwise every row is rebound,
        // which clears the old highlight and draws the new one; moving from 0 to 2 restyles tabs 0
        // and 2.
        if (this.selectPosition != selectPosition) {
            this.selectPosition = selectPosition
            notifyDataSetChanged()
        }
    }

}
