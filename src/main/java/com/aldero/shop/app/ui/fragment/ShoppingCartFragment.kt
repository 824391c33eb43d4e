/*
 * Shows the signed-in user's shopping cart as grouped sections with selection, quantity edits,
 * deletion, clearing of invalid groups and a recommended-goods footer. Every server call goes
 * through a presenter with a request code, and responseCallback routes each answer by that code to
 * a handler that changes shopCartClassify, the list given to the adapter. Most cart changes then
 * call commitSelectShopCartGoods, which asks for an order preview; its answer either refreshes the
 * price bar or opens order confirmation. parentPosition, position and count are written by a
 * listener callback before a request and read by its handler when the answer arrives. An instance
 * not opened from the main screen publishes the cart through an event, and the fromMain instance
 * mirrors it.
 */
package com.aldero.shop.app.ui.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils
import com.aldero.shop.app.R
import com.aldero.shop.app.adapters.decoration.RecycleViewDecoration
import com.aldero.shop.app.adapters.shop.GoodsAdapter
import com.aldero.shop.app.ui.activity.order.OrderConfirmActivity
import com.aldero.shop.app.ui.activity.shop.GoodsDetailsActivity
import com.aldero.shop.app.ui.activity.shop.ShopCartClassifyAdapter
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.mivemex.base.api.Configs
import com.mivemex.base.entity.EditShopCart
import com.mivemex.base.entity.OrderGoodsInfo
import com.mivemex.base.entity.OrderInfo
import com.mivemex.base.entity.PreviewOrder
import com.mivemex.base.entity.PreviewOrderCoupon
import com.mivemex.base.entity.ShopCartAllInfo
import com.mivemex.base.entity.ShopCartClassify
import com.mivemex.base.entity.ShopItemGoods
import com.mivemex.base.event.BaseEvent
import com.mivemex.base.event.Events
import com.mivemex.base.extention.gone
import com.mivemex.base.extention.invisible
import com.mivemex.base.extention.toPriceString
import com.mivemex.base.extention.visible
import com.mivemex.base.mvp.base.BaseMvpFragment
import com.mivemex.base.mvp.model.GoodsMvp
import com.mivemex.base.mvp.model.OrderMvp
import com.mivemex.base.mvp.model.ShopCartMvp
import com.mivemex.library_tool.tools.JMMainHandler
import kotlinx.android.synthetic.main.fragment_shop_cart.*
import kotlin.jvm.JvmStatic

class ShoppingCartFragment : BaseMvpFragment() {
    /**
     * Request codes that responseCallback uses to tell which call is answering, so every code must
     * stay distinct.
     */
    private val API_CALL_PREVIEW_ORDER = 10
    private val API_CALL_RECOMMAND = 20
    private val API_CALL_SHOPCART_GET = 30
    /**
     * With GET at 30, edit, delete and clear-invalid become 31, 32 and 33.
     */
    private val API_CALL_SHOPCART_EDIT = API_CALL_SHOPCART_GET + 1
    private val API_CALL_SHOPCART_DELETE = API_CALL_SHOPCART_GET + 2
    private val API_CALL_SHOPCART_CLEAR_INVAILD = API_CALL_SHOPCART_GET + 3
    private var xPopup: BasePopupView? = null
    private var previewOrderCoupon: PreviewOrderCoupon? = null
    private var recommendView: View? = null
    private var goodsAdapter: GoodsAdapter? = null
    /**
     * These hold the target of the most recent edit, delete or clear request, so they describe
     * only the last request sent.
     */
    private var parentPosition = 0
    private var position = 0
    private var count: Int = 0

    /**
     * Exposed as a plain field so the ARouter injector can assign it; it hides the back icon and
     * decides whether this instance publishes or consumes cart events.
     */
    @JvmField
    var fromMain = false

