/*
 * Lets the user enter or edit the courier tracking number, courier company and an optional remark
 * for the after-sale order in orderSaleInfo, then submits them through the order presenter.
 * initView fills the fields in from orderSaleInfo and picks the toolbar title. The confirm click
 * checks the input and calls fillRefundExpress with request code 0. responseCallback answers that
 * code by posting an UpdateOrderSale event and closing the page. The company can be typed in or
 * picked from a bottom list that is built once and then reused.
 */
package com.aldero.shop.app.ui.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.aldero.shop.app.R
import com.alibaba.android.arouter.facade.annotation.Route
import com.mivemex.base.route.RouterPage
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.mivemex.base.entity.OrderSaleInfo
import com.mivemex.base.event.BaseEvent
import com.mivemex.base.event.Events
import com.mivemex.base.mvp.base.BaseMvpFragment
import com.mivemex.base.mvp.model.OrderMvp
import com.mivemex.library_tool.tools.SimpleTextWatcher

import java.util.Locale

@Route(path = RouterPage.FragmentPage.Main_FillExpressNumber)
class OrderFillExpressNumberFragment : BaseMvpFragment() {

    /**
     * Created on the first company pick and kept, so later picks show the same popup again instead
     * of building a new list.
     */
    var xPopup: BasePopupView? = null

    /**
     * Assigned from the page arguments by the injector class; initView and submitExpressNumber
     * read it, so it has to be set before the view is initialised.
     */
    lateinit var orderSaleInfo: OrderSaleInfo

    private val textWatcher: TextWatcher = object : SimpleTextWatcher() {
        @SuppressLint("SetTextI18n")
        override fun afterTextChanged(s: Editable) {
            // Shows the current remark length against 200; for example, 57 characters gives
            // "57/200". The watcher only updates this label.
            val get = s.toString().length
            requireView().findViewById<TextView>(R.id.tvOrderGoodsRemarkNumber)
                    .text = "$get/200"
        }
    }

    override fun injectPresenter() {
        addPresenter(OrderMvp.Presenter())
    }

    override fun onBindLayout(): Int {
        return R.layout.fragment_order_fill_express_number
    }

    override fun enableToolbar(): Boolean {
        return true
    }

    override fun initView(savedInstanceState: Bundle?) {
        if (orderSaleInfo == null) {
            popPage()
            return
        }
        requireView().findViewById<EditText>(R.id.tvOrderGoodsRemark)
            .addTextChangedListener(textWatcher)

        // Null logistics fields fall back to an empty string, so the inputs start blank rather
        // than showing "null".
        requireView().findViewById<EditText>(R.id.tvExpressNumber).setText(orderSaleInfo.logisticsNum ?: "")
        requireView().findViewById<EditText>(R.id.tvExpressCompany).setText(orderSaleInfo.logisticsCompany ?: "")

        // The title depends on whether a tracking number already exists: the first text is for
        // filling one in, the second for changing it.
        if (orderSaleInfo.logisticsNum.isNullOrEmpty()) {
            setToolbarTitle("填写快递单号")
        } else {
            setToolbarTitle("修改快递单号")
        }
    }

    override fun initListener() {
        applyDebouncingClickListener(
            requireView().findViewById(R.id.ivOrderAddressMore),
            requireView().findViewById(R.id.tvOrderDetailsConfirm)
        )
    }

    override fun onDebouncingClick(view: View) {
        // The clicked view is matched against the views found by id, so each branch runs only for
        // its own control.
        when (view) {
            requireView().findViewById<ImageView>(R.id.ivOrderAddressMore) -> {
                showSelectCompany()
            }
            requireView().findViewById<TextView>(R.id.tvOrderDetailsConfirm) -> {
                submitExpressNumber()
            }
        }
    }

    fun submitExpressNumber() {
        // The tracking number is trimmed and upper-cased with the default locale, so " sf123 "
        // becomes "SF123". The company and the remark are only trimmed.
        val logisticsNumber = requireView().findViewById<EditText>(R.id.tvExpressNumber).text.trim().toString().uppercase(Locale.getDefault())
        val logisticsCompany = requireView().findViewById<EditText>(R.id.tvExpressCompany).text.trim().toString()
        val logisticsRemark = requireView().findViewById<EditText>(R.id.tvOrderGoodsRemark).text.trim().toString()

        // Checks run in order: the number first, then the company. Only the first missing field
        // gets a toast. The remark is optional and may be sent empty.
        when {
            logisticsNumber.isEmpty() -> {
                showToast("请填写快递单号")
            }
            logisticsCompany.isEmpty() -> {
                showToast("请填写快递公司")
            }
            orderSaleInfo != null -> {
                // The final 0 is the request code that responseCallback matches to handle a
                // successful submit.
                getPresenter(OrderMvp.Presenter::class.java).fillRefundExpress(
                    orderSaleInfo.id.toString(),
                    logisticsNumber,
                    logisticsCompany,
                    logisticsRemark,
                    0
                )
            }
        }
    }

    private fun showSelectCompany() {
        if (xPopup == null) {
            // Options come from a string array resource. Picking one writes its text into the
            // company field, and the user can still edit it afterwards.
            val companyList = getContextObj().resources.getStringArray(R.array.common_express_company)
            xPopup = XPopup.Builder(getContextObj())
                .asBottomList("快递公司", companyList) { _, text ->
                    requireView().findViewById<EditText>(R.id.tvExpressCompany).setText(text)
                }
                .show()
        } else {
            xPopup?.show()
        }
    }

    override fun responseCallback(from: Int, data: Any?, extro: Any?) {
        super.responseCallback(from, data, extro)
        when (from) {
            0 -> {
                // The event lets other screens refresh their order data before this page pops.
                postEvent(BaseEvent(Events.Code.UpdateOrderSale))
                popPage()
            }
        }
    }

    override fun onDestroyView() {
        // Detaches the remark watcher while the view still exists, before the base class tears the
        // view down.
        requireView().findViewById<EditText>(R.id.tvOrderGoodsRemark).removeTextChangedListener(textWatcher)
        super.onDestroyView()
    }

    override fun canRefresh(): Boolean {
        return false
    }

    override fun doBusiness() {

    }
}
