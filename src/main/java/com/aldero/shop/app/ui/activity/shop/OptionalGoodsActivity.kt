/*
 * Shows the goods of one activity classification grouped by category, with a horizontal menu of
 * category names above a vertical list of groups. The classification arrives as a Parcelable
 * intent extra, and its id drives a goods request through GoodsMode, which reports back through
 * the IGoodsListener callbacks. On success the goods are grouped into the map, wrapped as sorted
 * OptionalGoods rows, and the menu names are rebuilt from those rows in the same order, so menu
 * index and list row index match. A menu tap scrolls the list to the matching row, and scrolling
 * the list moves the menu selection back.
 */
package com.aldero.shop.app.ui.activity.shop

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.aldero.shop.app.R
import com.aldero.shop.app.adapters.my.MyOrderMenuAdapter
import com.aldero.shop.app.adapters.shop.OptionalGoodsAdapter
import com.aldero.shop.app.base.BaseActivity
import com.aldero.shop.app.controller.goods.impl.GoodsModeImpl
import com.aldero.shop.app.controller.goods.interfaces.IGoodsListener
import com.aldero.shop.app.controller.goods.model.GoodsMode
import com.mivemex.base.entity.ActivityGoodsClassify
import com.mivemex.base.entity.GoodCategoryClassify
import com.mivemex.base.entity.OptionalGoods
import com.mivemex.base.entity.ShopItemGoods

class OptionalGoodsActivity : BaseActivity(), IGoodsListener {

    private var rcvOptionalGoods: RecyclerView? = null

    private var rcvOptionalMenus: RecyclerView? = null

    lateinit var actClassify: ActivityGoodsClassify

    private var optionalGoods: MutableList<OptionalGoods>? = null
    private var goodsAdapter: OptionalGoodsAdapter? = null
    private var myOrderMenuAdapter: MyOrderMenuAdapter? = null
    /**
     * Groups goods per category; lookups rely on GoodCategoryClassify equality and hashing, and a
     * HashMap keeps no key order, which is why the rows are sorted after being built from it.
     */
    private val map: MutableMap<GoodCategoryClassify, MutableList<ShopItemGoods>> = HashMap()
    private var menus: MutableList<String>? = null

    lateinit var goodsMode: GoodsMode

    companion object{
        /**
         * Puts the classification under the "PageArgKey" extra, the same key initParams reads
         * back, so both sides must change together.
         */
        fun startActivity(context: Context, actClassify: ActivityGoodsClassify) {
            val i = Intent()
            i.setClass(context, OptionalGoodsActivity::class.java)
            i.putExtra("PageArgKey", actClassify)
            context.startActivity(i)
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_optional_goods)
        // Views are bound first because initAdapter dereferences both RecyclerViews; initParams
        // must run before initToolBar and initMode since both read actClassify, and initMode also
        // uses goodsMode.
        bindView(window.decorView)
        initParams()
        initToolBar()
        initMode()
        initAdapter()
    }

    private fun initToolBar() {
        setTitle(actClassify.title)
    }

    private fun initParams() {
        optionalGoods = ArrayList()
        menus = ArrayList()
        actClassify = intent.getParcelableExtra<Parcelable>("PageArgKey") as ActivityGoodsClassify
        LogUtils.d("=========homeAct=$actClassify")
        goodsMode = GoodsModeImpl(this)
    }

    private fun initMode() {
        goodsMode.requestGoodsListByModuleId(actClassify.id.toString() + "", this);
    }

