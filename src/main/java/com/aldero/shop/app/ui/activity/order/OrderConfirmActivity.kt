/*
 * Order confirmation screen, launched with the goods to order, a server preview of prices and
 * coupons, and a flag marking a shopping-cart checkout. initView draws the goods, coupon, discount
 * rows and total from that preview, and doBusiness fetches the user's addresses. A default
 * address, a picked address, a coupon choice or a tap on the currency checkbox each go through
 * commitSelectShopCartGoods to ask for a new preview. Every presenter reply comes back through
 * responseCallback, routed by its request code. Confirming builds the order for the cart or for a
 * single product, then shows the payment popup, which closes the screen on any outcome.
 */
package com.aldero.shop.app.ui.activity.order

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.CheckBox
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.aldero.shop.app.R
import com.aldero.shop.app.adapters.decoration.RecycleViewDecoration
import com.aldero.shop.app.adapters.my.MyOrderGoodsAdapter
import com.aldero.shop.app.adapters.my.OrderDiscountPriceAdapter
import com.aldero.shop.app.dialog.OrderPayPop
import com.aldero.shop.app.weight.GoodsSelectCouponPop
import com.lxj.xpopup.core.BasePopupView
import com.mivemex.base.entity.Coupon
import com.mivemex.base.entity.CreateOrderData
import com.mivemex.base.entity.OrderDiscount
import com.mivemex.base.entity.OrderGoodsInfo
import com.mivemex.base.entity.OrderInfo
import com.mivemex.base.entity.PreviewOrder
import com.mivemex.base.entity.PreviewOrderCoupon
import com.mivemex.base.entity.ReceiveAddress
import com.mivemex.base.event.BaseEvent
import com.mivemex.base.event.Events
import com.mivemex.base.extention.toPriceString
import com.mivemex.base.helper.DialogHelper
import com.mivemex.base.mvp.base.BaseMvpActivity
import com.mivemex.base.mvp.model.OrderMvp
import com.mivemex.base.mvp.model.UserMvp
import com.mivemex.base.route.RouterHelper
import com.mivemex.common.pay.PayUtil
import com.mivemex.library_tool.tools.SimpleTextWatcher
import kotlinx.android.synthetic.main.activity_order_confirm.*

/**
 * 订单确认页
 */
class OrderConfirmActivity : BaseMvpActivity() {

    companion object {
        /**
         * Request code that onActivityResult matches to recognise the address picker's result;
         * PARAMS_ADDRESS is the extra key that result is read under.
         */
        const val REQUEST_SELECT_ADDRESS = 153
        const val PARAMS_ADDRESS = "SELECT_ADDRESS"
        @JvmStatic
        @JvmOverloads
        fun startActivity(
            mContext: Context,
            orderInfo: OrderInfo?,
            previewOrderCoupon: PreviewOrderCoupon?,
            isShopCart: Boolean = false
        ) {
            val intent = Intent()
            intent.setClass(mContext, OrderConfirmActivity::class.java)
            intent.putExtra("PageArgKey", orderInfo)
            intent.putExtra("PageArgKey1", previewOrderCoupon)
            intent.putExtra("PageArgKey2", isShopCart)
            mContext.startActivity(intent)
        }
    }

    // orderInfo.orders is the source for the goods list, every preview request and order creation;
    // being lateinit, reading it before injection throws.
    @Autowired(name = "PageArgKey")
    lateinit var orderInfo: OrderInfo

    // Replaced by each preview reply, so the coupon text, discount rows and the cost sent to the
    // payment popup always follow the latest preview.
    @Autowired(name = "PageArgKey1")
    lateinit var previewOrderCoupon: PreviewOrderCoupon

    // @JvmField exposes a plain field, which the injector both reads as a default and assigns.
    @JvmField
    @Autowired(name = "PageArgKey2")
    var isShopCart = false

    // Request codes handed to the presenters and returned as `from` in responseCallback; they must
    // stay distinct or replies would take the wrong branch.
    private var API_CALL_PAY = 0
    private val API_CALL_PREVIEW_ORDER = 1
    private val API_CALL_RECEIVE_ADDRESS = 2
    // Cached coupon popup, set back to null on each preview reply so the next open is rebuilt with
    // the new coupon list.
    var goodsSelectCouponPop: GoodsSelectCouponPop? = null

