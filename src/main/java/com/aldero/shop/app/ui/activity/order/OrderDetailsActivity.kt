/*
 * Shows the details of one order, identified by the relation id passed in the launch intent.
 * doBusiness and onRefreshEvent both call loadData, which asks the OrderMvp presenter for the
 * order. responseCallback stores the returned OrderInfo and rebuilds the content column. Each
 * rebuild clears llOrderDetailsContent and appends inflated sections in a fixed order: status
 * head, receiver address, goods, prices, time info and notes, then fills the action button grid.
 * Button taps go through handleActionCallback to the callback built by OrderHelper, which is given
 * the result listener that reloads the order on cancel, pay or confirm and closes the page on
 * delete.
 */
package com.aldero.shop.app.ui.activity.order

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.aldero.shop.app.R
import com.aldero.shop.app.adapters.decoration.RecycleViewDecoration
import com.aldero.shop.app.adapters.my.MyOrderButtonsAdapter
import com.aldero.shop.app.adapters.my.MyOrderGoodsAdapter
import com.aldero.shop.app.adapters.my.OrderDiscountPriceAdapter
import com.aldero.shop.app.adapters.my.OrderInfoAdapter
import com.aldero.shop.app.utils.DateUtilR
import com.aldero.shop.app.utils.OrderHelper
import com.aldero.shop.app.weight.TextUnitPrice
import com.mivemex.base.entity.OrderActionButton
import com.mivemex.base.entity.OrderDetailsAddress
import com.mivemex.base.entity.OrderDiscount
import com.mivemex.base.entity.OrderInfo
import com.mivemex.base.extention.formatTime
import com.mivemex.base.extention.getCompatColor
import com.mivemex.base.extention.toPriceString
import com.mivemex.base.mvp.base.BaseMvpActivity
import com.mivemex.base.mvp.model.OrderMvp

class OrderDetailsActivity : BaseMvpActivity() {

    /**
     * Assigned anew by every initOrderActions call; the item click listener reads the tapped
     * button back from it, so it must be set before any tap.
     */
    lateinit var buttonsAdapter: MyOrderButtonsAdapter

    /**
     * Both views are reassigned each time a head view is inflated, so they point at the latest
     * head, not at earlier ones.
     */
    private var ivAlertIcon: ImageView? = null
    private var tvAlertMsg: TextView? = null

    /**
     * Read from the "PageArgKey" extra; while it is null or empty, loadData sends no request.
     */
    private var relationId: String? = null
    /**
     * Read from "PageArgKey1"; it is -1 when the extra is absent.
     */
    private var orderType: Int = 0

    /**
     * One list instance is reused: initOrderInfoTimes clears and refills it, and each new
     * OrderInfoAdapter is handed this same list.
     */
    private var orderInfoTimes: MutableList<String> = arrayListOf()

    /**
     * Passed to OrderHelper.handleActionCallBack below; cancel, pay and confirm reload the order
     * so the page shows its new state, while delete leaves the page because the order no longer
     * exists.
     */
    private val result = object : OrderHelper.OnActionResult{
        override fun onOrderCancel(position: Int) {
            loadData()
        }

        override fun onOrderPay(position: Int) {
            loadData()
        }

        override fun onOrderConfirm(position: Int) {
            loadData()
        }

        override fun onOrderDelete(position: Int) {
            popPage()
        }
    }

    /**
     * Built when the activity object is constructed, before onCreate, with this activity passed
     * both as context and as the second argument.
     */
    private val actionClickCallback = OrderHelper.handleActionCallBack(this, result, this)

    /**
     * Holds the last loaded order; it is null until the first response, and handleActionCallback
     * dereferences it with !!.
     */
    private var orderInfo: OrderInfo? = null

    override fun injectPresenter() {
        addPresenter(OrderMvp.Presenter())
    }

    override fun onBindLayout(): Int = R.layout.activity_order_details

    override fun doBusiness() {
        loadData()
    }

    override fun initView(savedInstanceState: Bundle?) {
        // The extra keys must match those written by startActivity in the companion object.
        relationId = intent.getStringExtra("PageArgKey")
        orderType = intent.getIntExtra("PageArgKey1", -1)
        if (TextUtils.isEmpty(relationId)) {
            popPage()
        }
    }

    override fun initListener() {
    }

    override fun onRefreshEvent() {
        loadData()
    }

    private fun loadData() {
        if (!TextUtils.isEmpty(relationId)) {
            // The result comes back through responseCallback, which only handles calls whose from
            // is 0.
            getPresenter(OrderMvp.Presenter::class.java).getOrderInfo(relationId!!, 0)
        }
    }

    private fun refreshView() {
        initDetailsView(orderInfo)
    }

