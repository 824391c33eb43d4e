/*
 * Shows the goods of one category as a list that switches between a two-column grid and a single
 * column. Above the list sit a strip of sub-category tags, four sort tabs and a brand/price filter
 * popup. initView reads the category from the "PageArgKey" extra, fills queryGoodsParams and
 * builds the adapter, and doBusiness then loads brands and the first page. Every tag, sort or
 * filter change edits the shared queryGoodsParams and calls requestGoods, which hands it and pager
 * to the GoodsMvp presenter. Replies come back through responseCallback, tagged 0 for goods and 1
 * for brands.
 */
package com.aldero.shop.app.ui.activity.shop

import com.alibaba.android.arouter.facade.annotation.Route
import com.mivemex.base.route.RouterPage
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.aldero.shop.app.R
import com.aldero.shop.app.adapters.classifyDetail.GoodsClassifyTitleAdapter
import com.aldero.shop.app.adapters.classifyDetail.GoodsListAdapter
import com.aldero.shop.app.weight.GoodsFilterPop
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.mivemex.base.api.util.Pager
import com.mivemex.base.entity.GoodCategoryClassify
import com.mivemex.base.entity.GoodsClassify
import com.mivemex.base.entity.QueryGoodsParams
import com.mivemex.base.entity.ShopItemGoods
import com.mivemex.base.extention.bindToRVWithFlexManager
import com.mivemex.base.mvp.base.BaseMvpActivity
import com.mivemex.base.mvp.model.GoodsMvp
import com.mivemex.base.view.PageLoading.RecycleViewEmptyDataView

@Route(path = RouterPage.ActivityPage.Main_GoodsClassify)
class ClassifyGoodsActivity : BaseMvpActivity() {


    override fun enableSupportScroll() = false
    override fun injectPresenter() {
        addPresenter(GoodsMvp.Presenter())
    }

    override fun onBindLayout(): Int = R.layout.activity_goods_classify
    override fun needRefreshView(): View? {
        return mViewContent.findViewById(R.id.llContent)
    }
    override fun initListener() {
        this.applyDebouncingClickListener(
            this.findViewById<TextView>(R.id.tvClassifySynthesis),
            this.findViewById<TextView>(R.id.tvClassifySale),
            this.findViewById<TextView>(R.id.tvClassifyPrice),
            this.findViewById<TextView>(R.id.tvClassifyNew),
            this.findViewById<TextView>(R.id.tvGoodsClassifyFilter)

        )
    }

    override fun doBusiness() {
        loadData(true)
    }

    /**
     * The order matters: changeOrientation flips isGridLayout first, and setRightIcon then reads
     * the new value to pick the icon.
     */
    override fun onTitleRightViewClick(view: View) {

        changeOrientation()
        setRightIcon()
    }

    private fun initTitle(title: String) {
        setToolbarTitle(title)
        setRightIcon()
    }

    private fun setRightIcon() {
        val icon = if (isGridLayout) R.drawable.ic_item_grid_layout else R.drawable.ic_item_linear_layout
        mTitleBar?.setRightIcon(getCompatDrawable(icon))
    }

    /**
     * A pull-to-refresh asks for brands again as well as goods, so the filter popup is rebuilt
     * once the new brand list arrives.
     */
    override fun onRefreshEvent() {
        loadData(true)

    }

    /**
     * Passing false advances the page number instead of resetting it, and the reply is appended to
     * the list.
     */
    override fun onLoadMoreEvent() {
        requestGoods(false)
    }

    /**
     * These three are set only in initRecycleView and initHeaderView, which run only when the
     * category extra is present; reading them before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var goodsAdapter: GoodsListAdapter
    lateinit var goodsLayoutManager: GridLayoutManager
    lateinit var headerView : View
    /**
     * Each click on a tab flips its flag before use. The first sale click sets isSaleAsc to true
     * and sends SellAsc; the next click sends SellDes. Switching to another tab keeps the flag, so
     * coming back continues from the last direction.
     */
    private var isPriceAsc = false
    private var isSaleAsc = false
    //当前选中显示的颜色
    private var selectColor = 0
    //为被选中显示的颜色
    private var unSelectColor = 0
    /**
     * Starts as true to match the spanCount of 2 set in initRecycleView.
     */
    private var isGridLayout : Boolean = true
    private var goodsClassify : GoodsClassify? = null
    /**
     * One mutable query object shared by the tag strip, the sort tabs and the filter popup. Each
     * overwrites only its own fields, so a brand or price filter persists across sort and tag
     * changes.
     */
    private var queryGoodsParams = QueryGoodsParams()
    private var pager = Pager()
    private var goodsFilterPop: GoodsFilterPop? = null
    private var filterPop: BasePopupView? = null

