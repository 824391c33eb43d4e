/*
 * Shows a list of messages from the moment presenter. On start and on pull-to-refresh it requests
 * getShenheMessages with tag 0. Each response builds a new ShenheMessageAdapter and vertical
 * layout manager and sets them on the RecyclerView, using the base class empty view when the list
 * has no items.
 */
package com.aldero.shop.app.ui.activity.shop

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.aldero.shop.app.R
import com.aldero.shop.app.adapters.messagecenter.ShenheMessageAdapter
import com.mivemex.base.bean.SystemMessageBean
import com.mivemex.base.mvp.base.BaseMvpActivity
import com.mivemex.base.mvp.model.MomentMvp

class ShenheMessageActivity : BaseMvpActivity() {

    override fun onBindLayout(): Int {
        return R.layout.activity_system_message
    }

    override fun initView(savedInstanceState: Bundle?) {
        setToolbarTitle("审核通知")
    }

    override fun initListener() {
    }
    override fun injectPresenter() {
        addPresenter(MomentMvp.Presenter())
    }

    override fun doBusiness() {
        getdata()
    }

    override fun responseCallback(from: Int, data: Any?, extro: Any?) {
        super.responseCallback(from, data, extro)
        // Ends the refresh indicator on each response. The list is rebuilt every time rather than
        // updated in place.
        stopRefresh()
        // Every response is treated as the message list, since the only request made uses tag 0.
        val data = data as List<SystemMessageBean>
        val adapter = ShenheMessageAdapter(data)
        val manager = LinearLayoutManager(this)
        manager.orientation = LinearLayoutManager.VERTICAL
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = manager
        adapter.setEmptyView(getEmptyView())
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
    }

    override fun responseError(throwable: Throwable, extro: Any?): Boolean {
        return super.responseError(throwable, extro)
    }

    override fun onRefreshEvent() {
        getdata()
    }

    private fun getdata() {
        getPresenter(MomentMvp.Presenter::class.java).getShenheMessages(from = 0)

    }
}
