/*
 * Shows a paged list of reviews for one product. The route injector fills tmmgId, and fills
 * goodsEvaluate only when a summary was passed. The base list fragment calls pullDatas with a
 * Pager, and the presenter fetches comments for tmmgId under request code 0. responseCallback then
 * appends the evaluateInfo of the returned GoodsEvaluate. When the summary exists, the title shows
 * its comment count and the score view shows its grade scaled down by ten.
 */
package com.aldero.shop.app.ui.activity.shop

import com.alibaba.android.arouter.facade.annotation.Route
import com.mivemex.base.route.RouterPage
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.aldero.shop.app.R
import com.aldero.shop.app.adapters.goodsDetail.GoodsEvaluateAdapter
import com.mivemex.base.api.util.Pager
import com.mivemex.base.entity.EvaluateInfo
import com.mivemex.base.entity.GoodsEvaluate
import com.mivemex.base.mvp.model.GoodsMvp
import com.mivemex.common.fragment.CommonListCustomFragment

@Route(path = RouterPage.FragmentPage.Main_Evaluate)
class FragmentGoodsEvaluate : CommonListCustomFragment<EvaluateInfo, GoodsEvaluateAdapter>() {

    @JvmField
    var tmmgId: Long = 0

    lateinit var goodsEvaluate: GoodsEvaluate

    override fun getToolbarTitle(): String {
        // goodsEvaluate is lateinit and may never be assigned, so it must be checked before
        // reading commentNum.
        return if (!this::goodsEvaluate.isInitialized) "全部评价"
        else "全部评价(${goodsEvaluate.commentNum})"
    }

    override fun onBindLayout() = R.layout.fragment_goods_evaluate

    override fun getRecycleView(): RecyclerView = requireView().findViewById(R.id.rvGoodsEvaluates)

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        if (this::goodsEvaluate.isInitialized) {
            // The grade is divided by 10 for display, so a grade of 45 shows as "4.5".
            requireView().findViewById<TextView>(R.id.tvItemEvaluateScore).text = ((goodsEvaluate.grade.toDouble() / 10).toString())
        }
    }

    override fun needRefreshView() = mViewContent!!.findViewById<View>(R.id.rvGoodsEvaluates)

    override fun injectPresenter() {
        addPresenter(GoodsMvp.Presenter())
    }

    override fun createAdapter() = GoodsEvaluateAdapter(false, arrayListOf())

    override fun onItemClickListener(adapter: GoodsEvaluateAdapter, view: View, position: Int) {

    }

    override fun pullDatas(pager: Pager) {
        // Request code 0 is the only code that responseCallback handles below.
        getPresenter(GoodsMvp.Presenter::class.java).getGoodsComment(tmmgId, pager, 0)
    }

    override fun responseCallback(from: Int, data: Any?, extro: Any?) {
        super.responseCallback(from, data, extro)
        when (from) {
            // Other request codes get only the base class handling.
            0 -> addData((data as GoodsEvaluate).evaluateInfo)
        }
    }


}
