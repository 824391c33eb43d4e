/*
 * Binds after-sale orders into list rows. Each row shows the order number, a status label, a
 * nested goods list, a grid of action buttons and three prices. The status label and the buttons
 * come from the order's orderSale record when there is one. The discount shown is totalPrice minus
 * cost, so 100 minus 85 gives 15. A button click goes through handleActionCallback, which looks up
 * the order at the row's current position and passes it to the matching method of the
 * OnSaleActionCallback given to the constructor.
 */
package com.aldero.shop.app.adapters.my

import android.text.TextUtils
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.aldero.shop.app.R
import com.aldero.shop.app.utils.OrderHelper
import com.aldero.shop.app.weight.TextUnitPrice
import com.mivemex.base.entity.OrderActionButton
import com.mivemex.base.entity.OrderInfo
import com.mivemex.base.extention.toPriceString

/**
 * 我的售后订单列表
 */
class MySaleOrderListAdapter(val actionClickCallback: OrderHelper.OnSaleActionCallback) :
    BaseQuickAdapter<OrderInfo, BaseViewHolder>(R.layout.item_my_order_info) {

    private var unitMoney: String? = null

    override fun convert(baseViewHolder: BaseViewHolder, orderInfo: OrderInfo) {

        //订单号
        baseViewHolder.getView<TextView>(R.id.tvOrderNumber).text = "订单号:" + orderInfo.relationId
        //状态信息
        val tvOrderStatus = baseViewHolder.getView<TextView>(R.id.tvOrderStatus)
        //售后状态描述
        orderInfo.orderSale?.let {
            // With a sale record, the label is its after-sale type name. The elvis branch falls
            // back to the order's own status name only when orderSale is null, because the first
            // let returns Unit and never null.
            tvOrderStatus.text = it.getOrderAfterTypeName()
        } ?: let {
            tvOrderStatus.text = orderInfo.orderStatusName()
        }

        //商品列表
        val rvOrderGoods = baseViewHolder.getView<RecyclerView>(R.id.rvOrderGoods)
        // Each touch on the goods list is also passed to the row view so the row reacts to it.
        // Returning false leaves the event unconsumed, so the goods list still handles it as well.
        rvOrderGoods.setOnTouchListener { _, event ->
            baseViewHolder.itemView.onTouchEvent(event)
            false
        }
        // A new layout manager and goods adapter are made on every bind, so a recycled row shows
        // only the goods of the order now bound to it.
        rvOrderGoods.layoutManager = LinearLayoutManager(context)
        rvOrderGoods.adapter = MyOrderGoodsAdapter(orderInfo.orders)
        //操作按钮列表
        OrderHelper.getSaleActionButtons(orderInfo.orderSale?.status ?: 0, true)?.let { list ->
            val rvOrderActionButtons = baseViewHolder.getView<RecyclerView>(R.id.rvOrderActionButtons)
            // There is one grid column per button so the buttons share a single row; 3 buttons
            // give 3 columns. An empty list still gets 1 column because GridLayoutManager rejects
            // a span count below 1. Without a sale record, status 0 is passed to the helper, and a
            // null result skips this whole block.
            val spawnCount = if (list.isNotEmpty()) list.size else 1
            val layoutManager = GridLayoutManager(context, spawnCount)

            // Reverse layout flips the order in which the buttons are placed in the grid.
            layoutManager.reverseLayout = true
            rvOrderActionButtons.layoutManager = layoutManager
            // getItemPosition(orderInfo) gives the order's index in this adapter's data at bind
            // time.
            val adapter = MyOrderButtonsAdapter(list, getItemPosition(orderInfo))
            adapter.setOnItemClickListener { _, _, position ->
                val actionButton = adapter.getItem(position)
                // layoutPosition is read at click time rather than captured at bind. After rows
                // are inserted or removed, the callback still gets the row's current position.
                handleActionCallback(actionButton, baseViewHolder.layoutPosition)
            }
            rvOrderActionButtons.adapter = adapter
            rvOrderActionButtons.isNestedScrollingEnabled = false
        }

        //金额单位标签
        if (TextUtils.isEmpty(unitMoney)) {
            // The money unit string is read from resources only while unitMoney is null or empty,
            // so it is loaded once per adapter instance.
            unitMoney = context.resources.getString(R.string.money_unit)
        }

        //商品总价
        baseViewHolder.getView<TextUnitPrice>(R.id.tvOrderGoodsSumPrice).setPrice(orderInfo.totalPrice.toPriceString())
        //优惠金额
        baseViewHolder.getView<TextUnitPrice>(R.id.tvOrderGoodsDiscountsPrice).setPrice(
            (orderInfo.totalPrice - orderInfo.cost).toPriceString()
        )
        //实付金额
        baseViewHolder.getView<TextUnitPrice>(R.id.tvOrderGoodsPayPrice).setPrice(orderInfo.cost.toPriceString())
    }

    /**
     * 处理按键点击事件
     * @param actionButton 被点击的按钮
     * @param position 订单所在位置
     */
    private fun handleActionCallback(actionButton: OrderActionButton, position: Int) {
        // A button whose action matches none of these five branches does nothing, as the when has
        // no else.
        when (actionButton.action) {
            //联系客服
            OrderHelper.AfterActions.ContactService -> {
                // Each branch passes the row position together with the order read from the
                // adapter's data at that position.
                actionClickCallback.onContactService(position, getItem(position))
            }
            //查看详情
            OrderHelper.AfterActions.ViewAftermarketDetail -> {
                actionClickCallback.onViewDetails(position, getItem(position))
            }
            //删除记录
            OrderHelper.AfterActions.DeleteRecord -> {
                actionClickCallback.onDeleteRecord(position, getItem(position))
            }
            //填写物流信息
            OrderHelper.AfterActions.FillExpressNumber -> {
                actionClickCallback.onFillExpressNumber(position, getItem(position))
            }
            //撤销申请
            OrderHelper.AfterActions.AfterMarketUndo -> {
                actionClickCallback.onUndoApplySale(position, getItem(position))
            }
        }
    }
}