    /**
     * The popup receives this same list instance; onGoodsBrandSuccess clears and refills it before
     * building a new popup.
     */
    private val brands = ArrayList<String>()

    override fun initView(savedInstanceState: Bundle?) {
        selectColor = resources.getColor(R.color.color_f93801)
        unSelectColor = resources.getColor(R.color.color_1d1d1d)

        // Without the extra the page closes and returns before initRecycleView, leaving the
        // lateinit fields unset.
        goodsClassify = intent.getParcelableExtra("PageArgKey")
        if (goodsClassify != null){
            initTitle(goodsClassify!!.name?:"")
            LogUtils.d("=================shopMenuClassify=" + GsonUtils.toJson(goodsClassify))
            queryGoodsParams.moduleId = goodsClassify!!.moduleId
            queryGoodsParams.categoryId = goodsClassify!!.queryCategoryId()
            queryGoodsParams.tagId = goodsClassify!!.searchTagId
            // Synthesize is the default order, which matches the two sort icons that
            // initRecycleView hides.
            queryGoodsParams.order = QueryGoodsParams.OrderType.Synthesize.value
            initRecycleView()

        }else{
            popPage()
            return
        }

    }

    private fun initHeaderView(){
        // Must run after goodsAdapter is created, because the header is attached to it at the end
        // of this method.
        headerView = LayoutInflater.from(contextObj).inflate(R.layout.activity_classify_goods_header, null, false)
        val rvHead = headerView.findViewById<RecyclerView>(R.id.rv_classify_goods_tag)
        // A missing child list gives an empty tag strip, not a crash.
        val items : List<GoodCategoryClassify> = goodsClassify?.child ?: emptyList()

        val goodsClassifyTitleAdapter = GoodsClassifyTitleAdapter(items)
        rvHead.adapter = goodsClassifyTitleAdapter
        goodsClassifyTitleAdapter.bindToRVWithFlexManager(rvHead, RecyclerView.HORIZONTAL)

        // When goodsClassify is null, -1 is passed as the selected position.
        var position = goodsClassify?.searchCategoryPosition() ?: -1
        goodsClassifyTitleAdapter.setSelectPosition(position)

        // Choosing a tag replaces only categoryId and reloads from the first page; the sort order
        // and filters stay as they were.
        goodsClassifyTitleAdapter.setOnItemClickListener { adapter, view, position ->
            val item = goodsClassifyTitleAdapter.getItem(position)
            goodsClassifyTitleAdapter.setSelectPosition(position)
            queryGoodsParams.categoryId = item.id
            requestGoods()
        }

        goodsAdapter.setHeaderView(headerView)


    }


    private fun initRecycleView(){
        goodsLayoutManager = GridLayoutManager(contextObj, 2)
        findViewById<RecyclerView>(R.id.rvClassifyList).layoutManager = goodsLayoutManager
        goodsAdapter = GoodsListAdapter()
        findViewById<RecyclerView>(R.id.rvClassifyList).adapter = goodsAdapter
        findViewById<ImageView>(R.id.ivClassifySaleSortIcon).visibility = View.INVISIBLE
        findViewById<ImageView>(R.id.ivClassifyPriceSortIcon).visibility = View.INVISIBLE
        // Opens the detail page with the clicked item's tmmgId and the fixed value 1.
        goodsAdapter.setOnItemClickListener { _, _, position ->
            val item = goodsAdapter.getItem(position)
            GoodsDetailsActivity.startActivity(
                contextObj,
                item.tmmgId,
                1
            )
        }

        initHeaderView()

        //开启显示HeaderView
        goodsAdapter.headerWithEmptyEnable = true
    }

    private fun setEmptyView() {
        // The guard makes sure the empty view is created once, not again on every first-page
        // reply.
        if (!goodsAdapter.hasEmptyView()) {
            val emptyView = RecycleViewEmptyDataView(contextObj)
            // Retry reloads goods from the first page but does not ask for brands again.
            emptyView.setRetryClickListener { requestGoods(true) }
            goodsAdapter.setEmptyView(emptyView)
        }
    }

    private fun loadData(requestBrand : Boolean = false) {
        // Load-more is switched back on because a short page earlier may have turned it off.
        enableLoadMore(true)
        if (goodsClassify != null){
            if (requestBrand){
                requestGoodsBrand()
            }
            requestGoods()

        }
    }