    //订单的价格明细
    var orderDiscountPrice = mutableListOf<OrderDiscount>()
    // The adapter holds this same list object, so the list is changed in place and then notified
    // rather than replaced.
    var orderDiscountPriceAdapter = OrderDiscountPriceAdapter(orderDiscountPrice)
    // Null until a default address arrives or one is picked; preview, coupon selection and order
    // creation all require it.
    var rAddress: ReceiveAddress? = null
    var chooseUserCoupon: Coupon? = null

    override fun injectPresenter() {
        addPresenter(OrderMvp.Presenter())
    }

    override fun canRefresh(): Boolean {
        return false
    }

    override fun onBindLayout(): Int {
        return R.layout.activity_order_confirm
    }

    override fun initListener() {
        applyDebouncingClickListener(
            tvOrderDetailsConfirm,
            cardAddress,
            tvSelectCouponMsg
        )
    }

    override fun getToolbarTitle(): String = getString(R.string.res_confirm_order)

    override fun initView(savedInstanceState: Bundle?) {
        // At this point rAddress is still null, so this shows the address prompt until doBusiness
        // returns addresses.
        initReceiverAddress()
        //设置商品信息列表
        initOrderGoodsView(orderInfo.orders)
        // Must be set before initConfirmOrderCoupon, because refreshCouponInfo reads it to choose
        // the coupon text.
        chooseUserCoupon = previewOrderCoupon.getChooseUserCoupon()
        // 设置优惠券和蝌豆信息
        initConfirmOrderCoupon()
        //设置订单的优惠信息
        initOrderDiscountPrice(previewOrderCoupon.discountList, previewOrderCoupon.cost.toPriceString())
        //备注
        initOrderNotes()
        tvOrderDetailsPrice.setPrice(previewOrderCoupon.cost.toPriceString())
    }

    override fun doBusiness() {
        requestReceiveAddress()
    }

    /**
     * 初始化 收货地址信息
     */
    private fun initReceiverAddress() {
        // An address without a province is treated like no address, and only the prompt is shown.
        if (rAddress == null || TextUtils.isEmpty(rAddress!!.prov)) {
            tvSelectAddress.visibility = View.VISIBLE
            llOrderAddress.visibility = View.GONE
        } else {
            llOrderAddress.visibility = View.VISIBLE
            tvSelectAddress.visibility = View.GONE
            tvOrderReceiverPhone.visibility = View.VISIBLE
            // Province is separated by a space, while city, area and street are joined directly.
            tvOrderAddress.text = "${rAddress!!.prov} ${rAddress!!.city}${rAddress!!.area}${rAddress!!.street}"
            tvOrderReceiverPhone.text = "${rAddress!!.name}   ${rAddress!!.phone}"
        }
    }
    /**
     * 设置优惠券和蝌豆抵扣信息
     */
    private fun initConfirmOrderCoupon() {
        // Set before the listener is attached, so this initial value cannot trigger a preview.
        findViewById<CheckBox>(R.id.ckUseKDCion).isChecked = previewOrderCoupon.usableCurrency
        findViewById<CheckBox>(R.id.ckUseKDCion).setOnCheckedChangeListener { t, b ->
            LogUtils.d("================ckUseKDCion==$b====${findViewById<CheckBox>(R.id.ckUseKDCion).isChecked}")
            // isPressed lets only user taps through; for example, a tap with no address shows a
            // toast and reverts to !b, and that revert is not pressed, so the listener does not
            // run again.
            if (t.isPressed) {
                if (rAddress != null) {
                    commitSelectShopCartGoods(chooseUserCoupon?.id, findViewById<CheckBox>(R.id.ckUseKDCion).isChecked, rAddress!!.id)
                } else {
                    showToast(R.string.res_select_receive_address_tip)
                    findViewById<CheckBox>(R.id.ckUseKDCion).isChecked = !b
                }
            }
        }
        refreshCouponInfo()
    }
    private fun refreshCouponInfo(){
        // A chosen coupon shows its brief, or empty text if the brief is null; otherwise the
        // usable count is shown, for example three usable coupons give "可用优惠券3张".
        val couponBrief = if (chooseUserCoupon != null) {
            chooseUserCoupon!!.brief ?: ""
        } else {
            val coupons = previewOrderCoupon.usableUserCoupons
            // With no chosen coupon, the text gives the number of usable coupons.
            if (coupons.isNullOrEmpty()) "不可使用优惠券" else "可用优惠券${coupons.size}张"
        }
        tvSelectCouponMsg.text = couponBrief
        // Both the currency count and its money value come from the latest preview.
        tvSelectKdMsg.text = "可用蝌豆${previewOrderCoupon.currencyDiscountNumber}个抵扣${previewOrderCoupon.currencyDiscountMoney.toPriceString()}元"
    }
    /**
     * 设置商品信息列表
     */
    private fun initOrderGoodsView(orderGoodsInfo: List<OrderGoodsInfo>) {
        rvOrderDetailsGoods.layoutManager =
            LinearLayoutManager(contextObj)
        // Adds one decoration per call; this runs once, from initView.
        rvOrderDetailsGoods.addItemDecoration(
            RecycleViewDecoration(
                contextObj,
                0,
                1f,
                getCompatColor(R.color.color_ececec)
            )
        )
        val adapter = MyOrderGoodsAdapter(orderGoodsInfo)
        rvOrderDetailsGoods.adapter = adapter

        llOrderDetailsGoodsAction.visibility = View.GONE
    }

