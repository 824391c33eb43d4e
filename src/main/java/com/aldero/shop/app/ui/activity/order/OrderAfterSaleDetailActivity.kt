/*
 * Shows one after-sale (return or refund) record: its status header, prompts, goods, info rows,
 * logistics and action buttons. initView builds the adapters from the passed OrderInfo, and
 * doBusiness then asks OrderMvp.Presenter for fresh data. The result comes back in
 * responseCallback and goes through updateView, which redraws everything. A Handler refreshes a
 * countdown text once a minute while it is running. Delete, undo, an UpdateOrderSale event and a
 * pull-to-refresh all call loadData again.
 */
package com.aldero.shop.app.ui.activity.order

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.aldero.shop.app.R
import com.aldero.shop.app.adapters.decoration.RecycleViewDecoration
import com.aldero.shop.app.adapters.my.MyOrderButtonsAdapter
import com.aldero.shop.app.adapters.my.MyOrderGoodsAdapter
import com.aldero.shop.app.adapters.my.OrderInfoAdapter
import com.aldero.shop.app.utils.OrderHelper
import com.mivemex.base.entity.OrderActionButton
import com.mivemex.base.entity.OrderInfo
import com.mivemex.base.entity.OrderSaleInfo
import com.mivemex.base.event.BaseEvent
import com.mivemex.base.event.Events
import com.mivemex.base.extention.gone
import com.mivemex.base.extention.toPriceString
import com.mivemex.base.extention.visible
import com.mivemex.base.mvp.base.BaseMvpActivity
import com.mivemex.base.mvp.model.OrderMvp
import com.mivemex.base.route.RouterHelper
import com.mivemex.base.util.DateUtil

class OrderAfterSaleDetailActivity : BaseMvpActivity() {


    /**
     * Must be set before initView runs. If it is null, initView closes the page, and loadData and
     * every action handler dereference it with !!.
     */
    @JvmField
    var orderInfo: OrderInfo? = null

    private var orderSaleInfo: OrderSaleInfo? = null

    /**
     * Backing list owned by orderTimesInfoAdapter. updateOrderInfoTimes changes it in place and
     * then notifies, so it must stay the same list object.
     */
    private var orderInfoTimes = mutableListOf<String>()

    private var goodsReturnAlerts = mutableListOf<String>()

    lateinit var orderTimesInfoAdapter: OrderInfoAdapter

    private var handler = Handler()

    /**
     * Runs once a minute. An empty countdown from getCalculateTimeDifference means it has run out,
     * so the page reloads and the loop stops. The value "-1" leaves the current text as it is. Any
     * other value is shown as the new countdown.
     */
    private val runnable = object : Runnable {

        override fun run() {
            if (orderSaleInfo != null) {
                if (TextUtils.isEmpty(orderSaleInfo!!.getCalculateTimeDifference())) {
                    loadData()
                    handler.removeCallbacks(this)
                    return
                }
                if ("-1" != orderSaleInfo!!.getCalculateTimeDifference()) {
                    findViewById<TextView>(R.id.tvOrderSaleTimes).text =
                        orderSaleInfo!!.getCalculateTimeDifference()
                }
            }
            // Removing any pending copy before posting again means at most one instance of this
            // runnable is ever queued.
            handler.removeCallbacks(this)
            handler.postDelayed(this, 60 * 1000)
        }
    }

    override fun injectPresenter() {
        addPresenter(OrderMvp.Presenter())
    }

    /**
     * orderSaleInfo is assumed non-null here, because updateAfterSaleAlertMsg gets it with !!.
     */
    override fun initView(savedInstanceState: Bundle?) {
        if (orderInfo != null) {
            orderSaleInfo = orderInfo!!.orderSale
            initAdapter()
            initActionAdapter()
            updateAfterSaleAlertMsg(orderSaleInfo!!)
            updateOrderInfoTimes(orderInfo)
        } else {
            popPage()
        }
    }

    override fun onBindLayout(): Int {
        return R.layout.activity_order_after_sale_detail
    }

    override fun initListener() {
        applyDebouncingClickListener(findViewById(R.id.btnFillExpressNum))
    }

    override fun doBusiness() {
        showInitLoadView()
        loadData()

    }

    override fun onRefreshEvent() {
        super.onRefreshEvent()
        loadData()
    }

