/*
 * Specializes the custom-adapter list base with an anonymous BaseQuickAdapter built from
 * onBindItemLayout(), whose convert step hands each holder and item to bindItemView, so subclasses
 * supply only the layout and the binding.
 */
package com.mivemex.common.fragment

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

abstract class CommonListFragment<T> : CommonListCustomFragment<T, BaseQuickAdapter<T, BaseViewHolder>>() {
    override fun createAdapter(): BaseQuickAdapter<T, BaseViewHolder> {
        return object : BaseQuickAdapter<T, BaseViewHolder>(onBindItemLayout()) {
            override fun convert(holder: BaseViewHolder, item: T) {
                bindItemView(holder, item)
            }
        }
    }

    abstract fun onBindItemLayout(): Int

    abstract fun bindItemView(holder: BaseViewHolder, item: T)
}
