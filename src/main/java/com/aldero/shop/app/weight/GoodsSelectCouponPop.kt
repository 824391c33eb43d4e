/*
 * Bottom popup that lists the given coupons and reports the one the user confirms. Tapping a row
 * hands that coupon to the adapter as the current selection. The confirm button reads the
 * selection back from the adapter and passes it to the OnSelectCouponChange listener. The
 * selectCoupon argument only seeds the adapter, and after that the selection lives in the adapter.
 */
package com.aldero.shop.app.weight

import android.content.Context
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.aldero.shop.app.R
import com.aldero.shop.app.adapters.shop.PopCouponAdapter
import com.lxj.xpopup.core.BottomPopupView
import com.lxj.xpopup.util.XPopupUtils
import com.mivemex.base.entity.Coupon

class GoodsSelectCouponPop(context: Context,
                           private val mCoupons: List<Coupon>,
                           private val selectCoupon: Coupon?) : BottomPopupView(context) {

    lateinit var tvConfirmOk: TextView
    lateinit var recyclerView: RecyclerView
    lateinit var myPopCouponAdapter: PopCouponAdapter

    override fun getImplLayoutId(): Int {
        return R.layout.custom_goods_coupon_popup
    }


    override fun onCreate() {
        super.onCreate()
        tvConfirmOk = findViewById(R.id.tv_custom_coupon_pop_confirm)


        recyclerView = findViewById(R.id.tv_custom_coupon_pop_info)
        recyclerView.layoutManager = LinearLayoutManager(context)

        // The adapter gets a new mutable copy of mCoupons, so changes to its list leave the
        // caller's list as it was.
        myPopCouponAdapter = PopCouponAdapter(mCoupons.toMutableList(),selectCoupon)
        myPopCouponAdapter.setOnItemClickListener { adapter, view, position ->
            myPopCouponAdapter.setSelectCoupon(myPopCouponAdapter.getItem(position))
        }

        recyclerView.adapter=myPopCouponAdapter

        // Nothing is reported when the adapter has no selection or no listener is set. This
        // handler never dismisses the popup itself.
        tvConfirmOk.setOnClickListener {
            val selectCoupon = myPopCouponAdapter.getSelectCoupon()
            if(selectCoupon != null){
                onSelectCouponChange?.onSelectCouponListener(selectCoupon)
            }
        }

    }

    /**
     * Same 68% screen-height cap as the filter popup.
     */
    override fun getMaxHeight(): Int {
        return (XPopupUtils.getScreenHeight(context) * .68f).toInt()
    }

    interface OnSelectCouponChange{
        fun onSelectCouponListener(coupon: Coupon)
    }
    /**
     * Stays null until setOnSelectCouponChange is called, and confirm then does nothing.
     */
    private var onSelectCouponChange: OnSelectCouponChange? = null

    fun setOnSelectCouponChange(onSelectCouponChange: OnSelectCouponChange) {
        this.onSelectCouponChange = onSelectCouponChange
    }

}
