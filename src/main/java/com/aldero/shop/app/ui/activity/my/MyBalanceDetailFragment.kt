/*
 * Shows the balance detail list as a paged list, registered as a routed fragment page. The shared
 * list base class calls pullDatas with a Pager, which asks the user presenter for wallet details.
 * Replies come back through responseCallback, where results tagged 0 are appended. The divider and
 * the empty view are replaced with custom versions on top of the base class defaults.
 */
package com.aldero.shop.app.ui.activity.my
import com.mivemex.base.route.RouterPage
import com.alibaba.android.arouter.facade.annotation.Route

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.aldero.shop.app.R
import com.aldero.shop.app.adapters.my.MyBalanceDetailAdapter
import com.mivemex.base.api.util.Pager
import com.mivemex.base.entity.WalletDetail
import com.mivemex.base.extention.dp2Px
import com.mivemex.base.mvp.model.UserMvp
import com.mivemex.base.view.PageLoading.RecycleViewEmptyDataView
import com.mivemex.common.fragment.CommonListCustomFragment
import com.zyyoona7.itemdecoration.RecyclerViewDivider

/**
 * 余额明细
 */
@Route(path = RouterPage.FragmentPage.Main_BalanceDetail)
class MyBalanceDetailFragment : CommonListCustomFragment<WalletDetail, MyBalanceDetailAdapter>() {

    override fun getToolbarTitle(): String {
        return getString(R.string.res_my_balance_details)
    }

    override fun createAdapter(): MyBalanceDetailAdapter {
        return MyBalanceDetailAdapter()
    }

    override fun pullDatas(pager: Pager) {
        // Only the pager changes between calls; the first and last arguments are fixed at 0.
        getPresenter(UserMvp.Presenter::class.java).getWalletDetail(0, pager, 0)
    }

    override fun injectPresenter() {
        addPresenter(UserMvp.Presenter())
    }

    override fun customRecycleView(recyclerView: RecyclerView) {
        super.customRecycleView(recyclerView)
        // Drops the first decoration already on the list before adding a 2 dp divider in the
        // shared divider colour, so only one divider is drawn; this needs at least one decoration
        // to exist, or the removal throws.
        recyclerView.removeItemDecorationAt(0)
        RecyclerViewDivider.linear()
                .color(getCompatColor(com.mivemex.library_common.R.color.res_bg_divider))
                .dividerSize(2.dp2Px())
                .build()
                .addTo(recyclerView)
    }

    override fun bindEmptyDataView(): View? {
        val emptyView = RecycleViewEmptyDataView(contextObj)
        emptyView.setRetryClickListener {
            // Retry from the empty view runs doBusiness again to reload.
            doBusiness()
        }
        emptyView.setText(emptyView.getDescriptionViewId(), "暂无记录")
        customEmptyView(emptyView)
        return emptyView
    }

    override fun onItemClickListener(adapter: MyBalanceDetailAdapter, view: View, position: Int) {

    }

    override fun responseCallback(from: Int, data: Any?, extro: Any?) {
        super.responseCallback(from, data, extro)
        when (from) {
            0 -> {
                // Each page is appended to the list; the unchecked cast assumes tag 0 always
                // carries a List<WalletDetail>.
                addData(data as List<WalletDetail>)
            }
        }
    }
}
