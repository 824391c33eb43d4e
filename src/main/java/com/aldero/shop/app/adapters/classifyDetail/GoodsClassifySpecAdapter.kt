/*
 * Shows one row per spec group, each with a nested GoodsSpecNameAdapter listing that group's
 * options. Tapping an option stores both its index and its spec id under the outer row's position,
 * highlights it, and sends the combined id string to the callback. The two SparseArrays outlive
 * binding, so a row that is bound again restores its highlight from selectPosition.
 */
package com.aldero.shop.app.adapters.classifyDetail

import android.util.SparseArray
import android.widget.TextView
import androidx.core.util.keyIterator
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.aldero.shop.app.R
import com.aldero.shop.app.adapters.decoration.SpecLayoutManager
import com.mivemex.base.entity.GoodsSpecInfo
import com.mivemex.base.entity.GoodsSpecs

class GoodsClassifySpecAdapter(list: List<GoodsSpecs>?, val callback: OnSelectComposeSkuCallBack) :
    BaseQuickAdapter<GoodsSpecs, BaseViewHolder>(R.layout.item_add_shopping_cart_sku_layout, list?.toMutableList()) {

    /**
     * Maps each outer row position to the index of the option picked in that row, and has no entry
     * until the row is tapped.
     */
    private val selectPosition = SparseArray<Int>()

    /**
     * Maps each outer row position to the id of the option picked there, and is read by
     * getSelectSkuId.
     */
    private val selectId = SparseArray<Long>()

    override fun convert(baseViewHolder: BaseViewHolder, goodsSpecs: GoodsSpecs) {
        val layoutPosition = baseViewHolder.layoutPosition
        baseViewHolder.getView<TextView>(R.id.tv_add_cart_item_sku_title).text = goodsSpecs.name
        val rvSpec = baseViewHolder.getView<RecyclerView>(R.id.rcv_add_cart_item_sku)
        rvSpec.setHasFixedSize(true)
        val specList = goodsSpecs.goodsSpecs
        if (specList.isNotEmpty()) {
            // A new layout manager and inner adapter are built on every bind, so the highlight
            // must be reapplied from stored state right after.
            val manager = SpecLayoutManager()
            manager.setAutoMeasureEnabled(true)
            rvSpec.layoutManager = manager
            val adapter = GoodsSpecNameAdapter(layoutPosition, specList)
            rvSpec.adapter = adapter
            // -1 means nothing is picked yet in this row.
            val positionIndex = selectPosition[layoutPosition] ?: -1
            adapter.setSelectPosition(positionIndex)
            adapter.setOnItemClickListener { baseQuickAdapter, _, position ->
                val sku = baseQuickAdapter.data[position] as GoodsSpecInfo
                // The position is read at click time from the holder, so the choice is filed under
                // the row's current position.
                val id = baseViewHolder.layoutPosition
                selectPosition.put(id, position) // Save the selected position of this spec row
                selectId.put(id, sku.id) // Save the selected spec id of this spec row
                adapter.setSelectPosition(position)
                callback.onComposeResult(getSelectSkuId())
            }
        }
    }

    /**
     * Gathers the picked id of each row, drops any below 0, sorts the rest ascending and joins
     * them with commas. For example, picks 12 and 5 give "5,12". With no picks it returns an empty
     * string.
     */
    fun getSelectSkuId(): String {
        val list = ArrayList<Long>()
        selectId.keyIterator().forEach { key ->
            val id = selectId[key]
            if (id != null && id >= 0) {
                list.add(id)
            }
        }
        list.sort()
        return list.joinToString(",")
    }

    interface OnSelectComposeSkuCallBack {
        /**
         * The callback is triggered when the selection changes
         *
         * @param composeSkuId The composition of the currently selected Goods SKU value
         */
        fun onComposeResult(composeSkuId: String)
    }
}