    override fun responseCallback(from: Int, data: Any?, extro: Any?) {
        super.responseCallback(from, data, extro)
        if (from == 0) {
            // The refresh indicator is stopped before the view rebuild, so it ends even while the
            // sections are being rebuilt.
            stopRefresh()
            orderInfo = data as OrderInfo
            refreshView()
        }
    }

    /**
     * Errors also stop the refresh indicator; whether the error counts as handled is left to the
     * base class.
     */
    override fun responseError(throwable: Throwable, extro: Any?): Boolean {
        stopRefresh()
        return super.responseError(throwable, extro)
    }

    override fun getToolbarTitle(): String {
        return "订单详情"
    }

    private fun initDetailsView(orderInfo: OrderInfo?) {
        // Clearing first keeps repeated loads, such as pull-to-refresh or an action reload, from
        // stacking duplicate sections.
        findViewById<LinearLayout>(R.id.llOrderDetailsContent).removeAllViews()
        // These params give every section after the head a 10dp top gap; the head is added without
        // them and gets no margin.
        val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        params.topMargin = SizeUtils.dp2px(10f)
        orderInfo?.apply {
            orderStatus()
            findViewById<LinearLayout>(R.id.llOrderDetailsContent).addView(
                initHeadView(
                    this
                )
            )
            findViewById<LinearLayout>(R.id.llOrderDetailsContent).addView(
                initReceiverAddress(orderLogistics),
                params
            )
            findViewById<LinearLayout>(R.id.llOrderDetailsContent).addView(
                initOrderGoodsView(
                    this
                ), params
            )
            // A null discount list is shown as an empty list, and cost is formatted with
            // toPriceString for the pay total.
            findViewById<LinearLayout>(R.id.llOrderDetailsContent).addView(
                initOrderPriceDiscount(
                    orderDiscountList ?: emptyList(),
                    cost.toPriceString()
                ), params
            )
            findViewById<LinearLayout>(R.id.llOrderDetailsContent).addView(
                initOrderTimeInfo(
                    this
                ), params
            )
            findViewById<LinearLayout>(R.id.llOrderDetailsContent).addView(
                initOrderNotes(
                    this
                ), params
            )

            // Reads the orderInfo field rather than this receiver; refreshView passes that same
            // field, so both are the same object.
            initOrderActions()
        }

    }


    private fun initHeadView(
        orderInfo: OrderInfo
    ): View {
        // Status 3 swaps the default head for the waiting-for-goods layout; any other status keeps
        // layout_order_details_head.
        var view = LayoutInflater.from(contextObj).inflate(R.layout.layout_order_details_head, null)
         if(orderInfo.orderStatus() == 3){
             view = LayoutInflater.from(contextObj).inflate(R.layout.item_order_details_head_wait_goods, null)
        }
        tvAlertMsg = view.findViewById(R.id.tvOrderStatusMsg)
        if (orderInfo.orderStatus() == 3) {
            // For status 3 the message is the getTime duration formatted by DateUtilR.formatDuring
            // followed by the auto-receipt suffix; every other status shows orderStatusName().
            val time: String = DateUtilR.formatDuring(orderInfo.getTime)
            if (tvAlertMsg != null) {
                tvAlertMsg!!.setText(time + "后自动收货")
            }
        } else {
            if (tvAlertMsg != null) {
                tvAlertMsg!!.setText(orderInfo.orderStatusName())
            }
        }
        // The icon is set the same way for both head layouts; the null checks skip it when the
        // inflated layout lacks the view.
        ivAlertIcon = view.findViewById(R.id.ivOrderStatusIcon)
        val statusIcon: Drawable? = orderInfo.orderStatusIcon
        if (ivAlertIcon != null) {
            ivAlertIcon!!.setImageDrawable(statusIcon)
        }
        return view
    }

    private fun initReceiverAddress(orderDetailsAddress: OrderDetailsAddress?): View {
        val view: View =
            LayoutInflater.from(contextObj).inflate(R.layout.layout_order_details_address, null)
        val tvSelectAddress: TextView = view.findViewById(R.id.tvSelectAddress)
        val tvOrderAddress: TextView = view.findViewById(R.id.tvOrderAddress)
        val llOrderAddress: LinearLayout = view.findViewById(R.id.llOrderAddress)
        // Hides the select-address prompt and the more arrow, so the address shows as read-only
        // text.
        tvSelectAddress.visibility = View.GONE
        tvOrderAddress.visibility = View.VISIBLE
        llOrderAddress.visibility = View.VISIBLE
        // Only prov is followed by a space; city, area and street are joined with no separator,
        // and name and phone are separated by three spaces.
        tvOrderAddress.text =
            orderDetailsAddress!!.prov + " " + orderDetailsAddress.city + orderDetailsAddress.area + orderDetailsAddress.street
        view.findViewById<TextView>(R.id.tvOrderReceiverPhone).text =
            orderDetailsAddress.name + "   " + orderDetailsAddress.phone
        view.findViewById<ImageView>(R.id.ivOrderAddressMore).visibility = View.GONE
        return view
    }