    private fun initAdapter() {
        val layoutManager = LinearLayoutManager(
            mContext
        )
        rcvOptionalGoods!!.setLayoutManager(layoutManager)
        // optionalGoods and menus are filled in place later rather than replaced, and
        // onGetGoodSuccess only notifies the adapters afterwards.
        goodsAdapter = OptionalGoodsAdapter(optionalGoods)
        rcvOptionalGoods!!.setAdapter(goodsAdapter)
        goodsAdapter!!.addChildClickViewIds(R.id.iv_item_optional_title_bg)
        goodsAdapter!!.setOnItemChildClickListener (OnItemChildClickListener { adapter, view, position ->
            ToastUtils.showShort(menus!![position]+"")
        })
        myOrderMenuAdapter = MyOrderMenuAdapter(R.layout.item_optional_title_menu, menus)
        val manager = StaggeredGridLayoutManager(
            1, StaggeredGridLayoutManager.HORIZONTAL
        )
        rcvOptionalMenus!!.setLayoutManager(manager)
        rcvOptionalMenus!!.setAdapter(myOrderMenuAdapter)
        myOrderMenuAdapter!!.setOnItemClickListener(OnItemClickListener{adapter, view, position ->
            smoothMoveToPosition(rcvOptionalGoods!!, position)
            myOrderMenuAdapter!!.setSelectPosition(position)
        })
        // keep the selected menu in step with the scrolled goods list
        rcvOptionalGoods!!.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                val linearManager =
                    recyclerView.layoutManager as LinearLayoutManager?
                val firstPos = linearManager!!.findFirstVisibleItemPosition()
                val firstPosComplete = linearManager.findFirstCompletelyVisibleItemPosition()
                val lastPosComplete = linearManager.findLastCompletelyVisibleItemPosition()
                // When the last row is fully visible, the last menu is selected even if another
                // row sits at the top, since a short final group may never scroll up to be the
                // first visible row; otherwise the first visible row's index picks the menu.
                if (lastPosComplete == linearManager.itemCount - 1) {
                    myOrderMenuAdapter!!.setSelectPosition(menus!!.size - 1)
                    smoothMoveToPosition(rcvOptionalMenus!!, menus!!.size - 1)
                } else {
                    smoothMoveToPosition(rcvOptionalMenus!!, firstPos)
                    myOrderMenuAdapter!!.setSelectPosition(firstPos)
                }
            }
        })
    }

    /**
     * Picks a scroll strategy from the visible window: targets outside it use
     * smoothScrollToPosition, while a visible target is scrolled by its child's top offset so it
     * lands at the top edge. Example: first visible position 3 and target 5 give movePosition 2,
     * and child 2's top of 240 px gives smoothScrollBy(0, 240).
     */
    private fun smoothMoveToPosition(mRecyclerView: RecyclerView, position: Int) {
        // 第一个可见位置
        val firstItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(0))
        // 最后一个可见位置
        val lastItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(mRecyclerView.getChildCount() - 1))
        if (position < firstItem) {
            // 第一种可能:跳转位置在第一个可见位置之前
            mRecyclerView.smoothScrollToPosition(position)
        } else if (position <= lastItem) {
            // 第二种可能:跳转位置在第一个可见位置之后
            val movePosition = position - firstItem
            // If the child index falls outside the attached children, no scroll happens.
            if (movePosition >= 0 && movePosition < mRecyclerView.getChildCount()) {
                val top = mRecyclerView.getChildAt(movePosition).getTop()
                mRecyclerView.smoothScrollBy(0, top)
            }
        } else {
            // 第三种可能:跳转位置在最后可见项之后
            mRecyclerView.smoothScrollToPosition(position)
        }
    }

    override fun onGetGoodSuccess(goods: MutableList<ShopItemGoods>) {
        // An empty result leaves the current rows and menus untouched.
        if(!goods.isNullOrEmpty()){
            initOptionalGoods(goods)
            goodsAdapter!!.notifyDataSetChanged()
            myOrderMenuAdapter!!.notifyDataSetChanged()
        }
    }
    private fun initOptionalGoods(goods: MutableList<ShopItemGoods>) {
        if (null != actClassify) {
            val list = actClassify.categories
            if (null != list && list.size > 0) {
                // Only goods whose categoryId equals one of the classification's category ids are
                // kept. Example: categories with ids 1 and 2 and goods with categoryIds 1, 2, 1
                // and 7 give id 1 two goods and id 2 one, while the id-7 item is dropped.
                map.clear()
                for (classify in list) {
                    for (goodsItem in goods) {
                        if (goodsItem.categoryId == classify.id) {
                            if (map.containsKey(classify)) {
                                map[classify]!!.add(goodsItem)
                            } else {
                                val goodList = ArrayList<ShopItemGoods>()
                                goodList.add(goodsItem)
                                map[classify] = goodList
                            }
                        }
                    }
                }
            }
            menus!!.clear()
            for (item in map.keys) {
                val goods = OptionalGoods(item, map[item])
                optionalGoods!!.add(goods)
            }
            // Sorting uses the natural order of OptionalGoods, which must therefore be Comparable;
            // the menu names below are added after the sort so they follow this order.
            optionalGoods?.sort()
            for (optionalGoods1 in optionalGoods!!) {
                menus!!.add(optionalGoods1.title.name)
            }
        }
    }

    override fun onSearchGoodsSuccess(goods: MutableList<ShopItemGoods>) {
        //do nothing
    }

    /**
     * Failures only show the error text as a toast; the lists stay as they were.
     */
    override fun onFail(error: String) {
        ToastUtils.showShort("" + error)
    }

    private fun bindView(bindSource: View) {
        rcvOptionalGoods = bindSource.findViewById(R.id.rcv_optional_goods)
        rcvOptionalMenus = bindSource.findViewById(R.id.rcv_optional_menus)
    }
}
