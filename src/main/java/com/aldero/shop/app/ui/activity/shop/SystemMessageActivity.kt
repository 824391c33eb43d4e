/*
 * Lists system messages: doBusiness and a pull to refresh both ask the MomentMvp presenter for
 * them with request code 0, and responseCallback shows the result. Each response replaces the
 * list's layout manager and adapter with new ones, and the adapter's empty view appears when the
 * list has no items.
 */
package com.aldero.shop.app.ui.activity.shop

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.aldero.shop.app.R
import com.aldero.shop.app.adapters.messagecenter.SytemMessageAdapter
import com.mivemex.base.bean.SystemMessageBean
import com.mivemex.base.mvp.base.BaseMvpActivity
import com.mivemex.base.mvp.model.MomentMvp

class SystemMessageActivity : BaseMvpActivity() {


    override fun onBindLayout(): Int {
        return R.layout.activity_system_message
    }


    override fun initView(savedInstanceState: Bundle?) {
        setToolbarTitle("系统消息")

    }

    override fun initListener() {
    }

    override fun injectPresenter() {
        // Registers the presenter that doBusiness and onRefreshEvent look up by class.
        addPresenter(MomentMvp.Presenter())
    }

    override fun doBusiness() {
        getPresenter(MomentMvp.Presenter::class.java)!!.getSystemMessages(from = 0)
    }

    override fun responseCallback(from: Int, data: Any?, extro: Any?) {
        super.responseCallback(from, data, extro)
        // The refresh indicator is stopped first; the from code is not checked, so the data is
        // always treated as a list of SystemMessageBean.
        stopRefresh()
        val list = data as List<SystemMessageBean>
        val adapter = SytemMessageAdapter(list)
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
        getPresenter(MomentMvp.Presenter::class.java)!!.getSystemMessages(from = 0)
    }

}