    private fun initOrderGoodsView(orderDetails: OrderInfo): View {
        val view: View =
            LayoutInflater.from(contextObj).inflate(R.layout.layout_order_details_goods, null)
        val rv: RecyclerView = view.findViewById(R.id.rvOrderDetailsGoods)
        rv.setLayoutManager(LinearLayoutManager(contextObj))
        // Adds a RecycleViewDecoration built with the color_ececec colour to the goods list.
        rv
            .addItemDecoration(
                RecycleViewDecoration(
                    contextObj,
                    0,
                    1f,
                    contextObj
                        .getCompatColor(R.color.color_ececec)
                )
            )
        var adapter =
            MyOrderGoodsAdapter(orderDetails.orders)
        rv.setAdapter(adapter)
        adapter
            .setOnItemClickListener(object : OnItemClickListener {
                override fun onItemClick(
                    adapter: BaseQuickAdapter<*, *>,
                    view: View,
                    position: Int
                ) {
                    // goods items have no click action
                }

            })
        val llOrderDetailsGoodsAction: ConstraintLayout = view.findViewById(R.id.llOrderDetailsGoodsAction)
        val tvOrderDetailsGoodsAction: TextView = view.findViewById(R.id.tv_item_order_details)
        // An empty or null orderBtnAlertTxt hides the whole action row; the text is still assigned
        // either way.
        val txt = orderDetails.orderBtnAlertTxt
        if (TextUtils.isEmpty(txt)) {
            llOrderDetailsGoodsAction.visibility = View.GONE
        } else {
            llOrderDetailsGoodsAction.visibility = View.VISIBLE
        }
        tvOrderDetailsGoodsAction.text = txt

        tvOrderDetailsGoodsAction.setOnClickListener({
            // Either of the two after-sale labels leads to an application: status 2 opens the
            // refund page with mode 1, other statuses open the after-sale application. Any other
            // label opens the after-sale details page.
            if (txt == "申请售后" || txt == "退款") {
                if (orderDetails.status == 2) { // 申请退款
                    OrderApplyRefundActivity.startActivity(contextObj, orderDetails, 1)
                } else {
                    OrderApplySaleActivity.startActivity(this@OrderDetailsActivity, orderDetails)
                }
            } else {// 进入售后详情页
                OrderAfterSaleDetailActivity.startActivity(contextObj, orderDetails)
            }
        })

        return view
    }

    private fun initOrderPriceDiscount(
        orderDiscount: List<OrderDiscount>,
        costMoney: String
    ): View {
        val view: View = LayoutInflater.from(contextObj)
            .inflate(R.layout.layout_order_details_goods_prices, null)
        val rvDetailsPrices: RecyclerView = view.findViewById(R.id.rvDetailsPrices)
        rvDetailsPrices.setLayoutManager(LinearLayoutManager(contextObj))
        // The discount rows come from OrderDiscountPriceAdapter, and the paid total goes into the
        // TextUnitPrice view.
        rvDetailsPrices.setAdapter(OrderDiscountPriceAdapter(orderDiscount))
        val tvPayPrice: TextUnitPrice = view.findViewById(R.id.tvPayPrice)
        tvPayPrice.setPrice(costMoney)
        return view
    }

    /**
     * Replaced by a new adapter on every rebuild.
     */
    private var orderTimesInfoAdapter : OrderInfoAdapter?=null

    private fun initOrderTimeInfo(orderDetails: OrderInfo): View {
        val view = LayoutInflater.from(contextObj).inflate(
            R.layout.item_order_details_info, null
        )
        var recyclerView =view.findViewById<RecyclerView>(R.id.rcv_order_details_record)
        recyclerView.layoutManager = LinearLayoutManager(contextObj)
        initOrderInfoTimes(orderDetails)
        orderTimesInfoAdapter =OrderInfoAdapter(orderInfoTimes)
        recyclerView.adapter = orderTimesInfoAdapter
        return view
    }