    private fun requestGoods(isReload: Boolean = true){
        // The page number is changed before getGoodsList reads pager: a reload calls
        // restorePageNum, while load-more calls pageNumIncrease.
        if (isReload) pager.restorePageNum() else pager.pageNumIncrease()
        if (isReload) enableLoadMore(true)
        // The trailing 0 is the tag that responseCallback routes to onGetGoodSuccess.
        getPresenter(GoodsMvp.Presenter::class.java).getGoodsList(queryGoodsParams, pager, 0)

    }

    private fun requestGoodsBrand(){
        // The category id falls back to searchTagId and then to 0; the trailing 1 routes the reply
        // to onGoodsBrandSuccess.
        getPresenter(GoodsMvp.Presenter::class.java).getGoodsBrandList(
            goodsClassify!!.queryCategoryId() ?: goodsClassify!!.searchTagId ?: 0,
            1
        )
    }

    override fun onDebouncingClick(view: View) {
        // Views are matched by comparing them with fresh findViewById lookups of each id.
        if (view == findViewById<TextView>(R.id.tvClassifySynthesis)
            || view == findViewById<TextView>(R.id.tvClassifySale)
            || view == findViewById<TextView>(R.id.tvClassifyPrice)
            || view == findViewById<TextView>(R.id.tvClassifyNew)
        ) {
            clickFilterFlushView(view as TextView)
        }else if (view == findViewById<ImageView>(R.id.ivClassifyPriceSortIcon)){
            clickFilterFlushView(findViewById<TextView>(R.id.tvClassifyPrice))
        }else if (view == findViewById<ImageView>(R.id.ivClassifySaleSortIcon)){
            clickFilterFlushView(findViewById<TextView>(R.id.tvClassifySale))
        }else if(view == findViewById<TextView>(R.id.tvGoodsClassifyFilter)){
            // The filter popup only exists once the brand list has arrived
            if (filterPop != null && !filterPop!!.isShow){
                filterPop!!.show()
            }
            return
        }
        // Reached only by the branches that recolour a tab; the filter branch returns earlier.
        requestFilterGoods(view)
    }

    /**
     * Each brand reply builds a new GoodsFilterPop and BasePopupView that replace the previous
     * ones. The listener reads filterPop when it fires, and by then the assignment at the end of
     * this method has run.
     */
    private fun initGoodsFilterPop(){
        goodsFilterPop = GoodsFilterPop(contextObj, brands)
        goodsFilterPop!!.setOnFilterPriceListener(object : GoodsFilterPop.OnFilterPriceListener{
            override fun onFilterPriceCommit(brand: String?, minPrice: Int?, maxPrice: Int?) {
                // Null values from the popup leave that filter unset in the query.
                queryGoodsParams.brand  = brand
                queryGoodsParams.minMoney  = minPrice
                queryGoodsParams.maxMoney  = maxPrice
                requestGoods()
                filterPop!!.dismiss()
            }

            // Clears all three filter fields, then reloads the first page without them.
            override fun onFileRestFilter() {
                queryGoodsParams.brand = null
                queryGoodsParams.minMoney = null
                queryGoodsParams.maxMoney = null
                requestGoods()
                filterPop!!.dismiss()
                filterPop!!.dismiss()
            }

        })

        filterPop = XPopup.Builder(contextObj)
            .autoOpenSoftInput(false)
            .asCustom(goodsFilterPop)
    }




    /**
     * 当点击其中一个筛选框时，进行UI的更改
     */
    private fun clickFilterFlushView(view: TextView){
        // All four tabs are reset to the unselected colour first, so only the clicked one ends up
        // highlighted.
        findViewById<TextView>(R.id.tvClassifySynthesis).setTextColor(unSelectColor)
        findViewById<TextView>(R.id.tvClassifySale).setTextColor(unSelectColor)
        findViewById<TextView>(R.id.tvClassifyPrice).setTextColor(unSelectColor)
        findViewById<TextView>(R.id.tvClassifyNew).setTextColor(unSelectColor)
        view.setTextColor(selectColor)
    }

