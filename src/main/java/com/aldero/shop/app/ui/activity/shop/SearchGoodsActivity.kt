/*
 * Drives a goods search screen built on one RecyclerView. With no keyword it asks the goods
 * presenter for search history (tag 0) and recommended goods (tag 1), shown as a header and a
 * footer around the result grid. A keyword search (tag 2) fills the grid instead. Each tag passes
 * through the presenter and comes back in responseCallback, which routes the result to the
 * matching adapter. The shared queryGoodsParams and pager hold the current keyword and page, so
 * each fresh search resets the page before loading.
 */
package com.aldero.shop.app.ui.activity.shop

import com.alibaba.android.arouter.facade.annotation.Route
import com.mivemex.base.route.RouterPage
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gyf.barlibrary.ImmersionBar
import com.aldero.shop.app.R
import com.aldero.shop.app.adapters.search.SearchKeyWordAdapter
import com.aldero.shop.app.adapters.shop.GoodsAdapter
import com.lxj.xpopup.XPopup
import com.mivemex.base.api.util.Pager
import com.mivemex.base.entity.QueryGoodsParams
import com.mivemex.base.entity.QueryKeywords
import com.mivemex.base.entity.ShopItemGoods
import com.mivemex.base.extention.bindToRVWithFlexManager
import com.mivemex.base.extention.dp2Px
import com.mivemex.base.mvp.base.BaseMvpActivity
import com.mivemex.base.mvp.model.GoodsMvp
import com.mivemex.base.route.RouterHelper
import com.mivemex.base.view.PageLoading.RecycleViewEmptyDataView
import com.mivemex.library_tool.tools.JMMainHandler

@Route(path = RouterPage.ActivityPage.Main_GoodsSearch)
class SearchGoodsActivity : BaseMvpActivity() {

    /// 历史搜索头
    lateinit var headView : View
    /// 推荐商品列表尾
    lateinit var footView : View
    /// 历史搜索适配器
    lateinit var historySearchAdapter : SearchKeyWordAdapter
    /// 商品适配器
    lateinit var searchGoodsAdapter : GoodsAdapter
    /// 推荐商品适配器
    lateinit var recommendAdapter : GoodsAdapter
    /// 查询对象
    private val queryGoodsParams : QueryGoodsParams = QueryGoodsParams(0)
    /// 分页器
    private val pager : Pager = Pager()

    override fun injectPresenter() {
        addPresenter(GoodsMvp.Presenter())
    }

    override fun onBindLayout(): Int {
        return R.layout.activity_search_goods
    }

    override fun enableToolbar(): Boolean {
        return false
    }

    override fun initImmersionBar(toolbar: View?) {
        ImmersionBar.with(this).titleBar(findViewById<ConstraintLayout>(R.id.clTitle)).statusBarDarkFont(true).init()
    }

