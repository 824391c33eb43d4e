/*
 * Renders an order card in a chat. It inflates the order layout and binds five child views in
 * init. setGoodsInfo then writes the order number, status, two prices and a nested goods list from
 * an order message. Each call builds a new layout manager and a new ChatOrderGoodsAdapter from the
 * message's orders and swaps them into the RecyclerView.
 */
package com.aldero.shop.app.weight

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.aldero.shop.app.R
import com.aldero.shop.app.adapters.my.ChatOrderGoodsAdapter
import com.mivemex.base.entity.CustomImOrderMsg
import com.mivemex.base.extention.toPriceString

/**
 * 聊天卡片->订单信息
 */
class ChatOrderInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    var msg: CustomImOrderMsg? = null
    lateinit var tvOrderNumber: TextView
    lateinit var tvOrderStatus: TextView
    lateinit var rvOrderGoods: RecyclerView
    lateinit var tvOrderGoodsSumPrice: TextUnitPrice
    lateinit var tvGoodsPrice: TextUnitPrice


    /**
     * The layout has to be inflated before bindView, or findViewById would find none of the views
     * the lateinit fields expect.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.view_chat_order_item, this)
        bindView()
    }

    private fun bindView() {
        tvOrderNumber = findViewById(R.id.tvOrderNumber)
        tvOrderStatus = findViewById(R.id.tvOrderStatus)
        rvOrderGoods = findViewById(R.id.rvOrderGoods)
        tvOrderGoodsSumPrice = findViewById(R.id.tvOrderGoodsSumPrice)
        tvGoodsPrice = findViewById(R.id.tvGoodsPrice)
    }


    fun setGoodsInfo(msg: CustomImOrderMsg) {
        this.msg = msg
        msg?.let {
            // The displayed number is relationId placed after a fixed label.
            tvOrderNumber.text = "订单号:${it.relationId}"
            tvOrderStatus.text = it.statusName()
            // The summed price comes from totalPrice() on the message, while the second price uses
            // the cost field. Both are formatted with toPriceString.
            tvOrderGoodsSumPrice.setPrice(it.totalPrice().toPriceString())
            tvGoodsPrice.setPrice(it.cost.toPriceString())
            rvOrderGoods.layoutManager = LinearLayoutManager(context)
            val chatOrderGoodsAdapter = ChatOrderGoodsAdapter(it.orders)
            rvOrderGoods.adapter = chatOrderGoodsAdapter
            // With nested scrolling off, the inner goods list does not take part in the parent's
            // nested scroll.
            rvOrderGoods.isNestedScrollingEnabled = false
        }
    }
}
