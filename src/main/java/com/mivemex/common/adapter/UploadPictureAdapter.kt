/*
 * Lists picked pictures with a trailing add cell that appears until maxItem pictures are shown.
 * getItemCount and getItemViewType agree that the add cell sits at index dataList.size. Picture
 * cells carry delete and tap handlers that subclasses can override. Changing maxItem or
 * deleteVisiable rebinds every row.
 */
package com.mivemex.common.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.mivemex.base.adapter.BaseAdapter
import com.mivemex.base.util.WrapUtil
import com.mivemex.library_common.R

open class UploadPictureAdapter(
    context: Context,
    var maxItem: Int = 6
) : BaseAdapter<String, BaseViewHolder>(context) {

    /**
     * Setting it rebinds all rows so every delete icon shows or hides together.
     */
    var deleteVisiable: Boolean = true
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    fun updateMaxItem(max: Int) {
        this.maxItem = max
        notifyDataSetChanged()
    }

    companion object {
        const val ITEM_ADD = 100
        const val ITEM_COMMON = 1000
    }

    override fun onBindLayout(viewType: Int): Int {
        return when (viewType) {
            ITEM_ADD -> {
                R.layout.item_upload_picture_add
            }
            else -> {
                R.layout.item_upload_picture
            }
        }
    }

    override fun onCreateHolder(view: View): BaseViewHolder {
        return BaseViewHolder(view)
    }

    /**
     * Only picture rows are bound here; the add cell's layout is left as inflated.
     */
    override fun onBindData(holder: BaseViewHolder, item: String?, position: Int) {
        val viewType = getItemViewType(position)
        when (viewType) {
            ITEM_COMMON -> {
                WrapUtil.Image.loadImage(holder.itemView, item ?: "", holder.getView(R.id.ivUploadPic))
                holder.setVisible(R.id.ivPicDel, deleteVisiable)
                holder.getView<ImageView>(R.id.ivPicDel).setOnClickListener {
                    // Reads adapterPosition at click time, not the bound position, so taps stay
                    // correct after rows above were removed.
                    onDelete(holder.adapterPosition)
                }
                holder.getView<ImageView>(R.id.ivUploadPic).setOnClickListener {
                    onPictureClick(holder.adapterPosition)
                }
            }
        }
    }

    open fun onDelete(position: Int) {
        // A row already animating out has no adapter position; a second tap on it removes nothing.
        if (position == RecyclerView.NO_POSITION) return
        dataList.removeAt(position)
        notifyItemRemoved(position)
        // Leaving a full grid brings the add cell back at the end, so the item count stays the same.
        if (dataList.size == maxItem - 1) notifyItemInserted(dataList.size)
    }

    /**
     * With maxItem 6, four pictures give five rows, the fifth being the add cell. Six or more
     * pictures give exactly six rows, so the add cell disappears and any extra pictures are not
     * shown.
     */
    override fun getItemCount(): Int {
        val count = super.getItemCount()
        if (count < maxItem) {
            return count + 1
        }
        return maxItem
    }

    override fun getItemViewType(position: Int): Int {
        return if (position >= dataList.size) {
            ITEM_ADD
        } else {
            ITEM_COMMON
        }
    }

    open fun onPictureClick(position: Int) {

    }
}