    /**
     * The 0 passed here is the request id that responseCallback matches in its when branch.
     */
    private fun loadData() {
        getPresenter(OrderMvp.Presenter::class.java).getAfterSalesOrderInfo(
           orderInfo!!.relationId, 0
        )
    }

    override fun responseCallback(from: Int, data: Any?, extro: Any?) {
        super.responseCallback(from, data, extro)
        when (from) {
            //售后单
            0 -> {
                val list = data as OrderInfo
                //设置按钮
                updateView(list)
                stopRefresh()
            }
        }
    }

    override fun responseError(throwable: Throwable, extro: Any?): Boolean {
        return super.responseError(throwable, extro)
    }

    /**
     * Replaces both the cached orderInfo and orderSaleInfo, then rebuilds the buttons, alert texts
     * and info rows from them.
     */
    private fun updateView(orderInfo: OrderInfo?) {
        if (orderInfo != null) {
            this.orderInfo = orderInfo
            orderSaleInfo = orderInfo.orderSale
            if (orderSaleInfo != null) {
                val actions = OrderHelper.getSaleActionButtons(
                    orderSaleInfo!!.status,
                    false
                )
                val layoutManager = findViewById<RecyclerView>(R.id.rvOrdeSaleDetailsButtons)
                    .layoutManager as GridLayoutManager
                // The span count equals the number of buttons so they fill one row, for example 3
                // buttons give 3 spans. An empty list falls back to 1 because GridLayoutManager
                // rejects a span count below 1.
                layoutManager.spanCount = if (actions.isEmpty()) 1 else actions.size
                buttonsAdapter.setList(actions)
                buttonsAdapter.notifyDataSetChanged()
            }
            goodsReturnAlerts.clear()
            // Loads the goods-return alert strings from the resource array into the info-row
            // adapter.
            orderTimesInfoAdapter.setList(
                resources.getStringArray(R.array.sale_order_goods_return_alert).toMutableList()
            )

            //售后详情
            updateAfterSaleAlertMsg(orderSaleInfo!!)
            updateOrderInfoTimes(orderInfo)
        }
    }

    /**
     * Fills the status header. The return-goods card and the countdown are shown only when
     * isShowReturnMsg is true; otherwise the time field shows the audit time.
     */
    private fun updateAfterSaleAlertMsg(orderSaleInfo: OrderSaleInfo) {
        findViewById<TextView>(R.id.tvOrderSaleName).text =
            orderSaleInfo.getStatusTitleAlertMsg()
        findViewById<ImageView>(R.id.ivOrderSaleStatus).apply {
            setImageDrawable(orderSaleInfo.getStatusDrawable())
        }

        if (orderSaleInfo.isShowReturnMsg()) {
            findViewById<CardView>(R.id.cvSaleReturnGoodsAlert).visibility = View.VISIBLE
        } else {
            findViewById<CardView>(R.id.cvSaleReturnGoodsAlert).visibility = View.GONE
        }
        findViewById<TextView>(R.id.tvOrderSaleStatusAlert).text =
            orderSaleInfo.afterPrompt ?: ""
        // Replaces the "{0}" placeholder in the prompt details with expectMoney formatted as a
        // price. A null detail becomes an empty string, and the next statement then hides the
        // view.
        findViewById<TextView>(R.id.tvSaleReturnGoodsAlert).text =
            (orderSaleInfo.afterPromptDetails ?: "").replace(
                "{0}",
                orderSaleInfo.expectMoney.toPriceString()
            )
        findViewById<TextView>(R.id.tvSaleReturnGoodsAlert).visibility =
            if (orderSaleInfo.afterPromptDetails.isNullOrEmpty()) View.GONE else View.VISIBLE
        if (orderSaleInfo.isShowReturnMsg()) {
            findViewById<TextView>(R.id.tvOrderSaleTimes).text =
                orderSaleInfo.getCalculateTimeDifference()
        } else {
            findViewById<TextView>(R.id.tvOrderSaleTimes).text =
                DateUtil.formatDate(orderSaleInfo.auditTime, DateUtil.FormatType.yyyyMMddHHmmss)
        }
        // Logistics lines show "----" when the number or the company is null. The button label
        // switches from fill to modify once a tracking number exists.
        if (orderSaleInfo.isShowLogisticsMsg()) {
            findViewById<View>(R.id.llLogisticsInfo).visible()
            findViewById<TextView>(R.id.tvLogisticsInfo).text = """
                快递单号：${orderSaleInfo.logisticsNum ?: "----"}
                快递公司：${orderSaleInfo.logisticsCompany ?: "----"}
            """.trimIndent()
            findViewById<Button>(R.id.btnFillExpressNum).text =
                if (orderSaleInfo.logisticsNum.isNullOrEmpty()) "填写快递单号" else "修改快递单号"
        } else {
            findViewById<View>(R.id.llLogisticsInfo).gone()
        }

    }

