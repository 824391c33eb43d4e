/*
 * Turns an order's or after-sale record's status code into a list of action buttons, and supplies
 * the handlers that run when those buttons are tapped. A status code picks a list of action ids.
 * Each id is both the button's action value and the index of its title in a string array read from
 * resources. The handler factories wrap the caller's view in a dialog delegate, ask the user to
 * confirm where needed, and send the request through the order presenter with a request code and
 * the row position. When the delegate gets that code back, they tell the screen which row changed
 * and post an UpdateOrderList event.
 */
package com.aldero.shop.app.utils

import android.annotation.SuppressLint
import androidx.lifecycle.LifecycleOwner
import com.afollestad.materialdialogs.utils.MDUtil
import com.blankj.rxbus.RxBus
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.Utils
import com.aldero.shop.app.R
import com.aldero.shop.app.dialog.OrderPayPop
import com.aldero.shop.app.dialog.RequestCustomerInfoPop
import com.aldero.shop.app.ui.activity.order.MyOrderLogisticsActivity
import com.aldero.shop.app.ui.activity.order.OrderAfterSaleDetailActivity
import com.aldero.shop.app.ui.activity.order.OrderGoodsEvaluateActivity
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupType
import com.mivemex.base.dialog.DialogMvpViewDelegate
import com.mivemex.base.entity.OrderActionButton
import com.mivemex.base.entity.OrderInfo
import com.mivemex.base.event.BaseEvent
import com.mivemex.base.event.Events
import com.mivemex.base.helper.DialogHelper
import com.mivemex.base.mvp.model.OrderMvp
import com.mivemex.base.mvp.view.BaseMvpView
import com.mivemex.common.pay.PayUtil

@SuppressLint("StaticFieldLeak")
object OrderHelper {

    /**
     * Titles for order actions, indexed by the OrderActions ids, so the resource array must list
     * them in id order from 0 to 6.
     */
    private val orderAllActionsName: Array<String>
    /**
     * Titles for after-sale actions, indexed by the AfterActions ids from 0 to 4 in the same way.
     */
    private val orderAllAfterActionsName: Array<String>

    /**
     * Runs once, on first use of the object, reading both arrays from the application's resources;
     * every later lookup reuses those arrays.
     */
    init {
        orderAllActionsName = Utils.getApp().resources.getStringArray(R.array.order_all_actions_name)
        orderAllAfterActionsName = Utils.getApp().resources.getStringArray(R.array.order_all_sale_actions_name)
    }

    /**
     * Each status list fixes which buttons an order shows and in what order. The ids double as
     * indexes into orderAllActionsName, so a new id needs a matching array entry or the title
     * lookup throws ArrayIndexOutOfBoundsException.
     */
    object OrderActions {

        const val ContactService = 0
        const val OrderCancel = 1
        const val OrderPay = 2
        const val ViewLogistics = 3
        const val OrderConfirm = 4
        const val OrderEvaluate = 5
        const val OrderDelete = 6

        /**
         * 待支付
         */
        val actionsWaitPay = listOf(ContactService, OrderCancel, OrderPay)
        /**
         * 待发货
         */
        val actionsWaitSend = listOf(ContactService)
        /**
         * 待收货
         */
        val actionsWaitConfirm = listOf(ContactService, ViewLogistics, OrderConfirm)
        /**
         * 待评价
         */
        val actionsWaitElevation = listOf(ContactService, ViewLogistics, OrderEvaluate)
        /**
         * 取消、退款、以拒绝
         */
        val actionsCancel = listOf(OrderDelete, ContactService)
        /**
         * 已完成
         */
        val actionFinish = listOf(OrderDelete)
    }

    /**
     * These ids share values with OrderActions but index a different title array, so 1 means
     * cancel for an order and view detail for an after-sale record.
     */
    object AfterActions {

        const val ContactService = 0
        const val ViewAftermarketDetail = 1
        const val DeleteRecord = 2
        const val FillExpressNumber = 3//填写快递单号
        const val AfterMarketUndo = 4//撤销售后

        val actionsOver = listOf(ContactService, DeleteRecord)

        val actionsReturnGoods = listOf(ContactService)

        val actionsProcessIngList = listOf(ContactService, ViewAftermarketDetail)