    // Fills the shared list before the adapter is attached, so the first layout already shows the
    // launch preview's discounts.
    private fun initOrderDiscountPrice(orderDiscount: List<OrderDiscount>, costMoney: String) {
        orderDiscountPrice.clear()
        orderDiscountPrice.addAll(orderDiscount)

        rvDetailsPrices.layoutManager = LinearLayoutManager(contextObj)
        rvDetailsPrices.adapter = orderDiscountPriceAdapter
        tvPayPrice.setPrice(costMoney)
    }
    private fun refreshDiscountPrice(previewOrderCoupon : PreviewOrderCoupon){
        // Storing the new preview here means a later order payment uses its cost rather than the
        // launch cost.
        this.previewOrderCoupon = previewOrderCoupon
        val newDiscountList = previewOrderCoupon.discountList
        // An empty discount list clears the previous entries. The adapter is still
        // notified.
        orderDiscountPrice.clear()
        if (newDiscountList.size > 0) {
            orderDiscountPrice.addAll(newDiscountList)
        }
        orderDiscountPriceAdapter.notifyDataSetChanged()
        tvPayPrice.setPrice(previewOrderCoupon.cost.toPriceString())
        tvOrderDetailsPrice.setPrice(previewOrderCoupon.cost.toPriceString())
    }
    private fun initOrderNotes() {
        findViewById<AutoCompleteTextView>(R.id.tvOrderGoodsRemark).addTextChangedListener(textWatcher)
    }
    /**
     * 从商品详情，点击购买创建订单
     */
    private fun createOrderByGoodsDetails() {
        val useRedPaper = findViewById<CheckBox>(R.id.ckUseKDCion).isChecked
        // The predicate trims every character up to and including a space at both ends, so
        // surrounding blanks and control characters are dropped.
        val orderNote: String = findViewById<AutoCompleteTextView>(R.id.tvOrderGoodsRemark).text.toString().trim { it <= ' ' }

        // This path orders only the first goods entry; reaching it requires rAddress, which
        // onDebouncingClick checks before calling.
        val orderInfo = orderInfo.orders[0]
        getPresenter(OrderMvp.Presenter::class.java).createOrder(
            orderInfo.tmmgId,
            orderInfo.skuId,
            orderInfo.scene,
            orderInfo.count,
            rAddress!!.id,
            useRedPaper,
            chooseUserCoupon?.id,
            orderNote,
            API_CALL_PAY
        )
    }
    /**
     * 从购物车中创建订单
     */
    private fun createOrderByShopCart() {
        val useRedPaper = findViewById<CheckBox>(R.id.ckUseKDCion).isChecked
        val orderNote = findViewById<AutoCompleteTextView>(R.id.tvOrderGoodsRemark).text.toString().trim { it <= ' ' }

        val orderGoodsInfos: List<OrderGoodsInfo> = orderInfo.orders
        val createOrderDataArray = mutableListOf<CreateOrderData>()
        for (orderGoodsInfo in orderGoodsInfos) {
            val orderData = CreateOrderData()
            orderData.count = orderGoodsInfo.count
            // Each cart line is sent by its cart id as a string together with its count.
            orderData.id = orderGoodsInfo.shopCartId.toString() + ""
            createOrderDataArray.add(orderData)
        }
        getPresenter(OrderMvp.Presenter::class.java).createOrderByShoppingCart(
            createOrderDataArray,
            rAddress!!.id,
            useRedPaper,
            chooseUserCoupon?.id,
            orderNote,
            API_CALL_PAY
        )
    }

