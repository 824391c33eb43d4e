/*
 * Collects an after-sale application for one order (refund, exchange, or return and refund) and
 * submits it. The order and the after-sale type arrive as intent extras under PageArgKey and
 * PageArgKey1, and the matching injector writes them into the orderInfo and orderSaleType fields.
 * initView closes the page if no order arrived, then shows the order's goods and the most that can
 * be refunded. The goods-status picker sets arrivalIndex, and the reason picker sets reason; the
 * reason picker opens only after a goods status exists. Submitting checks both values, builds an
 * ApplyAfterSale and sends it under request tag 0. The tag-0 response shows a toast and closes the
 * page.
 */
package com.aldero.shop.app.ui.activity.order

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ToastUtils
import com.aldero.shop.app.R
import com.aldero.shop.app.adapters.my.MyOrderGoodsAdapter
import com.aldero.shop.app.weight.GoodsAfterSalePop
import com.mivemex.base.entity.ApplyAfterSale
import com.mivemex.base.entity.OrderInfo
import com.mivemex.base.helper.DialogHelper
import com.mivemex.base.mvp.base.BaseMvpActivity
import com.mivemex.base.mvp.model.OrderMvp
import com.mivemex.library_tool.tools.StringUtil
import kotlinx.android.synthetic.main.activity_apply_refund.*

class OrderApplyRefundActivity : BaseMvpActivity() {

    // Type 1 gives the refund title, type 2 the exchange title, and any other value the
    // return-and-refund title.
    override fun getToolbarTitle(): String {
        return when (orderSaleType) {
            1 -> {
                "申请退款"
            }

            2 -> {
                "换货"
            }

            else -> {
                "申请退货退款"
            }
        }
    }

    companion object{
        @JvmStatic
        fun startActivity(mContext : Context,orderInfo : OrderInfo,refundType : Int){
            // These extra keys must match the ones the injector reads back, or the page opens with
            // no order and closes itself.
            mContext.startActivity(Intent().apply {
                setClass(mContext,OrderApplyRefundActivity::class.java)
                putExtra("PageArgKey",orderInfo)
                putExtra("PageArgKey1",refundType)
            })
        }
    }

    // @JvmField turns these into plain fields that the injector can assign directly.
    @JvmField
    var orderInfo : OrderInfo? = null

    /**
     * 售后类型
     */
    @JvmField
    var orderSaleType : Int = 0

    // The ? is replaced in initView with the money unit followed by the formatted order cost, so
    // the hint shows the largest refund.
    private var alertMoney : String = "金额不可修改，最高可退?，最终退款金额以卖家审核为准"

    lateinit var myOrderGoodsAdapter: MyOrderGoodsAdapter

    override fun injectPresenter() {
        addPresenter(OrderMvp.Presenter())
    }

    override fun onBindLayout(): Int {
        return R.layout.activity_apply_refund
    }

    override fun initListener() {
        // All three views send their clicks to onDebouncingClick.
        applyDebouncingClickListener(*arrayOf<View>(itemRefundGoodsStatus, itemRefundReason,tvApplyRefundSubmit))
    }

    /**
     * 货物状态下标，-1 表示尚未选择
     */
    private var arrivalIndex : Int = -1
    override fun initView(savedInstanceState: Bundle?) {
        // When no order was passed, the page closes and the rest is skipped; the later !! on
        // orderInfo depend on this early return.
        orderInfo ?: let {
            popPage()
            return
        }
        // Starts empty and is attached to the application as its images on submit.
        refundPhotos = mutableListOf()

        rvRefundGoods.layoutManager = LinearLayoutManager(getContextObj())

        val orders = orderInfo!!.orders
        myOrderGoodsAdapter = MyOrderGoodsAdapter(orders)
        rvRefundGoods.adapter = myOrderGoodsAdapter
        tvRefundPrice.setPrice(StringUtil.formatPrice(orderInfo!!.cost))
        alertMoney = alertMoney.replace("?",resources.getString(R.string.money_unit) + StringUtil.formatPrice(orderInfo!!.cost),false)
        tvApplyRefundAlert.text = alertMoney

        // When the order status is 2, the goods status is preset to index 0 and its row and
        // divider are hidden, so the user never picks it. Otherwise arrivalIndex stays -1 until a
        // choice is made.
        if (orderInfo!!.status == 2){
            arrivalIndex = 0
            itemRefundGoodsStatus!!.visibility = View.GONE
            viewDivider!!.visibility = View.GONE
        }else{
            itemRefundGoodsStatus!!.visibility = View.VISIBLE
            viewDivider!!.visibility = View.VISIBLE
        }
    }

