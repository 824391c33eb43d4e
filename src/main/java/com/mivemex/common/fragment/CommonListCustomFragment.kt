/*
 * Base for paged list screens that use an adapter built by the subclass. initView creates the
 * adapter, wires item clicks and an empty view, then sets up the RecyclerView with a vertical
 * layout, side margins and a divider. Refresh and load-more events move the shared mPager and call
 * pullDatas. Results come back through addData or responseError, which read mPager to decide
 * whether to replace or append rows and whether paging stays on.
 */
package com.mivemex.common.fragment

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.mivemex.base.api.util.Pager
import com.mivemex.base.extention.dp2Px
import com.mivemex.base.mvp.base.BaseMvpFragment
import com.mivemex.base.view.PageLoading.RecycleViewEmptyDataView
import com.mivemex.common.mvp.CommonListMvp
import com.mivemex.library_common.R
import com.zyyoona7.itemdecoration.RecyclerViewDivider

/**
 * 自定义adapter
 */
abstract class CommonListCustomFragment<T, A : BaseQuickAdapter<T, BaseViewHolder>> : BaseMvpFragment(), CommonListMvp.View<T> {
    /**
     * Shared paging state that refresh, load-more, addData and responseError all read or move.
     */
    protected var mPager = Pager()
    lateinit var dataAdapter: A
    override fun onBindLayout() = R.layout.fragment_common_list
    /**
     * Uses view!!, so it throws if called before the fragment's view exists or after it is gone.
     */
    open fun getRecycleView(): RecyclerView = view!!.findViewById(R.id.rvCommonList)

    /**
     * size goes to the divider as-is, in pixels, unlike customRecycleView, which converts from dp;
     * each call attaches a new decoration to rc.
     */
    fun setDivider(colorRes: Int, size: Int, rc: RecyclerView) {
        RecyclerViewDivider.linear()
                .color(getCompatColor(colorRes))
                .dividerSize(size)
                .build()
                .addTo(rc)
    }

    fun setDivider(size: Int, rc: RecyclerView) {
        RecyclerViewDivider.linear()
                .color(getCompatColor(R.color.res_bg_divider))
                .dividerSize(size)
                .build()
                .addTo(rc)
    }

    fun offdivider(rc: RecyclerView) {
        RecyclerViewDivider.linear()
                .color(getCompatColor(R.color.res_bg_divider))
                .dividerSize(0)
                .build()
                .addTo(rc)
    }

    override fun canLoadMore(): Boolean = true

    override fun canRefresh(): Boolean = true

    override fun canAutoLoadMore(): Boolean = true

    override fun initView(savedInstanceState: Bundle?) {
        // The adapter is assigned first because customRecycleView reads the lateinit dataAdapter,
        // which throws if it is read before being set.
        dataAdapter = createAdapter()
        customAdapter(dataAdapter)
        customRecycleView(getRecycleView())
    }

    abstract fun createAdapter(): A

    open fun dividerWidth() = 3
    open fun rvHorizontalMargin() = 0
    open fun customAdapter(adapter: A) {
        adapter.setOnItemClickListener { adapter, view, position ->
            onItemClickListener(adapter as A, view, position)
        }
        adapter.setOnItemChildClickListener { adapter, view, position ->
            onItemChildClickListener(adapter as A, view, position)
        }
        bindEmptyDataView()?.let {
            // The empty view fills the width and has a fixed height of 280 dp.
            it.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp2Px(280))
            adapter.setEmptyView(it)
        }
    }

    abstract fun onItemClickListener(adapter: A, view: View, position: Int)
    open fun onItemChildClickListener(adapter: A, view: View, position: Int) {}

    open fun customRecycleView(recyclerView: RecyclerView) {
        recyclerView.apply {
            layoutManager = LinearLayoutManager(getContextObj(), LinearLayoutManager.VERTICAL, false)
            adapter = dataAdapter
        }
        // The cast needs the parent to give the RecyclerView margin layout params; assigning them
        // back applies the new start and end margins.
        val layoutParams = getRecycleView().layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.marginStart = dp2Px(rvHorizontalMargin())
        layoutParams.marginEnd = dp2Px(rvHorizontalMargin())
        getRecycleView().layoutParams = layoutParams
        // Divider thickness is dividerWidth() in dp (3 by default), converted to pixels.
        RecyclerViewDivider.linear()
                .color(getCompatColor(R.color.res_bg_divider))
                .dividerSize(dp2Px(dividerWidth()))
                .build()
                .addTo(recyclerView)
    }

    override fun enableToolbar() = true

    override fun enableSupportScroll(): Boolean = false

    override fun needRefreshView(): View = mViewContent!!.findViewById(R.id.rvCommonList)

    override fun onRefreshEvent() {
        // The page is reset before pulling so that addData sees the first page and replaces the
        // list. Load-more is switched back on because a short earlier page may have turned it off.
        mPager.restorePageNum()
        enableLoadMore(canLoadMore())
        enableAutoLoadMore(canAutoLoadMore())
        pullDatas(mPager)
    }

    override fun onLoadMoreEvent() {
        // The page moves forward before the request; if the request fails, responseError calls
        // restoreToLastPageNum.
        mPager.pageNumIncrease()
        pullDatas(mPager)
    }

    abstract fun pullDatas(pager: Pager)


    open fun bindEmptyDataView(): View? {
        val view = RecycleViewEmptyDataView(getContextObj())
        view.setRetryClickListener {
            doBusiness()
        }
        customEmptyView(view)
        return view
    }

    open fun customEmptyView(emptyView: RecycleViewEmptyDataView) {}

    override fun getPager(): Pager = mPager

    override fun doBusiness() {
        showInitLoadView()
        pullDatas(getPager())
    }

    override fun addData(list: List<T>) {
        // On the first page the list is replaced, so an empty result shows the empty view; later
        // pages are appended after updateLastPageNum.
        if (mPager.isFirstPage()) {
            stopRefresh()
            showContentView()
            dataAdapter.setList(list)
        } else {
            mPager.updateLastPageNum()
            stopLoadMore()
            dataAdapter.addData(list)
        }
        // A page shorter than the limit ends paging. With a limit of 20, a page of 7 items turns
        // load-more off; a full page of 20 keeps it on, and an empty next page then turns it off.
        if (list.size < mPager.limit) {
            enableLoadMore(false)
            enableAutoLoadMore(false)
        }
    }

    override fun responseError(throwable: Throwable, extro: Any?): Boolean {
        // A failed first page only calls stopRefresh; a failed later page calls
        // restoreToLastPageNum before the base handling.
        if (mPager.isFirstPage()) {
            stopRefresh()
        } else {
            mPager.restoreToLastPageNum()
        }
        return super.responseError(throwable, extro)
    }
}
