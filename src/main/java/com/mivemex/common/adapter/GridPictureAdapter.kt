/*
 * Shows a list of image strings as grid cells, loading each one into the cell's picture view, and
 * can limit how many cells appear.
 */
package com.mivemex.common.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.mivemex.base.util.WrapUtil
import com.mivemex.library_common.R

class GridPictureAdapter(val maxCount: Int = -1) :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_grid_picture) {

    override fun convert(holder: BaseViewHolder, item: String) {
        WrapUtil.Image.loadImage(holder.itemView, item, holder.getView<ImageView>(R.id.ivPic))
    }

    override fun getDefItemCount(): Int {
        val size = super.getDefItemCount()
        // Caps only when 0 <= maxCount < size: with maxCount 3, five items show 3 and two items
        // show 2; the default -1 never caps.
        if (maxCount in 0 until size) return maxCount
        return size
    }
}
