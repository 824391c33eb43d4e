/*
 * Shows one product as a single RecyclerView whose sections (goods, service, evaluation,
 * recommendations and a web description footer) are filled by three presenter requests fired from
 * doBusiness. responseCallback matches each result by its request code and adds the matching
 * section, re-sorting the shared pageViewData list. A three-tab segment bar scrolls the list to a
 * section, and a scroll listener moves the tab back as the first visible row changes. Bottom
 * buttons, each wrapped in ClickHelper.loginAction, open customer service, toggle collection, open
 * the cart or show a specification popup. That popup's callback either adds to the cart or
 * requests an order preview whose response opens order confirmation.
 */
package com.aldero.shop.app.ui.activity.shop

import com.alibaba.android.arouter.facade.annotation.Route
import com.mivemex.base.route.RouterPage
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import com.flyco.tablayout.SegmentTabLayout
import com.flyco.tablayout.listener.OnTabSelectListener
import com.aldero.shop.app.R
import com.aldero.shop.app.adapters.decoration.RecycleViewDecoration
import com.aldero.shop.app.adapters.goodsDetail.GoodsDetailsAdapter
import com.aldero.shop.app.dialog.RequestCustomerInfoPop
import com.aldero.shop.app.ui.activity.order.OrderConfirmActivity
import com.aldero.shop.app.utils.WebUtils
import com.aldero.shop.app.weight.GoodsServicePop
import com.aldero.shop.app.weight.IconVerticalTipsText
import com.aldero.shop.app.weight.SelectGoodsSpecificationPop
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupType
import com.mivemex.base.api.util.Pager
import com.mivemex.base.entity.EvaluateInfo
import com.mivemex.base.entity.GoodsClassify
import com.mivemex.base.entity.GoodsDetail
import com.mivemex.base.entity.GoodsDetailsItem
import com.mivemex.base.entity.GoodsEvaluate
import com.mivemex.base.entity.GoodsSkus
import com.mivemex.base.entity.OrderGoodsInfo
import com.mivemex.base.entity.OrderInfo
import com.mivemex.base.entity.PreviewOrder
import com.mivemex.base.entity.PreviewOrderCoupon
import com.mivemex.base.entity.ShopItemGoods
import com.mivemex.base.entity.SpecialActTitle
import com.mivemex.base.event.BaseEvent
import com.mivemex.base.event.Events
import com.mivemex.base.extention.getCompatColor
import com.mivemex.base.helper.DialogHelper
import com.mivemex.base.mvp.base.BaseMvpActivity
import com.mivemex.base.mvp.model.GoodsMvp
import com.mivemex.base.mvp.model.OrderMvp
import com.mivemex.base.route.RouterHelper
import com.mivemex.common.util.ClickHelper

/**
 * 商品详情页
 */
@Route(path = RouterPage.ActivityPage.Main_GoodsDetails)
class GoodsDetailsActivity : BaseMvpActivity(), SelectGoodsSpecificationPop.OnSelectGoodsCallback {
    /**
     * Section rows are created on the first matching response and kept, so later code such as the
     * evaluate-all click and the tab guard can read them.
     */
    private var goodsInfo: GoodsDetailsItem? = null
    private var goodsEvaluate: GoodsDetailsItem? = null
    private var goodsRecommend: GoodsDetailsItem? = null
    private var goodsService: GoodsDetailsItem? = null
    /**
     * Mirrors the server's collect flag and decides whether setCollectGoods sends collect or
     * cancel; it changes only when a response arrives.
     */
    private var isCollect = false
    /**
     * Stays null until the goods detail arrives, so add-to-cart and buy-now clicks before then
     * show nothing.
     */
    private var selectSpecificationPop: SelectGoodsSpecificationPop? = null
    private var mGoodsDetail: GoodsDetail? = null
    /**
     * Set by onSelectGoods and read later by toConfirmOrder when the preview response comes back.
     */
    private var selectGoodsSkus: GoodsSkus? = null
    private var selectCount = 0

    /***
     * 商品Id
     */
    @JvmField
    var tmmgId: Long = 0

    /**
     * Request codes are passed as the from argument to presenter calls and matched in
     * responseCallback, so each must stay distinct.
     */
    private val ApiGoodsDetails = 10
    private val ApiGoodsComment = 11
    private val ApiGoodsCollect = 12
    private val ApiGoodsCollectCancel = 13
    private val ApiGoodsRelated = 14
    private val ApiShopcartAdd = 20
    private val ApiPreviewOrder = 30