    /**
     * Needs mViewContent to be inflated already, because the !! throws otherwise.
     */
    override fun needRefreshView(): View? {
        return mViewContent!!.findViewById(R.id.llContent)
    }

    /**
     * Each presenter is later looked up by its class through getPresenter, so each of these
     * classes is registered once.
     */
    override fun injectPresenter() {
        addPresenter(OrderMvp.Presenter())
        addPresenter(GoodsMvp.Presenter())
        addPresenter(ShopCartMvp.Presenter())
    }

    override fun onBindLayout(): Int {
        return R.layout.fragment_shop_cart
    }

    override fun initView(savedInstanceState: Bundle?) {
        initToolBar()
        initAdapter()
        val checkBox = cbShopCartAllChecked!!
        // The isPressed check lets only user taps through; setting isChecked from
        // changeSelectShopCart would otherwise apply select-all or select-none to every item
        // again.
        checkBox.setOnCheckedChangeListener { buttonView: CompoundButton, isChecked: Boolean ->
            if (buttonView.isPressed) {
                shopCartClassifyAdapter.setAllCheck(isChecked)
                commitSelectShopCartGoods(false)
                updateDeleteModeView(isInDeleteMode)
            }
        }
        // The default argument starts the page in normal mode, and the call also fills the commit
        // button's count.
        updateDeleteModeView()
    }

    override fun initListener() {
        applyDebouncingClickListener(
            tvShopCartDelete,
            tvShopCartBtnCommit
        )
    }

    override fun onDebouncingClick(view: View) {
        if (view == tvShopCartDelete) {
            // Deletes every selected item; deleteCartGoods ignores an empty selection, so nothing
            // happens when none is checked.
            deleteCartGoods(shopCartClassifyAdapter.selectGoodsIds)
        } else if (view == tvShopCartBtnCommit) {
            commitSelectShopCartGoods(toConfirm = true)
        }
    }

    private var isInDeleteMode = false
    /**
     * Every call also rewrites the commit label with the current selected count, which is why
     * callers pass isInDeleteMode to refresh the count without leaving the current mode; calling
     * it with no argument leaves delete mode.
     */
    fun updateDeleteModeView(isDeleteMode: Boolean = false) {
        isInDeleteMode = isDeleteMode
        tvShopCartBtnCommit!!.text =
            "去结算(" + shopCartClassifyAdapter.getSelectGoodsCount() + ")"
        if (isDeleteMode) {
            cusShopCartToolbar!!.setRightTxtListener(
                getString(R.string.res_finish), rightCenter
            )
            clShopCartDiscount.invisible()
            tvShopCartBtnCommit.gone()
            tvShopCartDelete.visible()
        } else {
            cusShopCartToolbar!!.setRightTxtListener(
                getString(R.string.res_manage),
                rightCenter
            )
            clShopCartDiscount.visible()
            tvShopCartBtnCommit.visible()
            tvShopCartDelete.gone()
        }
    }

    override fun doBusiness() {
        loadData()
    }

    override fun onRefreshEvent() {
        loadData()
        // stopRefresh runs 2000 ms later whether or not the responses have arrived.
        JMMainHandler.getInstance().postDelayed({ stopRefresh() }, 2000)
        updateDeleteModeView(false)
    }

    /**
     * Does nothing when not logged in; onlyRefreshShopCart true reloads the cart alone and keeps
     * the recommendations.
     */
    private fun loadData(onlyRefreshShopCart: Boolean = false) {
        if (Configs.isLogin()) {
            getPresenter(ShopCartMvp.Presenter::class.java).getMyShoppingCart(API_CALL_SHOPCART_GET)
            if (!onlyRefreshShopCart) {
                getPresenter(GoodsMvp.Presenter::class.java).recommendGoods(API_CALL_RECOMMAND)
            }
        }
    }