    override fun responseCallback(from: Int, data: Any?, extro: Any?) {
        super.responseCallback(from, data, extro)
        // The pay reply's data is the relation number the payment popup needs; the cart-update
        // event is posted first, since the order now exists.
        if (from == API_CALL_PAY) {
            postEvent(
                BaseEvent(
                    Events.Code.UpdateShopCart
                )
            )
            showPayDialog(data as String)
        } else if (from == API_CALL_PREVIEW_ORDER) { // 预览订单
            previewOrderCoupon = data as PreviewOrderCoupon
            chooseUserCoupon = previewOrderCoupon.getChooseUserCoupon()
            // Dropping the cached popup forces the next coupon tap to build one from the new
            // usable list and choice.
            goodsSelectCouponPop = null
            refreshCouponInfo()
            refreshDiscountPrice(previewOrderCoupon)
        } else if (from == API_CALL_RECEIVE_ADDRESS) {
            val list = data as List<ReceiveAddress>
            if (list.isNotEmpty()){
                for (address in list) {
                    // When several addresses are marked default, the last one wins; when none is,
                    // rAddress keeps its previous value.
                    if (address.isDefault) {
                        rAddress = address
                    }
                }
                // A usable address immediately triggers a preview with the current coupon and
                // currency choice.
                if (rAddress != null){
                    initReceiverAddress()
                    commitSelectShopCartGoods(chooseUserCoupon?.id,findViewById<CheckBox>(R.id.ckUseKDCion).isChecked,rAddress?.id)
                }
            }
        }
    }

    override fun onDebouncingClick(view: View) {
        if (view.id == R.id.cardAddress) {
            selectAddress()
        } else if (view.id == R.id.tvSelectCouponMsg) {
            // A coupon choice needs an address, because the preview it triggers is sent with the
            // address id.
            if (rAddress == null) {
                showToast(R.string.res_select_receive_address_tip)
                return
            }
            val usableUserCoupons = previewOrderCoupon.usableUserCoupons
            showCouponDialog(usableUserCoupons)
        } else if (view.id == R.id.tvOrderDetailsConfirm) {
            if (rAddress == null) {
                showToast(R.string.res_select_receive_address_tip)
                return
            }
            // 创建订单
            if (isShopCart) {//从购物车进入下单
                createOrderByShopCart()
            } else { // 从商品详情点击购买
                createOrderByGoodsDetails()
            }
        }
    }

