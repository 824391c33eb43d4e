/*
 * Shows the user's after-sale orders as a paged list and opens an order's detail page when a row
 * is tapped. Every load goes through loadData, which rewinds the shared Pager on a reload and asks
 * the order presenter for a page under request tag 0. responseCallback hands that page to addData.
 * addData replaces the list for the first page or appends for later pages, and it turns load-more
 * on or off by whether the page came back full. Deleting a record or undoing an application from a
 * row reloads from the first page.
 */
package com.aldero.shop.app.ui.activity.order

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.aldero.shop.app.R
import com.aldero.shop.app.adapters.decoration.RecycleViewDecoration
import com.aldero.shop.app.adapters.my.MySaleOrderListAdapter
import com.aldero.shop.app.utils.OrderHelper
import com.mivemex.base.api.util.Pager
import com.mivemex.base.entity.OrderInfo
import com.mivemex.base.extention.getCompatColor
import com.mivemex.base.mvp.base.BaseMvpActivity
import com.mivemex.base.mvp.model.OrderMvp
import kotlinx.android.synthetic.main.activity_order_after_sale.*

class OrderAfterSaleListActivity : BaseMvpActivity(){
    lateinit var myOrderInfoAdapter: MySaleOrderListAdapter
    // Holds the current page number and page size, and is read and changed by loadData,
    // onLoadMoreEvent and addData.
    private val mPager: Pager = Pager()

    override fun injectPresenter() {
    }

    override fun onBindLayout(): Int {
        return R.layout.activity_order_after_sale
    }

    override fun doBusiness() {
        loadData(true)
    }

    override fun initListener() {
    }

    override fun initView(savedInstanceState: Bundle?) {
        rvOrderSales.layoutManager = LinearLayoutManager(getContextObj())
        rvOrderSales.addItemDecoration(
            RecycleViewDecoration(
                getContextObj(),
                0,
                10f,
                getContextObj().getCompatColor(R.color.res_colorPrimary)
            )
        )
        // The row action callback built by OrderHelper wraps result, so delete and undo actions on
        // a row end in a reload; result is a property initialised when the object is built, before
        // initView runs.
        myOrderInfoAdapter = MySaleOrderListAdapter(OrderHelper.handleSaleActionCallBack(this, result,this))
        rvOrderSales.adapter = myOrderInfoAdapter
        // Any exception from looking up the tapped item or starting the detail page is printed and
        // dropped, so a tap never ends the screen.
        myOrderInfoAdapter.setOnItemClickListener { adapter, view, position ->
            try {
                val orderInfo = myOrderInfoAdapter.getItem(position)
                OrderAfterSaleDetailActivity.startActivity(getContextObj(),orderInfo)
            }catch (e : Exception){
                e.printStackTrace()
            }
        }
    }

    // Both actions ignore the position and reload from the first page, so the list matches the
    // server after rows change.
    val result = object : OrderHelper.OnSaleActionResult{

        override fun onDeleteRecord(position: Int) {
            loadData(true)
        }

        override fun onUndoApplySale(position: Int) {
            loadData(true)
        }
    }

    override fun onRefreshEvent() {
        super.onRefreshEvent()
        loadData(true)
    }

    override fun onLoadMoreEvent() {
        super.onLoadMoreEvent()
        // The page number is advanced before the request so the presenter fetches the next page.
        mPager.pageNumIncrease()
        loadData()
    }

    private fun loadData(reload : Boolean = false){
        if (reload){
            mPager.restorePageNum()
        }
        // Tag 0 comes back as from in responseCallback; the second argument is passed as 0.
        getPresenter(OrderMvp.Presenter::class.java).getAfterSalesOrder(mPager,0)
    }

    override fun responseCallback(from: Int, data: Any?, extro: Any?) {
        super.responseCallback(from, data, extro)
        when (from) {
            0 -> {
                // The response for tag 0 is cast to a list of orders.
                addData(data as List<OrderInfo>)
            }
        }
    }

    fun addData(list: List<OrderInfo>) {
        if (mPager.isFirstPage()) {
            stopRefresh()
            showContentView()
            myOrderInfoAdapter.setList(list)
        } else {
            mPager.updateLastPageNum()
            stopLoadMore()
            myOrderInfoAdapter.addData(list)
        }
        // A page shorter than the limit means there is no more data: with a limit of 10, a page of
        // 7 turns load-more off, while a page of 10 keeps it on.
        if (list.size < mPager.limit) {
            enableLoadMore(false)
            enableAutoLoadMore(false)
        } else {
            enableLoadMore(true)
            enableAutoLoadMore(true)
        }
    }

    override fun enableSupportScroll(): Boolean {
        return false
    }

    override fun getToolbarTitle(): String {
        return "我的售后订单"
    }
}