    /**
     * 选择物流状态
     */
    private var afterSalePop : GoodsAfterSalePop? = null
    private var afterSaleReasonPop : GoodsAfterSalePop? = null
    private fun showSelectLogisticsStatus() {
        // The popup is built on first use and reused afterwards, so its listener keeps reading the
        // same list of status strings.
        if (afterSalePop == null){
            val stringArray =
                resources.getStringArray(R.array.sale_order_goods_logistics_status)
            val goodsStatus = stringArray.toList()
            afterSalePop = GoodsAfterSalePop(getContextObj(),goodsStatus,"请选择货物状态")
            afterSalePop?.setOnGoodsAfterSaleListener(object : GoodsAfterSalePop.OnGoodsAfterSaleListener{
                override fun onSelectGoodsAfterSaleListener(position: Int) {
                    itemRefundGoodsStatus!!.setContent(goodsStatus[position])
                    // Positions 0 and 1 keep their value, and any other position resets to -1. For
                    // example, picking position 2 sets -1, and the next submit is refused.
                    arrivalIndex = when(position){
                        0 -> {
                            0
                        }
                        1 -> {
                            1
                        }
                        else -> {
                            -1
                        }
                    }
                }
            })
        }
        DialogHelper.showCustomPopup(afterSalePop!!)
    }

    private var reason : String? = null
    private fun showRefundReasonStatus() {
        // This popup is also built once and reused.
        if (afterSaleReasonPop == null){
            val stringArray =
                resources.getStringArray(R.array.sale_order_reason_received)
            val goodsReason = stringArray.toList()
            afterSaleReasonPop = GoodsAfterSalePop(getContextObj(),goodsReason,"请选择退款原因")
            afterSaleReasonPop?.setOnGoodsAfterSaleListener(object : GoodsAfterSalePop.OnGoodsAfterSaleListener{
                override fun onSelectGoodsAfterSaleListener(position: Int) {
                    // The selected display string itself is stored and later sent as the reason.
                    reason = goodsReason[position]
                    itemRefundReason.setContent(reason)
                }
            })
        }
        DialogHelper.showCustomPopup(afterSaleReasonPop!!)
    }

    override fun doBusiness() {
    }

    private fun requestSystemAfterSale() {
        // This check gates the reason picker, so a reason can only be picked after a goods status
        // exists.
        if (arrivalIndex == -1){
            ToastUtils.showShort("请先设置货物状态")
            return
        }
        showRefundReasonStatus()
    }

    /**
     * 申请凭证
     */
    private var refundPhotos : MutableList<String>? = null
    override fun onDebouncingClick(view: View) {
        when(view.id){
            R.id.itemRefundGoodsStatus->{
                showSelectLogisticsStatus()
            }
            R.id.itemRefundReason -> {
                requestSystemAfterSale()
            }
            R.id.tvApplyRefundSubmit -> {
                commitApplyAfterSale()
            }
        }
    }

    private fun commitApplyAfterSale() {
        // The goods status is checked before the reason, and each missing value shows its own
        // toast and stops the submit.
        if (arrivalIndex == -1){
            ToastUtils.showShort("请先设置货物状态")
            return
        }
        if (reason == null){
            ToastUtils.showShort("请设置退货原因")
            return
        }

        val comment = etRefundContent!!.text.toString()
        // The status index and type are sent as strings; for example, arrivalIndex 1 and type 2
        // become "1" and "2".
        val applyAfterSale = ApplyAfterSale(orderInfo!!.relationId,""+arrivalIndex,orderSaleType.toString(),reason!!)
        applyAfterSale.setImages(refundPhotos)
        applyAfterSale.setComment(comment)
        // Tag 0 routes the response to the success branch in responseCallback.
        getPresenter(OrderMvp.Presenter::class.java).applyAfterSale(applyAfterSale,0)
    }

    override fun responseCallback(from: Int, data: Any?, extro: Any?) {
        super.responseCallback(from, data, extro)
        when(from){
            0 -> {
                ToastUtils.showShort("申请售后成功")
                popPage()
            }
        }
    }

    // Pull-to-refresh is off because the form has nothing to reload.
    override fun canRefresh(): Boolean {
        return false
    }

    override fun enableSupportScroll(): Boolean {
        return false
    }

}
