/*
 * Shows a bottom sheet listing the after-sale option strings given at construction, capped at 65%
 * of screen height. Tapping a row only stores its index on the adapter. Tapping the close/confirm
 * view reports that index to the listener and then dismisses the sheet. The listener is optional
 * and can be set any time before that tap; without one, the sheet just closes.
 */
package com.aldero.shop.app.weight

import android.content.Context
import android.text.TextUtils
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.aldero.shop.app.R
import com.aldero.shop.app.adapters.GoodsAfterSalePopServicesAdapter
import com.lxj.xpopup.core.BottomPopupView
import com.lxj.xpopup.util.XPopupUtils

/**
 * 底部菜单弹窗，在弹窗创建的时候传入数据
 * 选项点击监听用接口方式回调
 *
 * */
class GoodsAfterSalePop(context: Context, private val afterSale: List<String>, private val title: String) :
        BottomPopupView(context) {
    lateinit var recyclerView: RecyclerView
    lateinit var tvClose: TextView
    private var popServicesAdapter: GoodsAfterSalePopServicesAdapter? = null
    private var onGoodsAfterSaleListener: OnGoodsAfterSaleListener? = null
    fun setOnGoodsAfterSaleListener(onGoodsAfterSaleListener: OnGoodsAfterSaleListener?) {
        this.onGoodsAfterSaleListener = onGoodsAfterSaleListener
    }

    override fun getImplLayoutId(): Int {
        return R.layout.custom_bottom_list_popup
    }

    override fun onCreate() {

        super.onCreate()
        recyclerView =  findViewById(R.id.tv_custom_service_pop_info)//内容
        val tvTitle = findViewById<TextView>(R.id.tv_custom_service_pop_title)
        // An empty title leaves the title text defined in the layout.
        if (!TextUtils.isEmpty(title)) {
            tvTitle.text = title
        }
        tvClose = findViewById(R.id.tv_custom_service_pop_confirm)
        recyclerView.layoutManager = LinearLayoutManager(context)
        popServicesAdapter = GoodsAfterSalePopServicesAdapter(afterSale)
        // The selection lives on the adapter, so the index delivered later is whatever
        // selectPosition holds at confirm time, including its initial value if no row was tapped.
        popServicesAdapter?.setOnItemClickListener{_, _, position ->
            popServicesAdapter!!.selectPosition = position
        }
        recyclerView.adapter = popServicesAdapter
        tvClose.setOnClickListener {
            if (onGoodsAfterSaleListener != null) {
                val position = popServicesAdapter!!.selectPosition
                onGoodsAfterSaleListener!!.onSelectGoodsAfterSaleListener(position)
            }
            dismiss()
        }
    }

    //返回自定义弹窗的高度
    override fun getMaxHeight(): Int {
        // For example, a 2000-pixel screen gives a maximum height of 1300; toInt truncates any
        // fraction.
        return (XPopupUtils.getScreenHeight(context) * .65f).toInt()
    }

    /**
     * The position passed is an index into the afterSale list as taken from the adapter.
     */
    interface OnGoodsAfterSaleListener {
        fun onSelectGoodsAfterSaleListener(position: Int)
    }


}
