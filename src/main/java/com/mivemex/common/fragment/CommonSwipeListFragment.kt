/*
 * Paged list screen on a SwipeRecyclerView whose rows can show left and right swipe menus.
 * initView builds a BaseQuickAdapter from onBindItemLayout and bindItemView and wires clicks and a
 * 240 dp empty view. customRecycleView then sets the layout, a 5 dp divider, the menu creator and
 * the menu click handler before attaching the adapter. Refresh and load-more move mPager and call
 * pullDatas, and addData or responseError read mPager to replace rows, append them or roll the
 * page back.
 */
package com.mivemex.common.fragment

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.mivemex.base.api.entity.AbsJsonParcelable
import com.mivemex.base.api.util.Pager
import com.mivemex.base.extention.dp2Px
import com.mivemex.base.mvp.base.BaseMvpFragment
import com.mivemex.base.view.PageLoading.RecycleViewEmptyDataView
import com.mivemex.common.mvp.CommonListMvp
import com.mivemex.library_common.R
import com.yanzhenjie.recyclerview.SwipeMenu
import com.yanzhenjie.recyclerview.SwipeMenuBridge
import com.yanzhenjie.recyclerview.SwipeRecyclerView
import com.zyyoona7.itemdecoration.RecyclerViewDivider

abstract class CommonSwipeListFragment<T : AbsJsonParcelable> : BaseMvpFragment(), CommonListMvp.View<T> {

    lateinit var adapter: BaseQuickAdapter<T, BaseViewHolder>
    override fun onBindLayout() = R.layout.fragment_common_swipe_list
    /**
     * Uses view!!, so it works only while the fragment's view exists.
     */
    open fun getRecycleView(): SwipeRecyclerView = view!!.findViewById(R.id.rv_SwipeList)

    override fun canLoadMore(): Boolean = true

    override fun canRefresh(): Boolean = true

    override fun canAutoLoadMore(): Boolean = true

    override fun initView(savedInstanceState: Bundle?) {
        // The adapter must exist before customAdapter and customRecycleView run, because both use
        // the lateinit adapter.
        adapter = object : BaseQuickAdapter<T, BaseViewHolder>(onBindItemLayout()) {
            override fun convert(holder: BaseViewHolder, item: T) {
                bindItemView(holder, item)
            }
        }
        customAdapter(adapter)
        customRecycleView(getRecycleView())
    }

    open fun customAdapter(adapter: BaseQuickAdapter<T, BaseViewHolder>) {
        adapter.setOnItemClickListener { adapterView, view, position ->
            onItemClickListener(adapterView as BaseQuickAdapter<T, BaseViewHolder>, view, position)
        }
        adapter.setOnItemChildClickListener { adapterView, view, position ->
            onItemChildClickListener(adapterView as BaseQuickAdapter<T, BaseViewHolder>, view, position)
        }
        bindEmptyDataView()?.let {
            // The empty view fills the width and has a fixed height of 240 dp.
            it.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp2Px(240))
            adapter.setEmptyView(it)
        }
    }

    abstract fun onItemClickListener(adapter: BaseQuickAdapter<T, BaseViewHolder>, view: View, position: Int)
    open fun onItemChildClickListener(adapter: BaseQuickAdapter<T, BaseViewHolder>, view: View, position: Int) {}

    open fun customRecycleView(recyclerView: SwipeRecyclerView) {
        recyclerView.layoutManager = LinearLayoutManager(getContextObj(), LinearLayoutManager.VERTICAL, false)
        RecyclerViewDivider.linear()
                .color(getCompatColor(R.color.res_bg_divider))
                .dividerSize(dp2Px(5))
                .build()
                .addTo(recyclerView)
        // 头部、尾部、空布局和加载更多不创建侧滑菜单
        recyclerView.setSwipeMenuCreator { leftSwipeMenu, rightSwipeMenu, position ->

            when (adapter.getItemViewType(position)) {
                // Rows of these built-in types get no menu. For data rows the position is shifted
                // by headerLayoutCount, so with one header, the row at position 3 gets data index
                // 2.
                BaseQuickAdapter.EMPTY_VIEW,
                BaseQuickAdapter.HEADER_VIEW,
                BaseQuickAdapter.FOOTER_VIEW, BaseQuickAdapter.LOAD_MORE_VIEW -> {
                }
                else -> createSwipeMenu(leftSwipeMenu, rightSwipeMenu, position - adapter.headerLayoutCount)
            }
        }
        recyclerView.setOnItemMenuClickListener { menuBridge, position ->
            menuBridge.closeMenu()
            // 减去头部数量得到数据位置
            val adapterPosition = position - adapter.headerLayoutCount
            // With two headers, a menu tapped on position 5 reaches onItemMenuClick as index 3.
            onItemMenuClick(menuBridge, adapterPosition)
        }
        recyclerView.adapter = adapter
    }

    abstract fun onItemMenuClick(menuBridge: SwipeMenuBridge, position: Int)

    abstract fun createSwipeMenu(leftMenu: SwipeMenu, rightMenu: SwipeMenu, position: Int)

    abstract fun onBindItemLayout(): Int

    override fun enableToolbar() = true

    override fun enableSupportScroll(): Boolean = false

    override fun needRefreshView(): View = mViewContent!!.findViewById(R.id.rv_SwipeList)

    override fun onRefreshEvent() {
        // The page is reset first so that addData treats the reply as the first page and replaces
        // the list. Load-more is re-enabled because a short page may have turned it off.
        mPager.restorePageNum()
        enableLoadMore(canLoadMore())
        enableAutoLoadMore(canAutoLoadMore())
        pullDatas(mPager)
    }

    override fun onLoadMoreEvent() {
        // The page advances before the request; if the request fails, responseError calls
        // restoreToLastPageNum.
        mPager.pageNumIncrease()
        pullDatas(mPager)
    }

    abstract fun pullDatas(pager: Pager)

    abstract fun bindItemView(holder: BaseViewHolder, item: T)

    open fun bindEmptyDataView(): View? {
        val view = RecycleViewEmptyDataView(getContextObj())
        view.setRetryClickListener {
            // Retry reruns the initial load with the current pager.
            doBusiness()
        }
        customEmptyView(view)
        return view
    }

    open fun customEmptyView(emptyView: RecycleViewEmptyDataView) {}

    /**
     * Shared paging state that refresh, load-more, addData and responseError all read or move.
     */
    protected var mPager = Pager()

    override fun getPager(): Pager = mPager

    override fun doBusiness() {
        showInitLoadView()
        pullDatas(getPager())
    }

    override fun addData(list: List<T>) {
        // On the first page the list is replaced, and an empty result shows the empty view; later
        // pages are appended after updateLastPageNum.
        if (mPager.isFirstPage()) {
            stopRefresh()
            showContentView()
            adapter.setList(list)
        } else {
            mPager.updateLastPageNum()
            stopLoadMore()
            adapter.addData(list)
        }
        // With a limit of 10, a reply of 4 items turns load-more off; a full 10 keeps it on, and
        // an empty next reply then turns it off.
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