    override fun injectPresenter() {
        addPresenter(GoodsMvp.Presenter())
    }

    /**
     * Defaults to 1 when no "PageArgKey1" extra is given, and is passed on to the cart request and
     * the order item.
     */
    @JvmField
    var scene = 1
    /**
     * detailsAdapter is built on this list; addData mutates the list and then notifies the
     * adapter.
     */
    private var pageViewData: MutableList<GoodsDetailsItem> = ArrayList()
    private var detailsAdapter = GoodsDetailsAdapter(pageViewData)
    private val commentPager = Pager(4)
    /**
     * Chooses what onSelectGoods does with the popup's choice: true adds to the cart, false goes
     * through order preview. Each button sets it just before showing the same popup.
     */
    private var isAddCart = true
    override fun onBindLayout(): Int {
        return R.layout.activity_goods_details
    }

    /**
     * Debounced clicks on these five views are routed to onDebouncingClick.
     */
    override fun initListener() {
        applyDebouncingClickListener(
            findViewById<View>(R.id.tvGoodsDetailsKefu), findViewById<View>(R.id.tvGoodsDetailsCollect),
            findViewById<View>(R.id.tvGoodsDetailsCart), findViewById<View>(R.id.tvGoodsAddCart),
            findViewById<View>(R.id.tvGoodsBugNow)
        )
    }

    override fun doBusiness() {
        loadData()
    }