        /**
         * On the detail screen the undo button comes before contact service; the list screen shows
         * contact service then view detail instead.
         */
        val actionsProcessIngDetails = listOf(AfterMarketUndo, ContactService)

        val actionsOther = listOf(ContactService)
    }

    /**
     * Statuses 1 to 6 each map to one shared list. Any other value, 0 included, gives an empty
     * list, so that order gets no buttons.
     */
    private fun getActions(orderStatus: Int) = when (orderStatus) {
        1 -> OrderActions.actionsWaitPay//待支付
        2 -> OrderActions.actionsWaitSend
        3 -> OrderActions.actionsWaitConfirm//3.待收货
        4 -> OrderActions.actionsWaitElevation//4.待评价
        5 -> OrderActions.actionFinish
        6 -> OrderActions.actionsCancel
        else -> emptyList()
    }

    /**
     * Example: status 3 gives ids 0, 3 and 4, so three buttons titled with array entries 0, 3 and
     * 4, each carrying its id as action.
     */
    fun getActionButtons(orderStatus: Int): List<OrderActionButton> {
        val actions = getActions(orderStatus)
        return actions.map {
            val actionButton = OrderActionButton()
            actionButton.title = orderAllActionsName[it]
            actionButton.action = it
            actionButton
        }
    }

    /**
     * Status 1 depends on isFormList, and 2 and 4 have their own lists. Every other value, 3
     * included, falls back to contact service only, so an after-sale record always gets at least
     * one button. The chosen list is copied before use.
     */
    private fun getSaleActions(orderSaleStatus: Int, isFormList: Boolean) = when (orderSaleStatus) {
        1 -> if (isFormList) AfterActions.actionsProcessIngList else AfterActions.actionsProcessIngDetails
        2 -> AfterActions.actionsReturnGoods
        4 -> AfterActions.actionsOver
        else -> AfterActions.actionsOther
    }.toMutableList()

    /**
     * Returns a mutable list, so a caller may add or remove buttons; for status 4 it holds contact
     * service, then delete record.
     */
    fun getSaleActionButtons(orderSaleStatus: Int, isFormList: Boolean): List<OrderActionButton> {
        val actions = getSaleActions(orderSaleStatus, isFormList)
        return actions.map {
            val actionButton = OrderActionButton()
            actionButton.title = orderAllAfterActionsName[it]
            actionButton.action = it
            actionButton
        }.toMutableList()
    }

    /**
     * Screen-side hooks called with the row position after a request succeeds, so the list can
     * update that row. Contact, logistics and evaluate have no hook here because they only open
     * other screens.
     */
    interface OnActionResult {

        fun onOrderPay(position: Int)

        fun onOrderCancel(position: Int)

        fun onOrderConfirm(position: Int)

        fun onOrderDelete(position: Int)
    }

    /**
     * Screen-side hooks called with the row position after an after-sale request succeeds.
     */
    interface OnSaleActionResult {

        fun onUndoApplySale(position: Int)

        fun onDeleteRecord(position: Int)
    }

