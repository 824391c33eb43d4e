/*
 * Bottom popup for choosing at most one brand and an optional whole-number price range.
 * selectBrandIndex holds the brand choice. The item click handler and reset write it and mirror it
 * into the adapter, and confirm reads it to look up the brand name before it checks the prices and
 * calls the OnFilterPriceListener. Views are bound only in onCreate, so the lateinit fields must
 * not be used before it runs.
 */
package com.aldero.shop.app.weight

import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.aldero.shop.app.R
import com.aldero.shop.app.adapters.classifyDetail.BrandFilterTitleAdapter
import com.lxj.xpopup.core.BottomPopupView
import com.lxj.xpopup.util.XPopupUtils
import com.mivemex.base.extention.bindToRVWithFlexManager

/**
 * 筛选弹窗
 */
class GoodsFilterPop(context: Context,private val brands: List<String>) : BottomPopupView(context), View.OnClickListener{

    lateinit var tvConfirmOk: TextView
    lateinit var tvFilterPriceGoodsReset: TextView
    lateinit var etFilterPriceMin: EditText
    lateinit var etFilterPriceMax: EditText
    lateinit var rvGoodsBrands:RecyclerView

    /**
     * Index into brands of the chosen brand; -1 means no brand is chosen.
     */
    private var selectBrandIndex: Int = -1
    /**
     * Null until onCreate runs, and resetInputTxt uses it with !!, so reset must not be triggered
     * before creation.
     */
    private var brandFilterTitleAdapter: BrandFilterTitleAdapter?=null


    override fun getImplLayoutId(): Int {
        return R.layout.custom_goods_filter_popup
    }

    override fun onCreate() {
        super.onCreate()
        etFilterPriceMin=findViewById(R.id.et_filter_price_min)
        etFilterPriceMax=findViewById(R.id.et_filter_price_max)

        tvConfirmOk=findViewById(R.id.tv_filter_price_goods_confirm)
        tvConfirmOk.setOnClickListener(this)

        tvFilterPriceGoodsReset=findViewById(R.id.tv_filter_price_goods_reset)
        tvFilterPriceGoodsReset.setOnClickListener(this)

        rvGoodsBrands = findViewById(R.id.rv_goods_filter_pop_brands)

        val mBrandFilterTitleAdapter=BrandFilterTitleAdapter(brands)
        brandFilterTitleAdapter=mBrandFilterTitleAdapter
        mBrandFilterTitleAdapter.bindToRVWithFlexManager(rvGoodsBrands)
        // Tapping a brand toggles it. If position 2 is selected, tapping 2 gives -1 and tapping 3
        // then gives 3. Each tap copies the result into the adapter's selectPosition.
        mBrandFilterTitleAdapter.setOnItemClickListener { adapter, view, position ->
            // 再次点击已选中的品牌则取消选择
            if(selectBrandIndex != position){
                selectBrandIndex = position
            }else{
                selectBrandIndex = -1
            }
            brandFilterTitleAdapter!!.selectPosition = selectBrandIndex
            LogUtils.d("selectBrandIndex："+selectBrandIndex)
        }
        rvGoodsBrands.adapter=mBrandFilterTitleAdapter


    }

    /**
     * Caps the popup at 68% of the screen height, so a 2000 px screen gives 1360.
     */
    override fun getMaxHeight(): Int {
        return (XPopupUtils.getScreenHeight(context) * .68f).toInt()
    }

    interface OnFilterPriceListener {
        /**
         * brand is null when none is chosen, and each price is null when its field is blank.
         */
        fun onFilterPriceCommit(brand : String?,minPrice: Int?, maxPrice: Int?)
        fun onFileRestFilter()
    }

    private var onFilterPriceListener: OnFilterPriceListener? = null

    fun setOnFilterPriceListener(onFilterPriceListener: OnFilterPriceListener?) {
        this.onFilterPriceListener = onFilterPriceListener
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_filter_price_goods_confirm -> commitFilterPrice()
            R.id.tv_filter_price_goods_reset -> resetInputTxt()
        }
    }

    private fun resetInputTxt() {
        etFilterPriceMin.setText("")
        etFilterPriceMax.setText("")
        selectBrandIndex = -1
        brandFilterTitleAdapter!!.selectPosition = selectBrandIndex
        // The listener is told even when nothing had been entered or selected.
        onFilterPriceListener?.onFileRestFilter()
    }

    private fun commitFilterPrice() {
        val minContent = etFilterPriceMin.text.toString().trim()
        val maxContent = etFilterPriceMax.text.toString().trim()
        // The bounds check turns -1, or an index past the list, into null instead of throwing.
        val selectBrand = if(selectBrandIndex >= 0 && selectBrandIndex < brands.size) brands[selectBrandIndex] else null

        try {
            // Non-numeric text or a number beyond Int range makes toInt throw. The catch only
            // prints the stack trace, so neither the toast nor the listener call happens.
            val minPrice = if(minContent.isEmpty())null else minContent.toInt()
            val maxPrice = if(maxContent.isEmpty())null else maxContent.toInt()
            // Equal bounds pass. A min of 50 with a max of 20 shows the toast and skips the
            // callback, while a min of 50 with a blank max commits (brand, 50, null).
            if(minPrice != null && maxPrice != null && minPrice > maxPrice){
                ToastUtils.showShort("最小金额不能大于最大金额")
            }else{
                onFilterPriceListener?.onFilterPriceCommit(selectBrand,minPrice,maxPrice)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