    private fun initToolBar() {
        cusShopCartToolbar!!.backVisibility = false
        cusShopCartToolbar!!.setCenterTitle(getString(R.string.res_shop_cart))
        // The back icon shows only when the page was not opened from the main screen.
        cusShopCartToolbar!!.backVisibility = !fromMain
        cusShopCartToolbar.setBackIconListener { popPage() }
    }

    private fun initAdapter() {
        rcvShopCartDetails.layoutManager =
            LinearLayoutManager(context)
        rcvShopCartDetails.addItemDecoration(
            RecycleViewDecoration(
                contextObj,
                0, 10f, getCompatColor(R.color.res_colorPrimary)
            )
        )
        // The adapter receives shopCartClassify, the list the success handlers clear, refill or
        // trim before calling notifyDataSetChanged.
        shopCartClassifyAdapter = ShopCartClassifyAdapter(shopCartClassify)
        shopCartClassifyAdapter.footerWithEmptyEnable = true
        rcvShopCartDetails.adapter = shopCartClassifyAdapter
        shopCartClassifyAdapter.setOnShopCartManagerListener(object :
            ShopCartClassifyAdapter.OnShopCartManagerListener {
            override fun onClickGoodsListener(tmmgId: Long, scence: Int) {
                GoodsDetailsActivity.startActivity(contextObj, tmmgId, scence)
            }

            // Records the row, then sends a single id through deleteCartGoods, so the answer takes
            // the local-removal path.
            override fun deleteShopCart(mParentIndex: Int, mPosition: Int, id: String) {
                isInDeleteMode = false
                parentPosition = mParentIndex
                position = mPosition
                deleteCartGoods(listOf(id))
            }

            // Stores group, row and new number so onEditShopCartSuccess can write the count into
            // the local item only after the server accepts the one-element edit list.
            override fun changeShopCartNumber(parent: Int, child: Int, id: String, number: Int) {
                parentPosition = parent
                position = child
                count = number
                val editShopCart = EditShopCart()
                editShopCart.id = id
                editShopCart.count = number
                val lists: MutableList<EditShopCart> = ArrayList()
                lists.add(editShopCart)
                getPresenter(ShopCartMvp.Presenter::class.java).editShoppingCart(
                    lists,
                    API_CALL_SHOPCART_EDIT
                )
                updateDeleteModeView(isInDeleteMode)
            }

            // The select-all box follows the adapter's checkSelectAll result; because the
            // assignment is not a press, it does not trigger select-all again.
            override fun changeSelectShopCart(mParentIndex: Int, position: Int, isSelect: Boolean) {
                cbShopCartAllChecked.isChecked =
                    shopCartClassifyAdapter.checkSelectAll()
                updateDeleteModeView(isInDeleteMode)
                commitSelectShopCartGoods(toConfirm = false)
            }

            // Sends every id of that group, and records only the group index, because
            // onClearShopCartInEffective removes the whole group at once.
            override fun clearInEffectiveGoods(parent: Int, shopCartClassify: ShopCartClassify) {
                parentPosition = parent
                getPresenter(ShopCartMvp.Presenter::class.java).delShoppingCart(
                    shopCartClassify.getGoodIds(),
                    API_CALL_SHOPCART_CLEAR_INVAILD
                )
            }
        })
        // Inflated with no parent, so its layout params are set here: full width and 160 dp tall.
        val emptyView = layoutInflater.inflate(R.layout.shop_cart_empty_layout, null, false)
        emptyView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            SizeUtils.dp2px(160f)
        )
        shopCartClassifyAdapter.setEmptyView(emptyView)
    }

    /**
     * One listener serves both toolbar states and simply flips the mode.
     */
    private val rightCenter =
        View.OnClickListener { updateDeleteModeView(!isInDeleteMode) }

    /**
     * Adds the footer only once, so later recommendation loads reuse the same view and
     * goodsAdapter.
     */
    fun setFooterView() {
        if (!shopCartClassifyAdapter.hasFooterLayout()) {
            recommendView = addFootView()
            shopCartClassifyAdapter.setFooterView(recommendView!!)
        }
    }

    /**
     * goodsAdapter is created here, so setFooterView must run before goodsAdapter is used with !!.
     */
    private fun addFootView(): View {
        val view: View = layoutInflater.inflate(
            R.layout.layout_item_goods_details_recommend,
            rcvShopCartDetails, false
        )
        view.setBackgroundColor(Color.TRANSPARENT)
        val tvRecommendTitle =
            view.findViewById<TextView>(R.id.tv_goods_details_recommend_title)
        tvRecommendTitle.text = "-------为你推荐-------"
        val layoutParams = tvRecommendTitle.layoutParams as ConstraintLayout.LayoutParams
        // A width of -1 is MATCH_PARENT, so the centred title spans the whole row.
        layoutParams.width = -1
        tvRecommendTitle.gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
        tvRecommendTitle.layoutParams = layoutParams
        val rvGoodsDetailsRecommendGoods: RecyclerView =
            view.findViewById(R.id.rvGoodsDetailsRecommendGoods)
        // Two-column grid with nested scrolling off, so the outer cart list does the scrolling.
        rvGoodsDetailsRecommendGoods.layoutManager = GridLayoutManager(context, 2)
        rvGoodsDetailsRecommendGoods.isNestedScrollingEnabled = false
        goodsAdapter = GoodsAdapter()
        goodsAdapter!!.setOnItemClickListener { _, _, position ->
            goodsAdapter!!.getItem(position)?.let { GoodsDetailsActivity.startActivity(contextObj, it.tmmgId) }
        }
        rvGoodsDetailsRecommendGoods.adapter = goodsAdapter
        return view
    }

    /**
     * Builds one PreviewOrder per selected item; with no selection no request is sent, both prices
     * show 0 and the discount row is hidden; toConfirm rides along with the request to decide what
     * its answer does.
     */
    private fun commitSelectShopCartGoods(toConfirm: Boolean) {
        val previewOrderList: MutableList<PreviewOrder> = ArrayList()
        val list = shopCartClassifyAdapter.selectGoods
        if (list != null && list.isNotEmpty()) {
            list.forEach {
                previewOrderList.add(
                    PreviewOrder(
                        it.tmmgId, it.moduleId,
                        it.skuId, it.categoryId, it.count
                    )
                )
            }
        }
        if (previewOrderList.size > 0) {
            requestPreViewCouponInfo(previewOrderList, toConfirm)
        } else {
            tvShopCartTotalPrice!!.setPrice("0")
            tvShopCartPayPrice!!.setPrice("0")
            discountPriceLayout!!.visibility = View.INVISIBLE
        }
    }

    private fun requestPreViewCouponInfo(
        previewOrders: List<PreviewOrder>,
        toConfirm: Boolean
    ) {
        // toConfirm is passed as the last argument, and responseCallback reads it back from extro
        // as a Boolean.
        getPresenter(OrderMvp.Presenter::class.java).previewOrder(
            previewOrders, false, null, null,
            API_CALL_PREVIEW_ORDER, toConfirm
        )
    }

    /**
     * Uses the selection at the moment the preview answers, so the order is dropped if everything
     * was unselected meanwhile; price fills both cost and specsPrice, and showPrice becomes money.
     */
    private fun toConfirmActivity(previewOrderCoupon: PreviewOrderCoupon) {
        val list = shopCartClassifyAdapter.selectGoods
        if (list.isEmpty()) return
        val orderInfo = OrderInfo()
        orderInfo.orders = list.map {
            val orderGoodsInfo = OrderGoodsInfo()
            orderGoodsInfo.image = it.goodsCover
            orderGoodsInfo.money = it.showPrice
            orderGoodsInfo.cost = it.price
            orderGoodsInfo.specsName = it.specsName
            orderGoodsInfo.moduleId = it.moduleId
            orderGoodsInfo.tmmgId = it.tmmgId
            orderGoodsInfo.name = it.goodsName
            orderGoodsInfo.count = it.count
            orderGoodsInfo.categoryId = it.categoryId
            orderGoodsInfo.skuId = it.skuId
            orderGoodsInfo.specsPrice = it.price
            orderGoodsInfo.scene = it.scene
            orderGoodsInfo.shopCartId = it.scId
            orderGoodsInfo
        }.toMutableList()
        OrderConfirmActivity.startActivity(contextObj, orderInfo, previewOrderCoupon, true)
    }

    /**
     * The delete request is sent only after the user confirms the dialog, and an empty id list
     * opens no dialog.
     */
    private fun deleteCartGoods(ids: List<String>) {
        if (ids.isNotEmpty()) {
            xPopup = XPopup.Builder(contextObj).asConfirm("提示", "确认将商品删除吗") {
                getPresenter(ShopCartMvp.Presenter::class.java).delShoppingCart(ids, API_CALL_SHOPCART_DELETE)
            }.show()
        }
    }

    /**
     * Each branch casts data or extro to the type expected for its code; the delete branch reads
     * the deleted ids from extro.
     */
    override fun responseCallback(from: Int, data: Any?, extro: Any?) {
        super.responseCallback(from, data, extro)
        when (from) {
            API_CALL_PREVIEW_ORDER -> {
                onPreViewOrderSuccess((data as PreviewOrderCoupon), extro as Boolean)
            }
            API_CALL_RECOMMAND -> {
                onGetGoodSuccess(data as List<ShopItemGoods>)
            }
            API_CALL_SHOPCART_GET -> {
                val shopCartAllInfo = data as ShopCartAllInfo
                onGetAllShopCartSuccess(shopCartAllInfo)
            }
            API_CALL_SHOPCART_EDIT -> {
                onEditShopCartSuccess()
            }
            API_CALL_SHOPCART_DELETE -> {
                onDeleteShopCartGoods(extro as List<String>)
            }
            API_CALL_SHOPCART_CLEAR_INVAILD -> {
                onClearShopCartInEffective()
            }
        }
    }

    private val shopCartClassify: MutableList<ShopCartClassify> = ArrayList()
    lateinit var shopCartClassifyAdapter: ShopCartClassifyAdapter
    /**
     * Replaces the whole list, then refreshes prices, publishes the cart and redraws the commit
     * count while keeping the current mode.
     */
    fun onGetAllShopCartSuccess(shopCartAllInfo: ShopCartAllInfo) {
        shopCartClassify.clear()
        shopCartClassify.addAll(shopCartAllInfo.allClassifyGoods())
        shopCartClassifyAdapter.notifyDataSetChanged()
        commitSelectShopCartGoods(false)
        publishShopCartGoodsData()
        updateDeleteModeView(isInDeleteMode)
    }

    /**
     * The bounds check skips the local write when the list changed since the request; for example
     * parentPosition 3 with only 2 groups just redraws.
     */
    fun onEditShopCartSuccess() {
        if (parentPosition != -1
            && parentPosition < shopCartClassify.size
            && position < shopCartClassify[parentPosition].goods.size
        ) {
            shopCartClassify[parentPosition].goods[position].count =
                count
        }
        shopCartClassifyAdapter.notifyDataSetChanged()
        commitSelectShopCartGoods(false)
        publishShopCartGoodsData()
    }

    /**
     * Deleting more than one id reloads the whole cart. A single id is removed locally, at the
     * positions where that id stands now (a 管理 delete records no positions).
     */
    fun onDeleteShopCartGoods(ids: List<String>) {
        // For example ids [a, b] reload the whole cart, while [a] is removed from the group that
        // now holds a.
        if (ids.size > 1) {
            getPresenter(ShopCartMvp.Presenter::class.java).getMyShoppingCart(API_CALL_SHOPCART_GET)
        } else {
            val parent = shopCartClassify.indexOfFirst { it.getGoodIds().contains(ids[0]) }
            if (parent == -1) return
            parentPosition = parent
            position = shopCartClassify[parentPosition].getGoodIds().indexOf(ids[0])
            shopCartClassifyAdapter.removeGoods(parentPosition, position)
            commitSelectShopCartGoods(false)
            publishShopCartGoodsData()
        }
    }

    /**
     * Removes the group only if it still sits at parentPosition and is marked invalid; with
     * parentPosition 2 and two groups, nothing changes.
     */
    fun onClearShopCartInEffective() {
        if (shopCartClassify.size > parentPosition
            && shopCartClassify[parentPosition].isInvalid
        ) {
            shopCartClassify.removeAt(parentPosition)
            shopCartClassifyAdapter.notifyDataSetChanged()
            publishShopCartGoodsData()
        }
    }

    // Shares the cart contents with the cart page shown from the main screen
    fun publishShopCartGoodsData() {
        // Only the instance not shown from main publishes UpdateShopCartGoods, and only the fromMain
        // instance consumes it. Data therefore flows one way and never echoes back.
        if (!fromMain) {
            postEvent(
                BaseEvent(
                    Events.Code.UpdateShopCartGoods,
                    shopCartClassifyAdapter.data
                )
            )
        }
    }

    /**
     * An empty result removes the footer if it was ever created; a non-empty one creates it if
     * needed and fills the grid.
     */
    fun onGetGoodSuccess(goods: List<ShopItemGoods>) {
        if (goods.isNotEmpty()) {
            setFooterView()
            goodsAdapter!!.setList(goods)
        } else {
            recommendView?.let { shopCartClassifyAdapter.removeFooterView(it) }
        }
    }

    fun onPreViewOrderSuccess(
        previewOrderCoupon: PreviewOrderCoupon,
        toConfirm: Boolean
    ) {
        // The confirm path opens order confirmation without storing the preview or updating the
        // price bar.
        if (toConfirm) {
            toConfirmActivity(previewOrderCoupon)
        } else {
            this.previewOrderCoupon = previewOrderCoupon
            // Total comes from money through toPriceString, the amount to pay from cost through
            // getFormatNumber.
            tvShopCartTotalPrice!!.setPrice(
                previewOrderCoupon.money.toPriceString()
            )
            tvShopCartPayPrice!!.setPrice(
                previewOrderCoupon.getFormatNumber(
                    previewOrderCoupon.cost
                )
            )
            discountPriceLayout!!.visibility = View.VISIBLE
            tvShopCartReducePriceMsg!!.text =
                "立减" + previewOrderCoupon.getFormatDiscount()
            tvShopCartBtnCommit!!.isEnabled = true
        }
    }

    override fun onEventCommon(event: BaseEvent) {
        super.onEventCommon(event)
        when (event.event) {
            // LoginSuccess and UpdateShopCart reload only the cart and leave the recommendations as
            // they are.
            Events.Code.LoginSuccess, Events.Code.UpdateShopCart -> {
                loadData(true)
            }
            Events.Code.UpdateShopCartGoods -> {
                if (fromMain) {
                    // Only the fromMain instance applies the published list, then recomputes
                    // prices and the commit count in its current mode.
                    shopCartClassifyAdapter.setList(event.data as List<ShopCartClassify>)
                    commitSelectShopCartGoods(false)
                    updateDeleteModeView(isInDeleteMode)
                }
            }
        }
    }

    override fun enableToolbar(): Boolean {
        return false
    }

    override fun enableSupportScroll(): Boolean {
        return false
    }

    companion object {
        @JvmStatic
        fun newInstance(fromMain: Boolean = false): ShoppingCartFragment {
            val fragment = ShoppingCartFragment()
            val bundle = Bundle()
            bundle.putBoolean(
                "PageArgKey",
                fromMain
            )
            fragment.arguments = bundle
            return fragment
        }
    }
}