    override fun initListener() {
        /// 返回
        findViewById<ImageView>(R.id.ivSearchBack).setOnClickListener {
            popPage()
        }
        /// 查询提交
        findViewById<TextView>(R.id.tvSearchSubmit).setOnClickListener {
            searchGoods()
        }
        /// 回车确认
        findViewById<EditText>(R.id.etSearchInput).setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchGoods()
                // Returning true consumes the search key so the editor does not act on it further.
                // Other actions return false and keep their default handling.
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }
    }

    /// 动态刷新界面
    override fun needRefreshView(): View? {
        return mViewContent.findViewById<View>(R.id.rvSearchData)
    }

    /**
     * Header and footer are built before the list, so their adapters exist before any response
     * reaches responseCallback.
     */
    override fun initView(savedInstanceState: Bundle?) {
        /// 初始化历史搜索头部
        initHeadView()
        /// 初始化推荐列表尾
        initFootView()
        /// 初始化列表
        initRecycleView()
    }

    override fun doBusiness() {
        loadData()
    }

    /// 获取数据
    /// 关键字为空获取历史和推荐数据
    /// 关键字查询搜索商品
    private fun loadData() {
        // An empty keyword is the start state. Two requests go out, tags 0 and 1, and their
        // results arrive separately in responseCallback. The early return keeps the goods search
        // from running.
        if (queryGoodsParams.keyword.isNullOrEmpty()) {
            ///  获取历史
            getPresenter(GoodsMvp.Presenter::class.java).getSearchKeyword(0)
            /// 获取推荐
            getPresenter(GoodsMvp.Presenter::class.java).recommendGoods(1)
            return
        }
        /// 搜索商品
        getPresenter(GoodsMvp.Presenter::class.java).getGoodsList(queryGoodsParams, pager, 2)
    }

    /// 搜索
    private fun searchGoods() {
        // Trimming with it <= ' ' strips spaces and control characters, so input of only spaces
        // becomes empty and no search is made.
        val inputKey = findViewById<EditText>(R.id.etSearchInput).text.toString().trim { it <= ' ' }
        if (TextUtils.isEmpty(inputKey)) {
            return
        }
        // Back to the first page, so onSearchGoods replaces the list rather than appending to the
        // previous keyword's results.
        pager.restorePageNum()
        queryGoodsParams.keyword = inputKey
        getPresenter(GoodsMvp.Presenter::class.java).getGoodsList(queryGoodsParams, pager, 2)
    }

    override fun onRefreshEvent() {
        // stopRefresh is scheduled two seconds out whatever time the response arrives, so the
        // refresh indicator ends on this timer.
        JMMainHandler.getInstance().postDelayed({
            stopRefresh()
        }, 2000)
        pager.restorePageNum()
        loadData()
    }

    override fun onLoadMoreEvent() {
        // The page is advanced before loadData. With an empty keyword, loadData reloads history
        // and recommendations rather than fetching a next page.
        pager.pageNumIncrease()
        loadData()
    }

    /// 初始化搜索列表
    private fun initRecycleView() {
        val rvSearchData = findViewById<RecyclerView>(R.id.rvSearchData)
        rvSearchData.setHasFixedSize(true)
        rvSearchData.layoutManager = GridLayoutManager(contextObj, 2)
        searchGoodsAdapter = GoodsAdapter()
        // Lets the footer (recommendations) still show while the adapter displays its empty view.
        searchGoodsAdapter.footerWithEmptyEnable = true
        searchGoodsAdapter.setOnItemClickListener { _, _, position ->
            val itemGoods = searchGoodsAdapter.getItem(position)
            // Opens the goods detail page by route path, passing the item's tmmgId under
            // PageArgKey.
            RouterHelper.goPage(this, "/module_main/Activity/GoodsDetails", mapOf("PageArgKey" to itemGoods.tmmgId))
        }
        rvSearchData.adapter = searchGoodsAdapter
    }

    /// 初始化历史搜索头部
    private fun initHeadView() {
        // Inflated without a parent. It is attached to the result adapter only when history data
        // arrives with tag 0.
        headView = layoutInflater.inflate(R.layout.layout_search_goods_history, null, false)
        headView.findViewById<ImageView>(R.id.ivClearSearchHistory).setOnClickListener {
            showDeleteSearchHistory()
        }
        val rvSearchHistory = headView.findViewById<RecyclerView>(R.id.rvSearchHistory)
        historySearchAdapter = SearchKeyWordAdapter()
        historySearchAdapter.setOnItemClickListener { _, _, position ->
            val keyword = historySearchAdapter.getItem(position).name
            findViewById<EditText>(R.id.etSearchInput).setText(keyword)
            findViewById<EditText>(R.id.etSearchInput).clearFocus()
            // Picking a history keyword takes the same path as a typed search: reset the page, set
            // the keyword, then loadData, which searches because the keyword is now non-empty.
            pager.restorePageNum()
            queryGoodsParams.keyword = keyword
            loadData()
        }
        bindToRVWithFlexManager(historySearchAdapter, rvSearchHistory, 0)
        rvSearchHistory.adapter = historySearchAdapter
    }

    /// 显示弹窗确认提示删除历史搜索记录
    private fun showDeleteSearchHistory() {
        XPopup.Builder(contextObj).asConfirm("提示", "确认清空历史搜索记录") {
            // Runs only when the user confirms. The result returns with tag 3, and onClearHistory
            // then empties the header.
            getPresenter(GoodsMvp.Presenter::class.java).deleteSearchKeyword(from = 3)
        }.show()
    }

    /// 初始化数据列表为空的显示数据视图
    /// 商品推荐(为你推荐)
    private fun initFootView() {
        // Footer holding a second two-column grid of recommended goods. It is added to the result
        // adapter once tag 1 returns.
        footView = layoutInflater.inflate(R.layout.layout_search_recommend_goods, null, false)
        val rcv_search_recommend_goods = footView.findViewById<RecyclerView>(R.id.rcv_search_recommend_goods)
        recommendAdapter = GoodsAdapter()
        rcv_search_recommend_goods.layoutManager = androidx.recyclerview.widget.GridLayoutManager(contextObj, 2)
        recommendAdapter.setOnItemClickListener { _, _, position ->
            val itemGoods = recommendAdapter.getItem(position)
            RouterHelper.goPage(this, "/module_main/Activity/GoodsDetails", mapOf("PageArgKey" to itemGoods.tmmgId))
        }
        rcv_search_recommend_goods.adapter = recommendAdapter
    }

    /// 处理请求回调
    override fun responseCallback(from: Int, data: Any?, extro: Any?) {
        super.responseCallback(from, data, extro)
        // Dispatches on the tag passed with each presenter call: 2 is search results, 0 is
        // history, 3 is history deleted, 1 is recommendations.
        when (from) {
            2 -> {         // 查询商品列表
                onSearchGoods(data as List<ShopItemGoods>)
            }
            0 -> {  // 获取历史搜索关键字
                // A non-empty history list puts the header at position 0, and an empty or null
                // list removes it, so the header appears only when it has keywords.
                historySearchAdapter.setList(data as MutableList<QueryKeywords>?)
                if (!data.isNullOrEmpty()) {
                    searchGoodsAdapter.setHeaderView(headView, 0)
                } else {
                    searchGoodsAdapter.removeHeaderView(headView)
                }
            }
            3 -> {   // 删除历史搜索
                onClearHistory()
            }
            1 -> {        // 获取推荐商品
                recommendAdapter.setList(data as List<ShopItemGoods>)
                /// 添加推荐商品列表
                if (!searchGoodsAdapter.hasFooterLayout()) {
                    searchGoodsAdapter.addFooterView(footView)
                }
            }
        }
    }

    /// 清空历史搜索处理
    private fun onClearHistory() {
        historySearchAdapter.setList(emptyList())
        if (historySearchAdapter.data.size == 0) {
            // removeAllHeaderView drops every header, and the only header this class sets is the
            // history header.
            searchGoodsAdapter.removeAllHeaderView()
        }
    }

    /// 搜索处理
    private fun onSearchGoods(goods: List<ShopItemGoods>) {
        // 返回数量不足一页时关闭加载更多
        if (goods.size < pager.limit) {
            // Example: with a limit of 10, a reply of 7 items turns load-more off. A reply of
            // exactly 10 keeps it on, and the next page may then come back empty.
            enableLoadMore(false)
        } else {
            enableLoadMore(true)
        }
        // The first page replaces the list. Later pages append and end the load-more animation.
        if (pager.isFirstPage()) {
            searchGoodsAdapter.setList(goods)
        } else {
            searchGoodsAdapter.addData(goods)
            stopLoadMore()
        }
        // 搜索无结果视图
        if (!searchGoodsAdapter.hasEmptyView()) {
            // Created once and kept on the adapter: a no-results message 240dp tall with no retry
            // button.
            val emptyView = RecycleViewEmptyDataView(contextObj)
            emptyView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp2Px(240))
            emptyView.hideRetryButton()
            emptyView.setText(emptyView.getDescriptionViewId(), getString(R.string.res_search_goods_empty_tip))
            searchGoodsAdapter.setEmptyView(emptyView)
        }
        // 如果有数据，则移除推荐商品列表和历史搜索头部
        if (searchGoodsAdapter.data.isNotEmpty()) {
            // With results on screen, the recommendations footer and history header are removed.
            // An empty result leaves them attached.
            if (searchGoodsAdapter.footerLayoutCount > 0) {
                searchGoodsAdapter.removeAllFooterView()
            }
            if (searchGoodsAdapter.headerLayoutCount > 0) {
                searchGoodsAdapter.removeAllHeaderView()
            }
        }
    }

    override fun enableSupportScroll(): Boolean {
        return false
    }
}