    /**
     * Rows are added in a fixed order, and each only when its value is set: timestamps above 0,
     * payType other than -1. An order with only relationId and createTime set yields two rows.
     */
    private fun initOrderInfoTimes(orderDetails: OrderInfo) {
        orderInfoTimes.clear()
        if (!TextUtils.isEmpty(orderDetails.relationId)) orderInfoTimes.add("订单编号：" + orderDetails.relationId)
        if (orderDetails.createTime > 0) orderInfoTimes.add("下单时间：" + orderDetails.createTime.formatTime())
        if (orderDetails.payType != -1) orderInfoTimes.add("支付方式：" + orderDetails.payTypeName())
        if (orderDetails.shutTime > 0) orderInfoTimes.add("关闭时间：" + orderDetails.shutTime.formatTime())
        if (orderDetails.deliverTime > 0) orderInfoTimes.add("发货时间：" + orderDetails.deliverTime.formatTime())
        if (orderDetails.payTime > 0) orderInfoTimes.add("成交时间：" + orderDetails.payTime.formatTime())
    }

    private fun initOrderNotes(orderInfo: OrderInfo): View {
        if (TextUtils.isEmpty(orderInfo.commentUser)) {
            // This writes the placeholder into the OrderInfo itself, so the counter below then
            // reads 1/100 instead of 0/100.
            orderInfo.commentUser ="无"
        }

        val view = LayoutInflater.from(contextObj).inflate(
            R.layout.layout_order_details_notes, null
        )
        val etRemark = view.findViewById<AutoCompleteTextView>(R.id.tvOrderGoodsRemark)
        val htRemarkNumber = view.findViewById<TextView>(R.id.tvOrderGoodsRemarkNumber)
        // The counter shows the note length over a 100 limit; a 12-character note shows 12/100.
        htRemarkNumber.setText(orderInfo.commentUser.length.toString() + "/100")
        etRemark.setText(orderInfo.commentUser)
        // Disabling the field makes the note read-only on this page.
        etRemark.setEnabled  (false)
        return view
    }

    private fun initOrderActions() {
        if (orderInfo != null) {
            // The buttons depend only on the order status, through OrderHelper.getActionButtons.
            var buttonLabels: MutableList<OrderActionButton> = OrderHelper.getActionButtons(orderInfo!!.orderStatus()).toMutableList()
            //计算span
            var spanCount = if(!buttonLabels.isEmpty()) {buttonLabels.size } else 1
            // One span per button puts all buttons in a single row, so three buttons give three
            // spans. With no buttons the count falls back to 1, because GridLayoutManager rejects
            // a span count below 1.
            var layoutManager = GridLayoutManager(contextObj, spanCount)
            layoutManager.setReverseLayout(true)
            // This list lives in the activity layout, outside llOrderDetailsContent, so
            // removeAllViews does not remove it; only its layout manager and adapter are replaced.
            val rcvOrderActions: RecyclerView = findViewById(R.id.rcvOrderActions)
            rcvOrderActions.setLayoutManager(layoutManager)
            buttonsAdapter = MyOrderButtonsAdapter(buttonLabels, true)
            buttonsAdapter.setOnItemClickListener(object : OnItemClickListener {
                override fun onItemClick(
                    adapter: BaseQuickAdapter<*, *>,
                    view: View,
                    position: Int
                ) {
                    val item: OrderActionButton =
                        buttonsAdapter.getItem(position)
                    // No position is passed, so the action handlers get the default of -1.
                    handleActionCallback(item);
                }
            })
            rcvOrderActions.adapter = buttonsAdapter
        }
    }

    /**
     * Maps the button's action to the matching OrderHelper callback, always passing the current
     * orderInfo. An action that matches no branch does nothing.
     */
    private fun handleActionCallback(actionButton: OrderActionButton, position: Int =-1) {
        when (actionButton.action) {
            OrderHelper.OrderActions.ContactService -> actionClickCallback.onContactService(position, orderInfo!!)
            OrderHelper.OrderActions.OrderCancel -> actionClickCallback.onOrderCancel(position, orderInfo!!)
            OrderHelper.OrderActions.OrderPay -> actionClickCallback.onOrderPay(position, orderInfo!!)
            OrderHelper.OrderActions.ViewLogistics -> actionClickCallback.onViewLogistics(position, orderInfo!!)
            OrderHelper.OrderActions.OrderConfirm -> actionClickCallback.onOrderConfirm(position, orderInfo!!)
            OrderHelper.OrderActions.OrderEvaluate -> actionClickCallback.onOrderEvaluate(position, orderInfo!!)
            OrderHelper.OrderActions.OrderDelete -> actionClickCallback.onOrderDelete(position, orderInfo!!)
        }
    }

    companion object {
        @JvmStatic
        fun startActivity(mContext: Context, relationNo: String, type: Int) {
            val intent = Intent()
            intent.setClass(mContext, OrderDetailsActivity::class.java)
            intent.putExtra("PageArgKey", relationNo)
            intent.putExtra("PageArgKey1", type)
            mContext.startActivity(intent)
        }
    }
}
