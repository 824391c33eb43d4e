/*
 * Lists comment entries: doBusiness asks the MomentMvp presenter for them, and responseCallback
 * receives the data and builds a vertical list with an empty view. Tapping an entry opens the
 * detail container page for its publishId.
 */
package com.aldero.shop.app.ui.activity.shop

import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.aldero.shop.app.R
import com.aldero.shop.app.adapters.messagecenter.PinglunAdapter
import com.mivemex.base.bean.PinglunBean
import com.mivemex.base.mvp.base.BaseMvpActivity
import com.mivemex.base.mvp.model.MomentMvp
import com.mivemex.base.route.RouterHelper

class PinglunActivity : BaseMvpActivity() {

    override fun onBindLayout(): Int {

        return R.layout.activity_pinglun
    }

    override fun initView(savedInstanceState: Bundle?) {
        setToolbarTitle("评论")
        // offRefresh is called during view setup, before any data is requested.
        this.offRefresh()
    }

    override fun injectPresenter() {
        addPresenter(MomentMvp.Presenter())
    }

    override fun doBusiness() {
        getPresenter(MomentMvp.Presenter::class.java).getPinglunList(from = 0)
    }

    override fun initListener() {}

    /**
     * Each response builds a fresh adapter and layout manager; data must be a List of PinglunBean,
     * or the cast throws.
     */
    override fun responseCallback(from: Int, data: Any?, extro: Any?) {
        super.responseCallback(from, data, extro)
        data as List<PinglunBean>
        val adapter = PinglunAdapter(data)
        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = layoutManager
        adapter.setEmptyView(getEmptyView())
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        adapter.setOnItemClickListener { adapter1, view, position ->
            val selectData = adapter1.getItem(position)
            val bean = selectData as PinglunBean
            // The entry's publishId is passed under "PageArgKey" to the routed detail page.
            RouterHelper.goContainerPage(
                this,
                "/module_main/fragment/SecretDetail",
                mapOf("PageArgKey" to bean.publishId)
            )

        }

    }

    override fun responseError(throwable: Throwable, extro: Any?): Boolean {
        return super.responseError(throwable, extro)
    }
}