    /**
     * Builds a fresh handler on each call; owner is handed to the confirm dialogs and may be null.
     */
    fun handleActionCallBack(baseMvpView: BaseMvpView, result: OnActionResult, owner: LifecycleOwner? = null): OnActionCallback {
        return object : OnActionCallback {

            /**
             * The presenter answers to this delegate. Each request sends a code (1000 cancel, 1001
             * delete, 1002 confirm receipt) and the row position, and responseCallback gets both
             * back as from and extro. The codes here and in the private request methods must stay
             * equal, or the screen never hears of the result.
             */
            val mvpView: DialogMvpViewDelegate = object : DialogMvpViewDelegate(baseMvpView) {

                override fun responseCallback(from: Int, data: Any?, extro: Any?) {
                    // Base handling runs first for every code; codes not listed below get nothing
                    // more here.
                    super.responseCallback(from, data, extro)
                    when (from) {
                        1000 -> {
                            result.onOrderCancel(extro as Int)
                            // UpdateOrderList goes out only after the list callback, so other screens
                            // refresh after this one has updated its row.
                            RxBus.getDefault().post(BaseEvent(Events.Code.UpdateOrderList), Events.Tags.commonEvent)
                        }
                        1001 -> {
                            result.onOrderDelete(extro as Int)
                            RxBus.getDefault().post(BaseEvent(Events.Code.UpdateOrderList), Events.Tags.commonEvent)
                        }
                        1002 -> {
                            result.onOrderConfirm(extro as Int)
                            RxBus.getDefault().post(BaseEvent(Events.Code.UpdateOrderList), Events.Tags.commonEvent)
                        }
                    }
                }
            }

            private fun cancelOrder(relationNo: String, position: Int) {
                mvpView.getPresenter(OrderMvp.Presenter::class.java).cancelOrder(relationNo, 1000, position)
            }

            private fun deleteOrder(relationNo: String, position: Int) {
                mvpView.getPresenter(OrderMvp.Presenter::class.java).deleteOrder(relationNo, 1001, position)
            }

            private fun receiptOrder(relationNo: String, position: Int) {
                mvpView.getPresenter(OrderMvp.Presenter::class.java).receiptOrder(relationNo, 1002, position)
            }

            /**
             * Only payment success is handled here: it shows a toast, updates the row through
             * onOrderPay and posts the refresh event.
             */
            private fun showPayDialog(orderInfo: OrderInfo, position: Int) {
                val payPop = OrderPayPop(mvpView,
                        orderInfo.relationId,
                        orderInfo.cost,
                        object : PayUtil.IPayResultCallback() {

                            override fun success() {
                                mvpView.showToast("支付成功")
                                result.onOrderPay(position)
                                RxBus.getDefault().post(BaseEvent(Events.Code.UpdateOrderList), Events.Tags.commonEvent)
                            }
                        })
                DialogHelper.showCustomPopup(payPop)
            }

            /**
             * Opens a centred customer-info popup for the order; no request code is involved.
             */
            override fun onContactService(position: Int, orderInfo: OrderInfo) {
                val customerDialog = RequestCustomerInfoPop(baseMvpView, order = orderInfo)
                DialogHelper.showCustomPopup(customerDialog, popupType = PopupType.Center)
            }

            override fun onOrderCancel(position: Int, orderInfo: OrderInfo) {
                // Nothing is sent until the user confirms; contextObj must be non-null, as !!
                // throws otherwise.
                DialogHelper.showSimpleCommonDialog(mvpView.contextObj!!,
                        messageTxt = mvpView.contextObj!!.getString(R.string.res_cancel_order_ask),
                        positiveClick = {
                            cancelOrder(orderInfo.relationId, position)
                        },
                        owner = owner)
            }

            override fun onOrderPay(position: Int, orderInfo: OrderInfo) {
                showPayDialog(orderInfo, position)
            }

            override fun onViewLogistics(position: Int, orderInfo: OrderInfo) {
                // Orders without goods do nothing; otherwise the first item's image is passed
                // along with relationId to the logistics screen.
                if (orderInfo.orders.isNotEmpty()) {
                    val image = orderInfo.orders[0].image
                    MyOrderLogisticsActivity.startActivity(mvpView.contextObj, image, orderInfo.relationId)
                }
            }

            override fun onOrderConfirm(position: Int, orderInfo: OrderInfo) {
                // Orders with an orderSale get a message about the after-sale being closed, and
                // others get a reminder to check the goods; either way, confirming sends request
                // 1002.
                val content = if (orderInfo.orderSale != null) {
                    "此订单存在售后，确认收货后将自动关闭售后"
                } else {
                    "请收到商品检查无误后在确认收货"
                }
                DialogHelper.showSimpleCommonDialog(mvpView.contextObj!!,
                        messageTxt = content,
                        positiveClick = {
                            receiptOrder(orderInfo.relationId, position)
                        },
                        owner = owner)
            }

            /**
             * position is not used; the evaluation screen gets only relationId.
             */
            override fun onOrderEvaluate(position: Int, orderInfo: OrderInfo) {
                OrderGoodsEvaluateActivity.startActivity(mvpView.contextObj, orderInfo.relationId)
            }

            override fun onOrderDelete(position: Int, orderInfo: OrderInfo) {
                DialogHelper.showSimpleCommonDialog(mvpView.contextObj!!,
                        messageTxt = mvpView.contextObj!!.getString(R.string.res_delete_order_ask),
                        positiveClick = {
                            deleteOrder(orderInfo.relationId, position)
                        },
                        owner = owner)
            }
        }
    }