    private fun selectAddress() {
        // Opens the address page with its flag extra set to true; the result returns through
        // onActivityResult under REQUEST_SELECT_ADDRESS.
        RouterHelper.goContainerPage(
            this, "/module_main/fragment/ReceiveAddress",
            map = mapOf("PageArgKey" to true), requestCode = REQUEST_SELECT_ADDRESS
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (REQUEST_SELECT_ADDRESS == requestCode) {
            if (data != null) {
                // The address view and preview are refreshed only when the returned extra holds an
                // address.
                rAddress = data.getParcelableExtra(PARAMS_ADDRESS)
                if (rAddress != null) {
                    // 更新界面信息
                    initReceiverAddress()
                    commitSelectShopCartGoods(chooseUserCoupon?.id,findViewById<CheckBox>(R.id.ckUseKDCion).isChecked,rAddress?.id)
                }
            }
        }
    }

    /**
     * 展示选择优惠券弹出框
     */
    private fun showCouponDialog(coupons: MutableList<Coupon>) {
        // The popup is built once per preview. Later opens reuse the coupon list and choice
        // until a new preview arrives.
        if (goodsSelectCouponPop == null) {
            // The listener keeps its own popup: a preview that answers while it is open drops
            // the field, and the popup on screen must still close.
            val pop = GoodsSelectCouponPop(contextObj, coupons, chooseUserCoupon)
            goodsSelectCouponPop = pop
            pop.setOnSelectCouponChange(object :
                GoodsSelectCouponPop.OnSelectCouponChange {
                override fun onSelectCouponListener(coupon: Coupon) {
                    // The choice is not stored here; chooseUserCoupon changes only when the
                    // resulting preview reply arrives.
                    commitSelectShopCartGoods(coupon.id,findViewById<CheckBox>(R.id.ckUseKDCion).isChecked,rAddress?.id)
                    pop.dismiss()
                }
            })
        }
        // The popup is cached even when the list is empty, but then only a toast is shown.
        if (coupons.isNotEmpty()) {
            DialogHelper.showCustomPopup(goodsSelectCouponPop!!)
        } else {
            ToastUtils.showShort("暂无优惠券可使用")
        }
    }

    /**
     * 购物车选择优惠券和勾选蝌豆时提交选择数据，重新计算优惠价
     * @param couponId 优惠券id
     * @param isCurrency 是否使用蝌豆
     * @param raId 收货地址id
     */
    private fun commitSelectShopCartGoods(couponId: Long?, isCurrency: Boolean,raId: Long?) {
        // Without an address id no preview is requested; the user only gets the address prompt.
        if (raId == null){
            showToast(R.string.res_select_receive_address_tip)
            return
        }
        val previewOrders = mutableListOf<PreviewOrder>()
        val orderGoodsInfos = orderInfo.orders
        if (!orderGoodsInfos.isNullOrEmpty()) {
            // One PreviewOrder per goods entry, carrying its ids and count.
            for (orderGoodsInfo in orderGoodsInfos) {
                previewOrders.add(
                    PreviewOrder(
                        orderGoodsInfo.tmmgId,
                        orderGoodsInfo.moduleId,
                        orderGoodsInfo.skuId,
                        orderGoodsInfo.categoryId,
                        orderGoodsInfo.count
                    )
                )
            }
        }
        // An empty orders list sends no request, so the screen keeps its current prices.
        if (previewOrders.size > 0) {
            requestPreViewCouponInfo(previewOrders, couponId,isCurrency,raId.toString() + "")
        }
    }

    /**
     * 预览订单请求计算后的订单信息
     */
    private fun requestPreViewCouponInfo(
        previewOrders: List<PreviewOrder>, couponId: Long?,isCurrency: Boolean,
        raId: String?
    ) {
        // The reply is routed back through API_CALL_PREVIEW_ORDER in responseCallback.
        getPresenter(OrderMvp.Presenter::class.java).previewOrder(
            previewOrders,
            isCurrency,
            couponId,
            raId,
            API_CALL_PREVIEW_ORDER
        )
    }

    private fun requestReceiveAddress() {
        getPresenter(UserMvp.Presenter::class.java)
            .getReceivingAddress(API_CALL_RECEIVE_ADDRESS)
    }

    /**
     * 展示支付弹框
     */
    private fun showPayDialog(relationNo: String) {
        // Success, failure and cancel all close the screen; only success shows a toast first.
        val pop: BasePopupView = OrderPayPop(
            this,
            relationNo,
            previewOrderCoupon.cost,
            object : PayUtil.IPayResultCallback() {
                override fun success() {
                    showToast("支付成功")
                    popPage()
                }

                override fun failed(code: Int, message: String?) {
                    super.failed(code, message)
                    popPage()
                }

                override fun cancel() {
                    super.cancel()
                    popPage()
                }
            }
        )
        DialogHelper.showCustomPopup(pop)
    }

    override fun onDestroy() {
        // Removed before super.onDestroy so the watcher no longer points at this activity's views.
        findViewById<AutoCompleteTextView>(R.id.tvOrderGoodsRemark).removeTextChangedListener(textWatcher)
        super.onDestroy()
    }

    // As a property initializer this is set when the activity is constructed, which is before
    // initOrderNotes attaches it.
    private val textWatcher = object : SimpleTextWatcher() {
        override fun afterTextChanged(s: Editable?) {
            // Shows the current length against 100, for example "hello" gives "5/100"; no limit is
            // enforced here.
            findViewById<TextView>(R.id.tvOrderGoodsRemarkNumber).text = s.toString().length.toString() + "/100"
        }
    }
}
