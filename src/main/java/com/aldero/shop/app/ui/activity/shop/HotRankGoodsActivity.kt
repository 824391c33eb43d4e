/*
 * Shows a best-seller ranking, with a horizontal strip of categories above a vertical list of
 * goods. hotRankParams comes from the route arguments and supplies both the categories and the
 * moduleId. getGoods sends that moduleId and the selected category id to the presenter with
 * request code 0. responseCallback passes the result to addData, which replaces the list on the
 * first page and appends on later pages. A single Pager is shared by refresh, category taps and
 * paging.
 */
package com.aldero.shop.app.ui.activity.shop

import com.alibaba.android.arouter.facade.annotation.Route
import com.mivemex.base.route.RouterPage
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.aldero.shop.app.R
import com.aldero.shop.app.adapters.RankCategoryAdapter
import com.aldero.shop.app.adapters.RankGoodsAdapter
import com.mivemex.base.api.util.Pager
import com.mivemex.base.entity.GoodCategoryClassify
import com.mivemex.base.entity.HotRankParams
import com.mivemex.base.entity.QueryGoodsParams
import com.mivemex.base.entity.ShopItemGoods
import com.mivemex.base.mvp.base.BaseMvpActivity
import com.mivemex.base.mvp.model.GoodsMvp
import com.mivemex.base.view.PageLoading.RecycleViewEmptyDataView
import com.mivemex.library_tool.tools.JMMainHandler

@Route(path = RouterPage.ActivityPage.Main_HotRank)
class HotRankGoodsActivity : BaseMvpActivity() {

    /**
     * Set by the route injector; initView reads its category list before doBusiness runs.
     */
    lateinit var hotRankParams: HotRankParams

    lateinit var categoryAdapter: RankCategoryAdapter
    lateinit var rankGoodsAdapter: RankGoodsAdapter
    var pager = Pager()
    /**
     * While this is null, getGoods sends no request.
     */
    var currentCategory: GoodCategoryClassify? = null

    override fun enableToolbar() = false
    override fun enableSupportScroll() = false
    override fun getToolbarTitle() = getString(R.string.res_hot_sale_rank)
    override fun injectPresenter() {
        addPresenter(GoodsMvp.Presenter())
    }

    override fun onBindLayout() = R.layout.activity_rank_goods
    override fun initView(savedInstanceState: Bundle?) {
        initCategoryRecycleView()
        initGoodsRecycleView()
    }

    override fun initListener() {
    }

    override fun doBusiness() {
        // The first category is selected by default; without any categories the page closes.
        if (hotRankParams != null && !hotRankParams.categoryClassifyList.isNullOrEmpty()) {
            currentCategory = hotRankParams.categoryClassifyList?.get(0)
            getGoods()
        } else {
            popPage()
        }
    }

    override fun needRefreshView(): View {
        return mViewContent!!.findViewById<View>(R.id.rvRanksGoods)
    }

    override fun onRefreshEvent() {
        // Resetting to the first page makes addData replace the list rather than append.
        pager.restorePageNum()
        getGoods()

        // The refresh indicator is stopped after 1500 ms whether or not a response has arrived.
        JMMainHandler.getInstance().postDelayed({
            stopRefresh()
        }, 1500)
    }

    private fun initCategoryRecycleView() {
        findViewById<RecyclerView>(R.id.rvGoodsCategory).layoutManager = LinearLayoutManager(contextObj, LinearLayoutManager.HORIZONTAL, false)
        categoryAdapter = RankCategoryAdapter(hotRankParams.categoryClassifyList).also {
            // Replaced by the listener set right below.
            it.setOnItemClickListener { adapter: BaseQuickAdapter<*, *>, view: View, position: Int ->
                GoodsDetailsActivity.startActivity(contextObj, rankGoodsAdapter.getItem(position).tmmgId)
            }
        }
        // A tap highlights the category, stores it as current and reloads goods for it.
        categoryAdapter.setOnItemClickListener { adapter: BaseQuickAdapter<*, *>, view: View, position: Int ->
            categoryAdapter.setSelectIndex(position)
            currentCategory = categoryAdapter.getItem(position)
            getGoods()
        }
        findViewById<RecyclerView>(R.id.rvGoodsCategory).adapter = categoryAdapter
    }

    private fun initGoodsRecycleView() {
        findViewById<RecyclerView>(R.id.rvRanksGoods).layoutManager = LinearLayoutManager(contextObj)
        rankGoodsAdapter = RankGoodsAdapter().also {
            it.setOnItemClickListener { adapter: BaseQuickAdapter<*, *>, view: View, position: Int ->
                GoodsDetailsActivity.startActivity(contextObj, rankGoodsAdapter.getItem(position).tmmgId)
            }
        }.also {
            // Shown when the goods list is empty; the retry button is hidden.
            val emptyView = RecycleViewEmptyDataView(contextObj).also { it.hideRetryButton() }
            it.setEmptyView(emptyView)
        }

        findViewById<RecyclerView>(R.id.rvRanksGoods).adapter = rankGoodsAdapter
    }

    private fun getGoods() {
        currentCategory?.run {
            // Pairs the ranking's moduleId with the selected category's id.
            val params = QueryGoodsParams(hotRankParams.moduleId, id)
            getPresenter(GoodsMvp.Presenter::class.java).getGoodsList(params, pager, 0)
        }

    }

    override fun responseCallback(from: Int, data: Any?, extro: Any?) {
        super.responseCallback(from, data, extro)
        when (from) {
            0 -> addData(data as List<ShopItemGoods>)
        }
    }

    fun addData(list: List<ShopItemGoods>) {
        // On the first page, the refresh state ends and the list is replaced. Later pages advance
        // the last page number and append.
        if (pager.isFirstPage()) {
            stopRefresh()
            showContentView()
            rankGoodsAdapter.setList(list)
        } else {
            pager.updateLastPageNum()
            stopLoadMore()
            rankGoodsAdapter.addData(list)
        }

        // A short page means no more data. For example, with a limit of 20, receiving 12 items
        // turns off both manual and automatic load-more.
        if (list.size < pager.limit) {
            enableLoadMore(false)
            enableAutoLoadMore(false)
        }
    }

}
