/*
 * Lists likes the same way as the vote screen: pull to refresh is off, doBusiness requests the
 * like list once with request code 0, and each response puts a new vertical list and adapter on
 * screen. Tapping an entry opens the secret detail container page with the entry's publishId under
 * PageArgKey.
 */
package com.aldero.shop.app.ui.activity.shop

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.aldero.shop.app.R
import com.aldero.shop.app.adapters.messagecenter.ZanAdapter
import com.mivemex.base.bean.ZanBean
import com.mivemex.base.mvp.base.BaseMvpActivity
import com.mivemex.base.mvp.model.MomentMvp
import com.mivemex.base.route.RouterHelper

class ZanActivity : BaseMvpActivity() {


    override fun onBindLayout(): Int {
        return R.layout.activity_zan
    }


    override fun initView(savedInstanceState: Bundle?) {
        setToolbarTitle("点赞")
        offRefresh()
    }

    override fun initListener() {
        // The presenter is registered here rather than in injectPresenter, which adds nothing;
        // doBusiness looks it up by class.
        addPresenter(MomentMvp.Presenter())
    }

    override fun doBusiness() {
        getPresenter(MomentMvp.Presenter::class.java)!!.getZanList(from = 0)
    }

    override fun responseCallback(from: Int, data: Any?, extro: Any?) {
        super.responseCallback(from, data, extro)
        // The data is cast to a list of ZanBean whatever the from code; an empty list shows the
        // adapter's empty view.
        val list = data as List<ZanBean>
        val adapter = ZanAdapter(list)
        val manager = LinearLayoutManager(this)
        manager.orientation = LinearLayoutManager.VERTICAL
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = manager
        adapter.setEmptyView(getEmptyView())
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter

        // Each tap reads the ZanBean at its position and routes with that item's publishId.
        adapter.setOnItemClickListener { adapter, view, position ->
            val item = adapter.getItem(position) as ZanBean
            RouterHelper.goContainerPage(this@ZanActivity, "/module_main/fragment/SecretDetail", mapOf("PageArgKey" to item.publishId))
        }

    }

    override fun responseError(throwable: Throwable, extro: Any?): Boolean {

        return super.responseError(throwable, extro)

    }

    override fun injectPresenter() {
    }


}
