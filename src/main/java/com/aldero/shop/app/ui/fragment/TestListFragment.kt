/*
 * A list page that shows OrderGoodsInfo rows by name only and fills itself with made-up data
 * instead of a request. createAdapter builds an adapter on onBindItemLayout's layout that forwards
 * each row to bindItemView. pullDatas posts a block to the main handler that appends 20 items. No
 * presenter is added, so data come only from pullDatas.
 */
package com.aldero.shop.app.ui.fragment

import android.os.Bundle
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.aldero.shop.app.R
import com.mivemex.base.api.util.Pager
import com.mivemex.base.entity.OrderGoodsInfo
import com.mivemex.common.fragment.CommonListCustomFragment
import com.mivemex.library_tool.tools.JMMainHandler

class TestListFragment :
    CommonListCustomFragment<OrderGoodsInfo, BaseQuickAdapter<OrderGoodsInfo, BaseViewHolder>>() {

    override fun injectPresenter() {}

    override fun getToolbarTitle(): String {
        return "测试页面"
    }

    fun onBindItemLayout(): Int = R.layout.item_black_list_layout
    override fun onItemChildClickListener(
        adapter: BaseQuickAdapter<OrderGoodsInfo, BaseViewHolder>,
        view: View,
        position: Int
    ) {

    }

    override fun createAdapter(): BaseQuickAdapter<OrderGoodsInfo, BaseViewHolder> {
        return object : BaseQuickAdapter<OrderGoodsInfo, BaseViewHolder>(onBindItemLayout()) {
            override fun convert(holder: BaseViewHolder, item: OrderGoodsInfo) {
                this@TestListFragment.bindItemView(holder, item)
            }
        }
    }


    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
    }

    override fun initListener() {
    }

    fun bindItemView(holder: BaseViewHolder, item: OrderGoodsInfo) {
        holder.setText(R.id.tv_black_list_userName, item.name)
    }

    override fun onItemClickListener(
        adapter: BaseQuickAdapter<OrderGoodsInfo, BaseViewHolder>,
        view: View,
        position: Int
    ) {

    }

    override fun onDebouncingClick(view: View) {

    }

    override fun pullDatas(pager: Pager) {
        JMMainHandler.getInstance().postAtTime({
            // Each pull appends the same 20 entries, named item ====1 to item ====20, whatever
            // page the pager asks for.
            addData((1..20).map {
                OrderGoodsInfo(name = "item ====$it")
            })
        }, 1000)
    }

    override fun responseCallback(from: Int, data: Any?, extro: Any?) {
        super.responseCallback(from, data, extro)
        // A reply tagged 1 carries the row index in extro. With extro 3 the fourth row is removed,
        // and a non-Int extro throws ClassCastException.
        if (from == 1 && extro != null) {
            val intValue = extro as Int
            dataAdapter.removeAt(intValue)
        }
    }
}