    /**
     * Sets up the goods list with a 2f divider, and the info-row list bound to orderInfoTimes.
     * orderTimesInfoAdapter is lateinit, so this must run before updateView or
     * updateOrderInfoTimes.
     */
    private fun initAdapter() {
        findViewById<RecyclerView>(R.id.rvOrderSaleStatusGoods).layoutManager = LinearLayoutManager(
            contextObj
        )
        findViewById<RecyclerView>(R.id.rvOrderSaleStatusGoods).addItemDecoration(
            RecycleViewDecoration(contextObj, 0, 2f, contextObj.resources.getColor(R.color.color_ececec))
        )
        val goodsAdapter = MyOrderGoodsAdapter(orderInfo!!.orders)
        findViewById<RecyclerView>(R.id.rvOrderSaleStatusGoods).adapter = goodsAdapter
        goodsAdapter.setOnItemClickListener { adapter, view, position ->

        }
        findViewById<RecyclerView>(R.id.rvOrderSaleTimes).layoutManager = LinearLayoutManager(
            contextObj
        )
        orderTimesInfoAdapter = OrderInfoAdapter(orderInfoTimes)
        findViewById<RecyclerView>(R.id.rvOrderSaleTimes).adapter = orderTimesInfoAdapter

    }

    lateinit var buttonsAdapter: MyOrderButtonsAdapter

    /**
     * Creates the button grid empty, with 4 spans and reversed layout; updateView fills it later.
     * Clicks pass the tapped button to handleActionCallback with the default position of -1.
     */
    private fun initActionAdapter() {
        val actionLayoutManager = GridLayoutManager(contextObj, 4)
        actionLayoutManager.reverseLayout = true
        findViewById<RecyclerView>(R.id.rvOrdeSaleDetailsButtons).layoutManager =
            actionLayoutManager
        val actions = mutableListOf<OrderActionButton>()
        buttonsAdapter = MyOrderButtonsAdapter(actions, true)
        buttonsAdapter.setOnItemClickListener { adapter, view, position ->
            val action = buttonsAdapter.getItem(position)
            handleActionCallback(action)
        }
        findViewById<RecyclerView>(R.id.rvOrdeSaleDetailsButtons).adapter =
            buttonsAdapter

    }

