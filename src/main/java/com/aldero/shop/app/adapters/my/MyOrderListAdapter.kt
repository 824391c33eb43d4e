/*
 * Renders each OrderInfo as an order card with its number, its status name, a nested list of its
 * goods, a row of action buttons and three prices. OrderHelper supplies the buttons for the
 * order's status. A tap on a button goes through handleActionCallback, which maps the button's
 * action to the matching method of the owner's actionClickCallback and passes the card's position
 * and its OrderInfo. The nested adapters are built anew on every bind.
 */
package com.aldero.shop.app.adapters.my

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
 * 订单列表
 */
class MyOrderListAdapter(val actionClickCallback: OrderHelper.OnActionCallback) :
    BaseQuickAdapter<OrderInfo, BaseViewHolder>(R.layout.item_my_order_info) {

    override fun convert(baseViewHolder: BaseViewHolder, orderInfo: OrderInfo) {

        baseViewHolder.getView<TextView>(R.id.tvOrderNumber).text = "订单号:${orderInfo.relationId}"
        baseViewHolder.getView<TextView>(R.id.tvOrderStatus).text = orderInfo.orderStatusName()
        val rvOrderGoods = baseViewHolder.getView<RecyclerView>(R.id.rvOrderGoods)
        //解决滑动冲突
        rvOrderGoods.setOnTouchListener { view, motionEvent ->
            baseViewHolder.itemView.onTouchEvent(motionEvent)
            // Returning false leaves the event unconsumed, so the goods list still handles it
            // after the card's item view has seen the same event.
            false
        }
        rvOrderGoods.layoutManager = LinearLayoutManager(context)
        rvOrderGoods.adapter = MyOrderGoodsAdapter(orderInfo.orders)
        rvOrderGoods.isNestedScrollingEnabled = false

        //订单操作按钮
        val actionButtons: List<OrderActionButton>? =
            OrderHelper.getActionButtons(orderInfo.orderStatus())
        if (actionButtons != null) {
            val rvOrderActionButtons =
                baseViewHolder.getView<RecyclerView>(R.id.rvOrderActionButtons)
            // Each button gets one column, so all buttons share a single row. An empty list still
            // gets a span count of 1, since GridLayoutManager rejects a count below 1.
            val spanCount = if (actionButtons.isNotEmpty()) actionButtons.size else 1
            val manager = GridLayoutManager(context, spanCount)
            manager.reverseLayout = true
            rvOrderActionButtons.layoutManager = manager
            val orderButtonsAdapter = MyOrderButtonsAdapter(actionButtons,getItemPosition(orderInfo))
            orderButtonsAdapter.setOnItemClickListener { _, _, position ->
                val actionButton = orderButtonsAdapter.getItem(position)
                // layoutPosition is read when the button is tapped, not when the card is bound, so
                // the callback gets the card's current position even after items above it have
                // moved.
                handleActionCallback(actionButton, baseViewHolder.layoutPosition)
            }
            rvOrderActionButtons.adapter = orderButtonsAdapter

            rvOrderActionButtons.isNestedScrollingEnabled = false
        }

        //价格
        val textUnitPrice =
            baseViewHolder.getView<TextUnitPrice>(R.id.tvOrderGoodsSumPrice)
        textUnitPrice.setPrice(orderInfo.totalPrice.toPriceString())

        // The discount is the total minus the amount paid: a total of 100.00 and a cost of 85.50
        // gives 14.50.
        baseViewHolder.getView<TextUnitPrice>(R.id.tvOrderGoodsDiscountsPrice)
            .setPrice((orderInfo.totalPrice - orderInfo.cost).toPriceString())

        baseViewHolder.getView<TextUnitPrice>(R.id.tvOrderGoodsPayPrice)
            .setPrice(orderInfo.cost.toPriceString())

    }

    /**
     * Sends one button action to the owner's callback, and an action not listed here calls
     * nothing.
     */
    private fun handleActionCallback(actionButton: OrderActionButton, position: Int) {
        when (actionButton.action) {
            OrderHelper.OrderActions.ContactService -> actionClickCallback.onContactService(position, getItem(position))
            OrderHelper.OrderActions.OrderCancel -> actionClickCallback.onOrderCancel(position, getItem(position))
            OrderHelper.OrderActions.OrderPay -> actionClickCallback.onOrderPay(position,getItem(position))
            OrderHelper.OrderActions.ViewLogistics -> actionClickCallback.onViewLogistics(position, getItem(position))
            OrderHelper.OrderActions.OrderConfirm -> actionClickCallback.onOrderConfirm(position, getItem(position))
            OrderHelper.OrderActions.OrderEvaluate -> actionClickCallback.onOrderEvaluate(position, getItem(position))
            OrderHelper.OrderActions.OrderDelete -> actionClickCallback.onOrderDelete(position, getItem(position))
        }
    }

}
