/*
 * Lists votes with pull to refresh turned off: doBusiness asks the MomentMvp presenter for the
 * vote list once, and responseCallback installs a new vertical list and adapter for the result.
 * Tapping a vote opens the container page at the secret detail route, passing the vote's publishId
 * under the key PageArgKey.
 */
package com.aldero.shop.app.ui.activity.shop

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.aldero.shop.app.R
import com.aldero.shop.app.adapters.messagecenter.VoteAdapter
import com.mivemex.base.bean.VoteBean
import com.mivemex.base.mvp.base.BaseMvpActivity
import com.mivemex.base.mvp.model.MomentMvp
import com.mivemex.base.route.RouterHelper

class VoteActivity : BaseMvpActivity() {
    override fun onBindLayout(): Int {
        return R.layout.activity_vote
    }

    override fun initView(savedInstanceState: Bundle?) {
        setToolbarTitle("投票")
        offRefresh()
    }

    override fun initListener() {
    }

    override fun injectPresenter() {
        addPresenter(MomentMvp.Presenter())

    }

    override fun doBusiness() {
        getPresenter(MomentMvp.Presenter::class.java)!!.getVoteList(from = 0)

    }

    override fun responseCallback(from: Int, data: Any?, extro: Any?) {
        super.responseCallback(from, data, extro)
        // The from code is not checked, so any response is cast to a list of VoteBean; an empty
        // list shows the adapter's empty view.
        val list = data as List<VoteBean>
        val adapter =  VoteAdapter(list)
        val manager = LinearLayoutManager(this)
        manager.orientation = LinearLayoutManager.VERTICAL
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = manager
        adapter.setEmptyView(getEmptyView())
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter


        // The lambda's adapter parameter shadows the local one; the item at the tapped position
        // supplies the publishId.
        adapter.setOnItemClickListener { adapter, view, position ->
            val item = adapter.getItem(position) as VoteBean
            RouterHelper.goContainerPage(this@VoteActivity, "/module_main/fragment/SecretDetail", mapOf("PageArgKey" to item.publishId))
        }
    }

    override fun responseError(throwable: Throwable, extro: Any?): Boolean {

        return super.responseError(throwable, extro)

    }

}