    /**
     * Rebuilds the info rows in this fixed order: type, reason, apply time, order number, then
     * cancel and refund times. A row is skipped when its source is empty or its time is 0.
     */
    private fun updateOrderInfoTimes(orderInfo: OrderInfo?) {
        orderInfoTimes.clear()
        val orderSaleInfo = orderInfo!!.orderSale
        if (orderSaleInfo != null) {
            if (!TextUtils.isEmpty(orderSaleInfo.getOrderAfterTypeName())) {
                orderInfoTimes.add("售后类型：" + orderSaleInfo.getOrderAfterTypeName())
            }
            if (!TextUtils.isEmpty(orderSaleInfo.reason)) {
                orderInfoTimes.add("退款原因：" + orderSaleInfo.reason)
            }
            if (orderSaleInfo.createTime > 0) {
                orderInfoTimes.add(
                    "申请时间：" + DateUtil.formatDate(
                        orderSaleInfo.createTime,
                        DateUtil.FormatType.yyyyMMddHHmmss
                    )
                )
            }
            if (!TextUtils.isEmpty(orderInfo.relationId)) {
                orderInfoTimes.add("订单编号：" + orderInfo.relationId)
            }
            // Both later rows depend on cancelTime being above 0. The cancel row is added only
            // when status is 5, and the refund row (which uses refundTime) only when type is not
            // 2. For example, cancelTime > 0 with status 5 and type 1 adds both rows.
            if (orderSaleInfo.cancelTime > 0) {
                if (orderSaleInfo.status == 5) {
                    orderInfoTimes.add(
                        "撤销时间：" + DateUtil.formatDate(
                            orderSaleInfo.cancelTime,
                            DateUtil.FormatType.yyyyMMddHHmmss
                        )
                    )
                }
                if (orderSaleInfo.type != 2) {
                    orderInfoTimes.add(
                        "退款时间：" + DateUtil.formatDate(
                            orderSaleInfo.refundTime,
                            DateUtil.FormatType.yyyyMMddHHmmss
                        )
                    )
                }
            }
            orderTimesInfoAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Matches the clicked view against the express-number button, so that button is the only view
     * handled here.
     */
    override fun onDebouncingClick(view: View) {
        when (view) {
            findViewById<Button>(R.id.btnFillExpressNum) -> {
                fillExpressNumber()
            }
        }
    }

    /**
     * Opens the fill-express-number container page and passes the OrderSaleInfo under
     * "PageArgKey".
     */
    private fun fillExpressNumber() {
        if (orderInfo == null) {
            return
        }
        orderInfo!!.orderSale!!.let {
            RouterHelper.goContainerPage(
                this@OrderAfterSaleDetailActivity,
                "/module_main/fragment/FillExpressNumber",
                map = mapOf("PageArgKey" to it)
            )
        }

    }

    /**
     * Starts the minute countdown only while the return message is shown, and stops it otherwise.
     * orderSaleInfo must already be set by initView.
     */
    override fun onResume() {
        super.onResume()
        if (orderSaleInfo!!.isShowReturnMsg()) {
            handler.postDelayed(runnable, (60 * 1000).toLong())
        } else {
            handler.removeCallbacks(runnable)

        }

    }

    /**
     * Removes the pending runnable so it cannot run loadData or touch views after the activity is
     * gone.
     */
    override fun onDestroy() {
        handler.removeCallbacks(runnable)
        super.onDestroy()
    }

    /**
     * Delete and undo both end in a reload, so the page shows the server's new state.
     */
    val result = object : OrderHelper.OnSaleActionResult {
        override fun onDeleteRecord(position: Int) {
            loadData()
        }

        override fun onUndoApplySale(position: Int) {
            loadData()
        }

    }
    /**
     * Kotlin initializes properties in declaration order, so result must be declared above this
     * line. Otherwise a not-yet-initialized value would be passed in.
     */
    private val actionClickCallback =
        OrderHelper.handleSaleActionCallBack(this, result, this)

    /**
     * Sends each after-sale action to the matching OrderHelper callback with the current
     * orderInfo. Action values not listed here do nothing.
     */
    private fun handleActionCallback(actionButton: OrderActionButton, position: Int = -1) {
        when (actionButton.action) {
            OrderHelper.AfterActions.ContactService -> {
                actionClickCallback.onContactService(position, orderInfo!!)
            }
            OrderHelper.AfterActions.ViewAftermarketDetail -> {
                actionClickCallback.onViewDetails(position, orderInfo!!)
            }
            OrderHelper.AfterActions.DeleteRecord -> {
                actionClickCallback.onDeleteRecord(position, orderInfo!!)
            }
            OrderHelper.AfterActions.FillExpressNumber -> {
                actionClickCallback.onFillExpressNumber(position, orderInfo!!)
            }
            OrderHelper.AfterActions.AfterMarketUndo -> {
                actionClickCallback.onUndoApplySale(position, orderInfo!!)
            }
        }
    }

    override fun onEventCommon(event: BaseEvent) {
        super.onEventCommon(event)
        when (event.event) {
            // UpdateOrderSale triggers a reload of the after-sale detail.
            Events.Code.UpdateOrderSale -> {
                loadData()
            }
        }
    }

    override fun enableSupportScroll(): Boolean {
        return false
    }

    override fun getToolbarTitle(): String {
        return "售后详情"
    }

    companion object {
        /**
         * Puts the OrderInfo into the intent under "PageArgKey", the same key used for the
         * fill-express page.
         */
        fun startActivity(mContext: Context, orderInfo: OrderInfo?) {
            val intent = Intent().apply {
                setClass(mContext, OrderAfterSaleDetailActivity::class.java)
                putExtra("PageArgKey", orderInfo)
            }
            mContext.startActivity(intent)
        }
    }
}