    /**
     * Follows the same pattern as handleActionCallBack, with request code 3001 for deleting a
     * record and 3002 for undoing an after-sale application.
     */
    fun handleSaleActionCallBack(baseMvpView: BaseMvpView,
                                 result: OnSaleActionResult,
                                 owner: LifecycleOwner? = null): OnSaleActionCallback {
        return object : OnSaleActionCallback {

            val mvpView: DialogMvpViewDelegate = object : DialogMvpViewDelegate(baseMvpView) {

                // Both successful results update the row and post the same refresh event,
                // UpdateOrderList, as order actions.
                override fun responseCallback(from: Int, data: Any?, extro: Any?) {
                    super.responseCallback(from, data, extro)
                    when (from) {
                        3001 -> {
                            result.onDeleteRecord(extro as Int)
                            RxBus.getDefault().post(BaseEvent(Events.Code.UpdateOrderList), Events.Tags.commonEvent)
                        }
                        3002 -> {
                            result.onUndoApplySale(extro as Int)
                            RxBus.getDefault().post(BaseEvent(Events.Code.UpdateOrderList), Events.Tags.commonEvent)
                        }
                    }
                }
            }

            override fun onContactService(position: Int, orderInfo: OrderInfo) {
                val customerDialog = RequestCustomerInfoPop(baseMvpView, order = orderInfo)
                DialogHelper.showCustomPopup(customerDialog, popupType = PopupType.Center)
            }

            override fun onViewDetails(position: Int, orderInfo: OrderInfo) {
                // Passes the whole orderInfo to the detail screen, using the caller's context
                // directly.
                OrderAfterSaleDetailActivity.startActivity(baseMvpView.contextObj, orderInfo)
            }

            /**
             * After an XPopup confirm, deletes by the order's relationId; the reply arrives as
             * code 3001.
             */
            override fun onDeleteRecord(position: Int, orderInfo: OrderInfo) {
                XPopup.Builder(baseMvpView.contextObj)
                        .asConfirm("提示", "确认删除？") {
                            mvpView.getPresenter(OrderMvp.Presenter::class.java)
                                    .delAfterSalesOrder(orderInfo.relationId, 3001, position)
                        }
                        .show()
            }

            override fun onFillExpressNumber(position: Int, orderInfo: OrderInfo) {
                ToastUtils.showLong("填写退货快递单号")
            }

            /**
             * Unlike delete, this sends the after-sale id, so orderInfo.orderSale must be non-null
             * or !! throws when the user confirms.
             */
            override fun onUndoApplySale(position: Int, orderInfo: OrderInfo) {
                XPopup.Builder(baseMvpView.contextObj)
                        .asConfirm("提示", "确认撤销售后？") {
                            mvpView.getPresenter(OrderMvp.Presenter::class.java)
                                    .cancelAfterMarket(orderInfo.orderSale!!.id, 3002, position)
                        }
                        .show()
            }
        }
    }

    /**
     * Declares one method for each of the seven OrderActions ids; routing a button's action value
     * to the matching method is up to the caller.
     */
    interface OnActionCallback {
        fun onContactService(position: Int, orderInfo: OrderInfo)

        fun onOrderCancel(position: Int, orderInfo: OrderInfo)

        fun onViewLogistics(position: Int, orderInfo: OrderInfo)

        fun onOrderPay(position: Int, orderInfo: OrderInfo)

        fun onOrderConfirm(position: Int, orderInfo: OrderInfo)

        fun onOrderEvaluate(position: Int, orderInfo: OrderInfo)

        fun onOrderDelete(position: Int, orderInfo: OrderInfo)
    }

    /**
     * Declares one method for each of the five AfterActions ids, routed by the caller in the same
     * way.
     */
    interface OnSaleActionCallback {
        fun onContactService(position: Int, orderInfo: OrderInfo)

        fun onViewDetails(position: Int, orderInfo: OrderInfo)

        fun onDeleteRecord(position: Int, orderInfo: OrderInfo)

        fun onFillExpressNumber(position: Int, orderInfo: OrderInfo)

        fun onUndoApplySale(position: Int, orderInfo: OrderInfo)
    }
}
