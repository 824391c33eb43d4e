/*
 * Shows all goods categories as two linked lists: category names on the left and category details
 * on the right. The presenter request tagged 0 comes back through responseCallback into
 * refreshView. refreshView fills two index-aligned lists, so entry i on the left matches entry i
 * on the right. Tapping a left name scrolls the right list to that category. Scrolling the right
 * list moves the left selection to match. Taps on the right open ClassifyGoodsActivity, with the
 * chosen child id or no child id.
 */
package com.aldero.shop.app.ui.activity.shop

import com.alibaba.android.arouter.facade.annotation.Route
import com.mivemex.base.route.RouterPage
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.gyf.barlibrary.ImmersionBar
import com.aldero.shop.app.R
import com.aldero.shop.app.adapters.ClassifyMenuNameAdapter
import com.aldero.shop.app.adapters.classifyDetail.ClassifyDetailAdapter
import com.mivemex.base.entity.GoodsClassify
import com.mivemex.base.mvp.base.BaseMvpActivity
import com.mivemex.base.mvp.model.IndexMvp
import com.mivemex.base.route.RouterHelper

@Route(path = RouterPage.ActivityPage.Main_GoodsAllClassify)
class AllClassifyActivity : BaseMvpActivity() {
    /**
     * LinearSmoothScroller by default scrolls only until the target is visible. Snapping to start
     * puts the tapped category's detail block at the top edge instead.
     */
    class TopSmoothScroller(context: Context) : LinearSmoothScroller(context) {
        override fun getHorizontalSnapPreference(): Int {
            return SNAP_TO_START
        }
        override fun getVerticalSnapPreference(): Int {
            return SNAP_TO_START
        }
    }
    /**
     * Index-aligned with rightClassify and filled in place by refreshView. A left position can
     * therefore be used directly as a right position.
     */
    private val classifyName = mutableListOf<String>()
    private val rightClassify = mutableListOf<GoodsClassify>()
    /**
     * Assigned in initClassifyView, which initView calls. They must exist before refreshView runs
     * on a response.
     */
    lateinit var leftAdapter: ClassifyMenuNameAdapter
    lateinit var rightAdapter: ClassifyDetailAdapter

    override fun enableSupportScroll(): Boolean {
        return false
    }

    override fun initImmersionBar(toolbar: View?) {
        ImmersionBar.with(this)
            .titleBar(findViewById<View>(R.id.cl_classify_search_top))
            .statusBarDarkFont(true)
            .init()
    }

    override fun enableToolbar(): Boolean {
        return false
    }

    /**
     * The refresh target and the page-state wrapper are the same content container.
     */
    override fun needRefreshView(): View {
        return mViewContent.findViewById(R.id.clContent)
    }

    override fun needWrapedPageStateView(): View {
        return mViewContent.findViewById(R.id.clContent)
    }

    override fun injectPresenter() {
        addPresenter(IndexMvp.Presenter())
    }

    override fun onBindLayout(): Int {
        return R.layout.activity_all_classify
    }

    override fun initListener() {
        findViewById<TextView>(R.id.tvShopSearch).setOnClickListener {
            RouterHelper.goPage(this, "/module_main/Activity/GoodsSearch")
        }
    }

