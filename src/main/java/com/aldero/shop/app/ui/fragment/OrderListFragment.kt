/*
 * Shows a paged list of OrderInfo filtered by orderType. Each page is requested through the order
 * presenter with request code 0, and responseCallback appends the results to the list. Tapping a
 * row opens the order details. Row actions go through OrderHelper, and its results change the
 * item's status or remove the item locally through onActionResult. An UpdateOrderList event resets
 * paging and fetches again from the first page. Instances come from newInstance, which puts
 * orderType into the arguments.
 */
package com.aldero.shop.app.ui.fragment

import android.os.Bundle
import android.view.View

import com.aldero.shop.app.adapters.my.MyOrderListAdapter
import com.aldero.shop.app.ui.activity.order.OrderDetailsActivity
import com.aldero.shop.app.utils.OrderHelper
import com.mivemex.base.api.util.Pager
import com.mivemex.base.entity.OrderInfo
import com.mivemex.base.event.BaseEvent
import com.mivemex.base.event.Events
import com.mivemex.base.mvp.model.OrderMvp
import com.mivemex.common.fragment.CommonListCustomFragment

/**
 * 订单列表
 */
class OrderListFragment : CommonListCustomFragment<OrderInfo, MyOrderListAdapter>() {

    /**
     * Stays -1 until setArguments reads the value, and pullDatas sends it with every page request.
     */
    private var orderType = -1

    override fun setArguments(args: Bundle?) {
        super.setArguments(args)
        arguments?.let {
            orderType = it.getInt("PageArgKey")
        }
    }

    override fun responseCallback(from: Int, data: Any?, extro: Any?) {
        super.responseCallback(from, data, extro)
        when (from) {
            0 -> {
                // Request code 0 is the getOrderList call made in pullDatas; each page that comes
                // back is appended.
                addData(data as List<OrderInfo>)
            }
        }
    }

    override fun createAdapter(): MyOrderListAdapter {
        return MyOrderListAdapter(OrderHelper.handleActionCallBack(this@OrderListFragment, onActionResult, this@OrderListFragment))
    }

    override fun onItemClickListener(adapter: MyOrderListAdapter, view: View, position: Int) {
        // Any exception while looking up the item or starting the activity is printed and
        // swallowed, so a tap does not crash the list.
        try {
            adapter.getItem(position)?.let {
                OrderDetailsActivity.startActivity(contextObj, it.relationId, it.orderStatus())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 网络请求
     */
    override fun pullDatas(pager: Pager) {
        getPresenter(OrderMvp.Presenter::class.java).getOrderList(
            orderType, pager, 0
        )
    }

    override fun injectPresenter() {
        addPresenter(OrderMvp.Presenter())
    }

    override fun onEventCommon(event: BaseEvent) {
        super.onEventCommon(event)
        // UpdateOrderList reloads from the first page.
        if (event.event == Events.Code.UpdateOrderList){
            reloadData()
        }
    }

    private fun reloadData(){
        // Sets the pager back to its first page and restores the load-more flags from canLoadMore
        // and canAutoLoadMore before fetching again.
        mPager.restorePageNum()
        enableLoadMore(canLoadMore())
        enableAutoLoadMore(canAutoLoadMore())
        pullDatas(mPager)
    }

    override fun enableToolbar(): Boolean {
        return false
    }

    private var selectPosition = -1

    /**
     * Each callback changes only the row at the given position and redraws the whole list, instead
     * of fetching from the server. Status values are written as fixed numbers.
     */
    val onActionResult: OrderHelper.OnActionResult = object : OrderHelper.OnActionResult {

        override fun onOrderCancel(position: Int) {
            dataAdapter.getItem(position).status = 6
            dataAdapter.notifyDataSetChanged()
        }

        override fun onOrderPay(position: Int) {
            dataAdapter.getItem(position).status = 2
            dataAdapter.notifyDataSetChanged()
        }

        override fun onOrderConfirm(position: Int) {
            dataAdapter.getItem(position).status = 4
            dataAdapter.notifyDataSetChanged()
        }

        override fun onOrderDelete(position: Int) {
            dataAdapter.removeAt(position)
            dataAdapter.notifyDataSetChanged()
        }
    }

    companion object {

        fun newInstance(orderType: Int): OrderListFragment {
            val fragment = OrderListFragment()
            val bundle = Bundle()
            // Uses the same key that setArguments reads back into orderType.
            bundle.putInt("PageArgKey", orderType)
            fragment.arguments = bundle
            return fragment
        }
    }
}