    private fun requestFilterGoods(view:View){

        // Any view outside the listed ids maps to order 0.
        val orderType = when(view.id){
            R.id.tvClassifySynthesis -> {
                findViewById<ImageView>(R.id.ivClassifySaleSortIcon).visibility = View.INVISIBLE
                findViewById<ImageView>(R.id.ivClassifyPriceSortIcon).visibility = View.INVISIBLE
                QueryGoodsParams.OrderType.Synthesize.value
            }
            R.id.tvClassifySale, R.id.ivClassifySaleSortIcon -> {
                isSaleAsc = !isSaleAsc
                val saleSortType = if (isSaleAsc) QueryGoodsParams.OrderType.SellAsc.value else QueryGoodsParams.OrderType.SellDes.value
                if (findViewById<ImageView>(R.id.ivClassifySaleSortIcon).visibility != View.VISIBLE){
                    findViewById<ImageView>(R.id.ivClassifySaleSortIcon).visibility = View.VISIBLE
                }
                // The arrow image follows isSaleAsc, and the price icon is hidden so only the
                // active tab shows an arrow.
                findViewById<ImageView>(R.id.ivClassifySaleSortIcon).setImageResource(if (isSaleAsc) R.drawable.xia else R.drawable.shang)
                findViewById<ImageView>(R.id.ivClassifyPriceSortIcon).visibility = View.INVISIBLE
                saleSortType
            }
            R.id.tvClassifyNew -> {
                findViewById<ImageView>(R.id.ivClassifySaleSortIcon).visibility = View.INVISIBLE
                findViewById<ImageView>(R.id.ivClassifyPriceSortIcon).visibility = View.INVISIBLE
                QueryGoodsParams.OrderType.NewGoods.value
            }
            R.id.tvClassifyPrice, R.id.ivClassifyPriceSortIcon -> {
                // For example, the first price click sets isPriceAsc to true and sends PriceAsc;
                // the next click sends PriceDes.
                isPriceAsc = !isPriceAsc
                val priceSortType = if (isPriceAsc) QueryGoodsParams.OrderType.PriceAsc.value else QueryGoodsParams.OrderType.PriceDes.value
                if (findViewById<ImageView>(R.id.ivClassifyPriceSortIcon).visibility != View.VISIBLE){
                    findViewById<ImageView>(R.id.ivClassifyPriceSortIcon).visibility = View.VISIBLE
                }
                findViewById<ImageView>(R.id.ivClassifyPriceSortIcon).setImageResource(if (isPriceAsc) R.drawable.xia else R.drawable.shang)
                findViewById<ImageView>(R.id.ivClassifySaleSortIcon).visibility = View.INVISIBLE
                priceSortType
            }
            else -> 0
        }
        // The new order is stored in the shared query and a first-page reload is requested.
        queryGoodsParams.order = orderType
        requestGoods()

    }

    private fun changeOrientation() {
        isGridLayout = !isGridLayout
        // Grid mode uses 2 spans and list mode 1; switchStyle tells the adapter which item style
        // to use.
        goodsLayoutManager.spanCount = if (isGridLayout) 2 else 1
        goodsAdapter.switchStyle(isGridLayout)
    }

    companion object {
        /**
         * A null goodsClassify is still put in the extra, and initView then closes the page.
         */
        fun startActivity(context: Context, goodsClassify: GoodsClassify?) {
            val intent = Intent().apply {
                setClass(context, ClassifyGoodsActivity::class.java)
                putExtra("PageArgKey", goodsClassify)
            }
            context.startActivity(intent)
        }
    }

    /**
     * The reply tag decides the cast: 0 expects a goods list, 1 a list of brand names. Other tags
     * are handled only by super.
     */
    override fun responseCallback(from: Int, data: Any?, extro: Any?) {
        super.responseCallback(from, data, extro)
        when(from){
            0 -> onGetGoodSuccess(data as List<ShopItemGoods>)
            1 -> onGoodsBrandSuccess(data as List<String>)
        }
    }

    private fun onGetGoodSuccess(goods: List<ShopItemGoods>){
        // On the first page, as after any reload, the list is replaced and the refresh indicator
        // stopped; later pages are appended and the load-more indicator is stopped.
        if (pager.isFirstPage()) {
            goodsAdapter.setList(goods)
            setEmptyView()
            stopRefresh()
            // The list scrolls back to the top only when the adapter has items.
            if (goodsAdapter.itemCount > 0) {
                findViewById<RecyclerView>(R.id.rvClassifyList).scrollToPosition(0)
            }
        } else {
            goodsAdapter.addData(goods)
            stopLoadMore()
        }
        // A page shorter than pager.limit is taken as the last page. For example, with a limit of
        // 20, a reply of 12 items turns load-more off until the next reload.
        if (goods.size < pager.limit) {
            enableLoadMore(false)
        }
    }

    private fun onGoodsBrandSuccess(data: List<String>?){
        // A null reply keeps the previous brand list and popup unchanged.
        if (data != null){
            brands.clear()
            brands.addAll(data)
            initGoodsFilterPop()
        }

    }

    /**
     * Always returns true; load-more is actually switched on and off through enableLoadMore.
     */
    override fun canLoadMore() = true
}