    override fun doBusiness() {
        // Shows the initial loading state before the request whose reply ends in refreshView.
        showInitLoadView()
        loadData()
    }

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<ImageView>(R.id.ivMessage).visibility = View.GONE
        initClassifyView()
    }

    private fun loadData() {
        // The from = 0 tag is what responseCallback matches to route the reply into refreshView.
        getPresenter(IndexMvp.Presenter::class.java).getGoodsTypeList(1, from = 0)
    }

    override fun onRefreshEvent() {
        loadData()
    }

    /**
     * A null or empty reply leaves earlier data on screen. The empty view appears only if nothing
     * usable has been kept. For example, 3 categories where one has no children yield 2 entries on
     * each side.
     */
    private fun refreshView(allClassify: List<GoodsClassify>?) {
        stopRefresh()
        allClassify?.let { list ->
            if(list.isNotEmpty()){
                classifyName.clear()
                rightClassify.clear()
                allClassify.forEach { classify ->
                    if(!classify.child.isNullOrEmpty()){
                        // A null name becomes "" rather than being skipped, so the two lists stay
                        // aligned.
                        classifyName.add(classify.name?: "")
                        rightClassify.add(classify)
                    }
                }
                leftAdapter.notifyDataSetChanged()
                rightAdapter.notifyDataSetChanged()
            }
        }
        if(classifyName.isEmpty()){
            showEmptyDataView()
        }
    }

    private fun initClassifyView() {
        //初始化左侧分类名称
        findViewById<RecyclerView>(R.id.rvLeftClassifyName).layoutManager = LinearLayoutManager(getContextObj())
        leftAdapter = ClassifyMenuNameAdapter(classifyName)
        findViewById<RecyclerView>(R.id.rvLeftClassifyName).adapter = leftAdapter

        //初始化右侧分类详情
        val linearLayoutManager = LinearLayoutManager(getContextObj())
        // The position is valid in the right list too because the lists are aligned. The
        // snap-to-start scroller places that category at the top.
        leftAdapter.setOnItemClickListener { _, _, position ->
            val smoothScroller = TopSmoothScroller(getContextObj()).apply {
                targetPosition = position
                linearLayoutManager.startSmoothScroll(this)
            }
        }
        findViewById<RecyclerView>(R.id.rvRightClassifyDetail).layoutManager = linearLayoutManager
        rightAdapter = ClassifyDetailAdapter(rightClassify)
        findViewById<RecyclerView>(R.id.rvRightClassifyDetail).adapter = rightAdapter
        rightAdapter.addChildClickViewIds(R.id.iv_item_classify_detail_icon,R.id.cardMore)
        rightAdapter.setOnItemChildClickListener { adapter, view, position ->
            when(view.id){
                R.id.iv_item_classify_detail_icon -> {
                    // The icon tap only logs the item as JSON and does not navigate.
                    LogUtils.d("========${GsonUtils.toJson(rightAdapter.getItem(position))}")
                }
                R.id.cardMore -> {
                    val goodsClassify = rightAdapter.getItem(position)
                    // the whole category: a child tapped before left its id on this item
                    goodsClassify.searchCategoryId = null
                    goClassifyPage(goodsClassify)
                }
            }
         }
        rightAdapter.setChildClassifyClickListener { parent, child ->
            parent.searchCategoryId = child.id
            goClassifyPage(parent)
        }
        //设置右侧滑动联动左侧选中
        findViewById<RecyclerView>(R.id.rvRightClassifyDetail).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // This runs on scroll-state changes, not on every scrolled pixel. It also fires when a
            // scroll started by a left tap settles. The left selection follows the first visible
            // right item. When the last item is fully visible, the last category is selected
            // instead, because the final categories may never reach the top.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                val lm = recyclerView.layoutManager as LinearLayoutManager
                val firstPosition = lm.findFirstVisibleItemPosition()
                val firstCompletelyPosition = lm.findFirstCompletelyVisibleItemPosition()
                val lastCompletelyPosition = lm.findLastCompletelyVisibleItemPosition()
                if (lastCompletelyPosition == (lm.itemCount - 1)) {
                    leftAdapter.setSelectPosition(classifyName.size-1)
                    smoothMoveToPosition(findViewById<RecyclerView>(R.id.rvLeftClassifyName),classifyName.size -1)
                } else {
                    leftAdapter.setSelectPosition(firstPosition)
                    smoothMoveToPosition(findViewById<RecyclerView>(R.id.rvLeftClassifyName),firstPosition)
                }
            }
        })
    }

    private fun goClassifyPage(goodsClassify: GoodsClassify) {
        ClassifyGoodsActivity.startActivity(getContextObj(),goodsClassify)
    }

    /**
     * 滑动分类列表使position位置的条目纵向居第一条
     * @param mRecyclerView RecyclerView
     * @param position 滑动到position的位置
     */
    private fun smoothMoveToPosition(mRecyclerView: RecyclerView, position: Int) {
        // Uses layout positions of the first and last attached children to decide how to scroll.
        val firstItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(0))
        val lastItem = mRecyclerView.getChildLayoutPosition(
                mRecyclerView.getChildAt(mRecyclerView.childCount - 1))
        // Above the visible range, smoothScrollToPosition brings the item in at the top edge, so
        // it ends up first.
        if (position < firstItem) {
            mRecyclerView.smoothScrollToPosition(position)
        } else if (position <= lastItem) {
            // With visible items 3 to 8 and position 5, movePosition is 2. Scrolling by that
            // child's top lifts it to the top.
            val movePosition = position - firstItem
            if (movePosition >= 0 && movePosition < mRecyclerView.childCount) {
                val top = mRecyclerView.getChildAt(movePosition).top
                mRecyclerView.smoothScrollBy(0, top)
            }
        } else {
            // Below the visible range, smoothScrollToPosition only makes the item visible, usually
            // at the bottom.
            mRecyclerView.smoothScrollToPosition(position)
        }
    }

    override fun responseCallback(from: Int, data: Any?, extro: Any?) {
        super.responseCallback(from, data, extro)
        when(from){
            // The cast is unchecked. Only replies tagged 0 are handled here.
            0 -> refreshView(data as List<GoodsClassify>?)
        }
    }
}
