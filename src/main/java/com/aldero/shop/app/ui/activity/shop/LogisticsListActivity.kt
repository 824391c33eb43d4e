/*
 * Loads logistics messages through the MomentMvp presenter and shows them in a vertical list.
 * doBusiness sends the request, and pull-to-refresh calls it again. Each response builds a new
 * adapter and layout manager for the RecyclerView. Tapping an item opens MyOrderLogisticsActivity
 * with that item's image and relationId.
 */
package com.aldero.shop.app.ui.activity.shop

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.aldero.shop.app.R
import com.aldero.shop.app.adapters.messagecenter.LogisticsAdapter
import com.aldero.shop.app.ui.activity.order.MyOrderLogisticsActivity
import com.mivemex.base.bean.LogisticsBean
import com.mivemex.base.mvp.base.BaseMvpActivity
import com.mivemex.base.mvp.model.MomentMvp

 class LogisticsListActivity : BaseMvpActivity() {

    override fun initListener() {
    }

    override fun onBindLayout(): Int {
        return R.layout.activity_logistics_list;
    }

    override fun initView(savedInstanceState: Bundle?) {
        setToolbarTitle("物流消息")
    }

    override fun injectPresenter() {
        addPresenter(MomentMvp.Presenter());
    }

    override fun doBusiness() {
        getPresenter(MomentMvp.Presenter::class.java).getLogistics(0,0)
    }

    /**
     * Every response, whatever its request code, is cast to a list of LogisticsBean.
     */
    override fun responseCallback(from: Int, data: Any?, extro: Any?) {
        super.responseCallback(from, data, extro)
        // Ends the pull-to-refresh indicator that onRefreshEvent started.
        stopRefresh()
        val list = data as List<LogisticsBean>
        // A fresh adapter replaces the previous one, so a refresh shows only the newest list
        // rather than appending.
        val adapter = LogisticsAdapter(list);
        val manager = LinearLayoutManager(this);
        manager.orientation = LinearLayoutManager.VERTICAL;
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = manager
        // The empty view covers the case where the request returns no messages.
        adapter.setEmptyView(getEmptyView())
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        adapter.setOnItemClickListener({ baseQuickAdapter: BaseQuickAdapter<*, *>, view: View, i: Int ->
            val item = baseQuickAdapter.getItem(i) as LogisticsBean
            MyOrderLogisticsActivity.startActivity(this, item.image, item.relationId)
        })
    }

    override fun responseError(throwable: Throwable, extro: Any?): Boolean {
        return super.responseError(throwable, extro)
    }

    /**
     * Refresh reruns the whole fetch, and responseCallback stops the indicator when the data
     * arrives.
     */
    override fun onRefreshEvent() {
        doBusiness()
    }

}