    override fun initView(savedInstanceState: Bundle?) {
        // A missing "PageArgKey" extra leaves tmmgId at 0, so the page closes before any view
        // setup or request.
        if (tmmgId == 0L) {
            ToastUtils.showShort("tmmgId is null")
            popPage()
            return
        }
        // Tab indexes 0, 1 and 2 are the ones recycleSmoothScrollToPosition and switchTabPosition
        // map to list positions, so this order must match them.
        findViewById<SegmentTabLayout>(R.id.segmentDetail).setTabData(
            arrayOf(
                "商品",
                "评价",
                "详情"
            )
        )
        findViewById<SegmentTabLayout>(R.id.segmentDetail).currentTab = 0
        findViewById<SegmentTabLayout>(R.id.segmentDetail).setOnTabSelectListener(object :
            OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                recycleSmoothScrollToPosition(position)
            }

            override fun onTabReselect(position: Int) {}
        })
        mTitleBar?.setTitle("")
        initRecycleView()
    }

    /***
     * tab switch
     * @param tabPosition tab index
     */
    private fun recycleSmoothScrollToPosition(tabPosition: Int) {
        // Until either the detail or the evaluation section exists there is nothing to scroll to.
        if (mGoodsDetail == null && goodsEvaluate == null) {
            return
        }
        var adapterPosition = 0
        // Tab 0 targets the first row and tab 1 always targets the third row (position 2),
        // whichever section sorting placed there. Tab 2 targets the footer holding the web
        // description.
        when (tabPosition) {
            0
            ->                 //goods
                adapterPosition = 0
            1
            ->                 //evaluation
                adapterPosition = 2
            2
            ->                 //details
                adapterPosition = detailsAdapter.footerViewPosition
        }
        // The scroller carries the target adapter position and is started on the list's own layout
        // manager.
        val topSmoothScroller: AllClassifyActivity.TopSmoothScroller =
            AllClassifyActivity.TopSmoothScroller(contextObj)
        //设置要滚动到的位置
        topSmoothScroller.setTargetPosition(adapterPosition)
        //找到对应RecyclerView的LayoutManager并且调用startSmoothScroll()方法
        val layoutManager: RecyclerView.LayoutManager =
            findViewById<RecyclerView>(R.id.rvGoodsDetailsContent).layoutManager!!
        layoutManager.startSmoothScroll(topSmoothScroller)
    }

    private fun loadData() {
        // The three results are added independently through responseCallback, and addData
        // re-sorts, so the final section order does not depend on which response lands first.
        getPresenter(GoodsMvp.Presenter::class.java).getGoodsDetail(tmmgId, ApiGoodsDetails)
        getPresenter(GoodsMvp.Presenter::class.java).getGoodsComment(
            tmmgId,
            commentPager,
            ApiGoodsComment
        )
        getPresenter(GoodsMvp.Presenter::class.java).getRelatedGoods(tmmgId, ApiGoodsRelated)
    }

    /**
     * onScrollStateChanged casts the list's manager to LinearLayoutManager, so this manager must
     * stay linear.
     */
    private val layoutManagerDetails: LinearLayoutManager = LinearLayoutManager(contextObj)

    /***
     * recycle init
     */
    private fun initRecycleView() {
        findViewById<RecyclerView>(R.id.rvGoodsDetailsContent).layoutManager =
            layoutManagerDetails
        //自定义分隔线
        findViewById<RecyclerView>(R.id.rvGoodsDetailsContent).addItemDecoration(
            RecycleViewDecoration(
                contextObj,
                LinearLayoutManager.VERTICAL,
                10f,
                getCompatColor(contextObj, R.color.res_colorPrimary)
            )
        )
        findViewById<RecyclerView>(R.id.rvGoodsDetailsContent).adapter = detailsAdapter
        // Only views registered here reach setOnItemChildClickListener.
        detailsAdapter.addChildClickViewIds(
            R.id.tv_item_goods_details_evaluate_all,
            R.id.cl_goods_details_services
        )
        // Related goods rows open another detail page with their own scene, and special activity
        // titles open a classify page by search tag. EvaluateInfo rows do nothing.
        detailsAdapter.setOnItemClickListener { adapter, view, position ->
            val getItem =
                adapter.data[position]!!
            if (getItem is ShopItemGoods) {
                Companion.startActivity(
                    contextObj,
                    getItem.tmmgId,
                    getItem.scene
                )
            } else if (getItem is SpecialActTitle) {
                //custom class
                val goodsClassify = GoodsClassify()
                goodsClassify.moduleId = 0
                goodsClassify.searchTagId = getItem.id.toInt()
                goodsClassify.name = getItem.title
                ClassifyGoodsActivity.startActivity(contextObj, goodsClassify)
            } else if (getItem is EvaluateInfo) {
            }
        }
        detailsAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.getId()) {
                // Only acts once comments have loaded. It passes tmmgId and the evaluation data
                // under the same keys this activity reads from its own intent.
                R.id.tv_item_goods_details_evaluate_all -> goodsEvaluate?.let {
                    RouterHelper.goContainerPage(
                        this,
                        "/module_main/fragment/Evaluate",
                        mapOf("PageArgKey" to tmmgId, "PageArgKey1" to it.evaluate)
                    )
                }

                R.id.cl_goods_details_services -> {
                    showService()
                }
            }
        }
        // Removed again in onDestroy.
        findViewById<RecyclerView>(R.id.rvGoodsDetailsContent).addOnScrollListener(onScrollListener)
    }

    /***
     * change current tab index when scroll recycle
     * @param recyclerFirstPosition recycle first visible position
     */
    fun switchTabPosition(recyclerFirstPosition: Int) {
        // The footer is checked first because it is not a data item. Type GOODS selects the goods
        // tab and EVALUATE the comment tab. Any other type, such as SERVICE_MSG or RECOMMEND,
        // leaves the tab unchanged.
        if (detailsAdapter.footerViewPosition == recyclerFirstPosition) {
            findViewById<SegmentTabLayout>(R.id.segmentDetail).currentTab = 2
        } else if (detailsAdapter.getItem(recyclerFirstPosition).itemType
            == GoodsDetailsItem.GOODS_DETAILS_ITEM_VIEW_GOODS
        ) {
            findViewById<SegmentTabLayout>(R.id.segmentDetail).currentTab = 0
        } else if (detailsAdapter.getItem(recyclerFirstPosition).itemType
            == GoodsDetailsItem.GOODS_DETAILS_ITEM_VIEW_EVALUATE
        ) {
            findViewById<SegmentTabLayout>(R.id.segmentDetail).currentTab = 1
        }
    }

    /***
     * init recycle view
     * @param goodDetails good details data
     */
    private fun initRcvData(goodDetails: GoodsDetail) {
        // The goods row is added directly without sorting. The following addData call then sorts
        // it together with the service row and refreshes the adapter.
        if (goodsInfo == null) {
            goodsInfo = GoodsDetailsItem(
                GoodsDetailsItem.GOODS_DETAILS_ITEM_VIEW_GOODS
            )
        }
        goodsInfo!!.goodsDetail = goodDetails
        pageViewData.add(goodsInfo!!)
        if (goodsService == null) {
            goodsService = GoodsDetailsItem(GoodsDetailsItem.GOODS_DETAILS_ITEM_VIEW_SERVICE_MSG)
        }
        goodsService!!.goodsServices = goodDetails.services
        addData(goodsService!!)
        // The footer is built from mGoodsDetail, which onGetGoodsDetailsSuccess sets before
        // calling this method.
        detailsAdapter.setFooterView(
            addFootView(findViewById<RecyclerView>(R.id.rvGoodsDetailsContent)), 0
        )
    }

    /**
     * The base class handles the result first. Each request code then casts data to the type that
     * request returns.
     */
    override fun responseCallback(from: Int, data: Any?, extro: Any?) {
        super.responseCallback(from, data, extro)
        if (from == ApiGoodsDetails) {
            onGetGoodsDetailsSuccess(data as GoodsDetail)
            // The no-data view is swapped for the content only when the detail request succeeds;
            // other responses leave the visibility unchanged.
            findViewById<RelativeLayout>(R.id.rl_nodata).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_content).visibility =
                View.VISIBLE
        } else if (from == ApiGoodsComment) {
            onGoodsCommentSuccess(data as GoodsEvaluate)
        } else if (from == ApiGoodsCollect) {
            setIsCollect(true)
        } else if (from == ApiGoodsCollectCancel) {
            setIsCollect(false)
        } else if (from == ApiShopcartAdd) {
            // The UpdateShopCart event goes out to listeners before the success toast is shown.
            postEvent(BaseEvent(Events.Code.UpdateShopCart))
            showToast(getString(R.string.res_add_shop_cart_success))
        } else if (from == ApiPreviewOrder) {
            onPreViewToConfirmSuccess((data as PreviewOrderCoupon))
        } else if (from == ApiGoodsRelated) {
            onGetGoodSuccess((data as List<ShopItemGoods?>))
        }
    }

    /**
     * Defers entirely to the base class handling.
     */
    override fun responseError(throwable: Throwable, extro: Any?): Boolean {
        return super.responseError(throwable, extro)
    }

    fun onGetGoodSuccess(goods: List<ShopItemGoods?>) {
        // The recommendation row is created even for an empty list, but it is added to the page
        // only when the list has items.
        if (goodsRecommend == null) {
            goodsRecommend = GoodsDetailsItem(
                GoodsDetailsItem.GOODS_DETAILS_ITEM_VIEW_RECOMMEND
            )
        }
        if (goods.isNotEmpty()) {
            goodsRecommend!!.recommendGoods = goods
            addData(goodsRecommend!!)
        }
    }

    /**
     * sync tab with the first visible item on scroll
     */
    private val onScrollListener: RecyclerView.OnScrollListener =
        object : RecyclerView.OnScrollListener() {
            // Runs on every scroll state change, including when scrolling stops, and syncs the tab
            // to the first visible row.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                val layoutManager: LinearLayoutManager =
                    recyclerView.getLayoutManager() as LinearLayoutManager
                val firstVisibleItemPosition: Int =
                    layoutManager.findFirstVisibleItemPosition()
                switchTabPosition(firstVisibleItemPosition)
            }
        }

    fun onGetGoodsDetailsSuccess(goodDetails: GoodsDetail) {
        // Assigned before initRcvData because addFootView reads mGoodsDetail to build the
        // description footer.
        mGoodsDetail = goodDetails
        initRcvData(goodDetails)
        isCollect = mGoodsDetail!!.collect
        setIsCollect(isCollect)
        // The popup is built from this detail and reports the chosen SKU and count back through
        // onSelectGoods.
        selectSpecificationPop = SelectGoodsSpecificationPop(
            contextObj,
            goodDetails
        )
        selectSpecificationPop?.setPopShoppingCartListener(this)
    }

    fun onGoodsCommentSuccess(evaluate: GoodsEvaluate) {
        if (goodsEvaluate == null) {
            goodsEvaluate = GoodsDetailsItem(
                GoodsDetailsItem.GOODS_DETAILS_ITEM_VIEW_EVALUATE
            )
        }
        goodsEvaluate!!.evaluate = evaluate
        addData(goodsEvaluate!!)
    }

    /**
     * Sorting uses GoodsDetailsItem's own ordering to place sections. notifyDataSetChanged then
     * redraws the whole list.
     */
    private fun addData(item: GoodsDetailsItem) {
        pageViewData.add(item)
        pageViewData.sort()
        detailsAdapter.notifyDataSetChanged()
    }

    /**
     * Every lowercase "<img" in the description gets an inline style that scales images to the
     * view width, so "<img src=x>" becomes "<img style='max-width:100%;height:auto;' src=x>".
     * Because ignoreCase is false, "<IMG" tags are left unchanged.
     */
    private fun addFootView(v: RecyclerView): View {
        val view = LayoutInflater.from(this).inflate(R.layout.item_goods_detail_webview, v, false)
        val webView = view.findViewById<WebView>(R.id.goods_desc)
        WebUtils.initWebView(
            webView,
            mGoodsDetail!!.description.replace(
                "<img",
                "<img style='max-width:100%;height:auto;'",
                false
            ),
            null
        )
        return view
    }

    private fun setIsCollect(isCollect: Boolean) {
        this.isCollect = isCollect
        // Starts with the not-collected icon and switches to the collected icon only when
        // isCollect is true.
        var resid = R.drawable.goods_un_shoucang
        if (isCollect) {
            //collected
            resid = R.drawable.goods_details_shoucangdianji
        }
        findViewById<IconVerticalTipsText>(R.id.tvGoodsDetailsCollect).setIconPath(resid)
    }

    /**
     * Views are matched by identity against the five registered buttons.
     */
    override fun onDebouncingClick(view: View) {
        if (view === findViewById<View>(R.id.tvGoodsDetailsKefu)) {
            ClickHelper.loginAction {
                //get customer info
                val customerPop =
                    RequestCustomerInfoPop(this, mGoodsDetail)
                DialogHelper.showCustomPopup(
                    customerPop,
                    popupType = PopupType.Center
                )
            }
        } else if (view === findViewById<View>(R.id.tvGoodsDetailsCollect)) {
            ClickHelper.loginAction {
                setCollectGoods()
            }
        } else if (view === findViewById<View>(R.id.tvGoodsDetailsCart)) {
            ClickHelper.loginAction {
                RouterHelper.goPage(this, "/module_main/Activity/ShopCart")
            }
        } else if (view === findViewById<View>(R.id.tvGoodsAddCart)) {
            ClickHelper.loginAction {
                isAddCart = true
                // The popup is null before the detail loads, so the click is then ignored.
                if (selectSpecificationPop != null) {
                    DialogHelper.showCustomPopup(selectSpecificationPop!!)
                }
            }
        } else if (view === findViewById<View>(R.id.tvGoodsBugNow)) {
            ClickHelper.loginAction {
                // Same popup as add-to-cart; only the flag differs, and onSelectGoods reads it.
                isAddCart = false
                if (selectSpecificationPop != null) {
                    DialogHelper.showCustomPopup(selectSpecificationPop!!)
                }
            }
        }
    }

    /**
     * Builds a one-item order from the selected SKU, the selected count and the loaded detail.
     * Nothing happens if no SKU was chosen. specsPrice repeats the SKU price.
     */
    private fun toConfirmOrder(previewCoupon: PreviewOrderCoupon) {
        if (selectGoodsSkus != null) {
            val orderInfo = OrderInfo()
            var orderGoodsInfo = OrderGoodsInfo(
                selectGoodsSkus!!.tmmgId,
                mGoodsDetail!!.name, selectGoodsSkus!!.specsImage, selectCount
                , selectGoodsSkus!!.price, selectGoodsSkus!!.originalPrice, mGoodsDetail!!.moduleId
            )
            orderGoodsInfo.skuId = selectGoodsSkus!!.id
            orderGoodsInfo.scene = scene
            orderGoodsInfo.specsPrice = selectGoodsSkus!!.price
            orderGoodsInfo.categoryId = mGoodsDetail!!.categoryId
            orderInfo.orders = mutableListOf(orderGoodsInfo)
            OrderConfirmActivity.startActivity(contextObj, orderInfo, previewCoupon)
        }
    }

    /***
     * check goods preView coupon data, permission
     * @param previewOrder goods info
     */
    private fun requestPreViewCouponInfo(previewOrder: PreviewOrder) {
        // The preview request takes a list; here it holds only this item.
        val orders = mutableListOf(previewOrder)
        getPresenter(OrderMvp.Presenter::class.java).previewOrder(
            orders, from = ApiPreviewOrder
        )
    }

    /***
     * collect or cancel collect goods
     */
    private fun setCollectGoods() {
        // Uses the loaded detail's id rather than the intent field, and sends nothing before the
        // detail has loaded.
        val tmmgId: Long
        if (mGoodsDetail != null) {
            tmmgId = mGoodsDetail!!.tmmgId
            if (isCollect) {
                getPresenter(GoodsMvp.Presenter::class.java).cancelCollectGoods(
                    listOf(
                        tmmgId
                    ), ApiGoodsCollectCancel
                )
            } else {
                getPresenter(GoodsMvp.Presenter::class.java).collectGoods(
                    tmmgId, ApiGoodsCollect
                )
            }
        }
    }

    /***
     * show goods services info
     */
    private fun showService() {
        //pop show service
        if (mGoodsDetail!!.services != null && mGoodsDetail!!.services.size > 0) {
            // The service row exists only after initRcvData, which runs once mGoodsDetail is set.
            // The popup opens only when at least one service exists.
            XPopup.Builder(contextObj).asCustom(
                GoodsServicePop(
                    contextObj,
                    mGoodsDetail!!.services
                )
            ).show()
        }
    }

    /**
     * 加入购物车、立即购买
     */
    override fun onSelectGoods(goodsSkus: GoodsSkus, count: Int) {
        // The selection is stored first because the buy-now path reads it later, when the preview
        // response arrives.
        selectGoodsSkus = goodsSkus
        selectCount = count
        // Without specsCompose nothing is sent and only an error toast is shown.
        if (mGoodsDetail!!.specsCompose != null) {
            if (isAddCart) {
                // The cart request uses the intent's tmmgId, while the preview uses the loaded
                // detail's tmmgId.
                getPresenter(GoodsMvp.Presenter::class.java).addShoppingCart(
                    tmmgId,
                    goodsSkus.id, scene, count, ApiShopcartAdd
                )
            } else {
                val previewOrder = PreviewOrder(
                    mGoodsDetail!!.tmmgId, mGoodsDetail!!.moduleId,
                    goodsSkus.id, mGoodsDetail!!.categoryId, count
                )
                requestPreViewCouponInfo(previewOrder)
            }
        } else {
            showToast("获取商品详情异常")
        }
    }

    /**
     * Called from responseCallback for the preview request code.
     */
    fun onPreViewToConfirmSuccess(previewOrderCoupon: PreviewOrderCoupon) {
        toConfirmOrder(previewOrderCoupon)
    }

    override fun onDestroy() {
        // The listener is detached before the base class tears the activity down.
        findViewById<RecyclerView>(R.id.rvGoodsDetailsContent).removeOnScrollListener(
            onScrollListener
        )
        super.onDestroy()
    }

    /**
     * Turns off the base class's refresh, toolbar and support-scroll features for this page.
     */
    override fun canRefresh(): Boolean {
        return false
    }

    override fun enableToolbar(): Boolean {
        return false
    }

    override fun enableSupportScroll(): Boolean {
        return false
    }

    companion object {
        /**
         * 跳转
         *
         * @param context 上下文
         * @param tmmgid 商品id
         */
        @JvmStatic
        fun startActivity(context: Context, tmmgid: Long) {
            // Without "PageArgKey1" the scene field keeps its default of 1.
            val intent = Intent()
            intent.setClass(context, GoodsDetailsActivity::class.java)
            intent.putExtra("PageArgKey", tmmgid)
            context.startActivity(intent)
        }

        /**
         * A null scene is stored as a null extra, so getIntExtra falls back to the field's default
         * of 1.
         */
        @JvmStatic
        fun startActivity(context: Context, tmmgid: Long, scene: Int?) {
            val intent = Intent()
            intent.setClass(context, GoodsDetailsActivity::class.java)
            // These keys must match the ones read when the activity's fields are filled from the
            // intent.
            intent.putExtra("PageArgKey", tmmgid)
            intent.putExtra("PageArgKey1", scene)
            context.startActivity(intent)
        }
    }
}
