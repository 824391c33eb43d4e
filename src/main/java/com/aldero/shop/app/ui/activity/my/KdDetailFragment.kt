/*
 * Shows a paged list of wallet detail entries under a header holding the current user's formatted
 * balance. pullDatas asks the UserMvp presenter for a page. responseCallback appends the list that
 * arrives with from equal to 0, which is the same value passed last to getWalletDetail. The title
 * bar's right icon opens a web introduction page, and the empty-state view retries by calling
 * doBusiness.
 */
package com.aldero.shop.app.ui.activity.my
import com.mivemex.base.route.RouterPage
import com.alibaba.android.arouter.facade.annotation.Route

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.aldero.shop.app.R
import com.aldero.shop.app.adapters.my.MyBalanceDetailAdapter
import com.hjq.bar.TitleBar
import com.mivemex.base.api.Configs
import com.mivemex.base.api.config.Urls
import com.mivemex.base.api.util.Pager
import com.mivemex.base.entity.WalletDetail
import com.mivemex.base.extention.dp2Px
import com.mivemex.base.mvp.model.UserMvp
import com.mivemex.base.route.RouterHelper
import com.mivemex.base.view.PageLoading.RecycleViewEmptyDataView
import com.mivemex.common.fragment.CommonListCustomFragment
import com.zyyoona7.itemdecoration.RecyclerViewDivider

@Route(path = RouterPage.FragmentPage.Main_KedouDetail)
class KdDetailFragment : CommonListCustomFragment<WalletDetail, MyBalanceDetailAdapter>() {


    override fun getToolbarTitle(): String =
        getString(R.string.res_my_kedou_details)

    override fun onBindLayout(): Int {
        return R.layout.fragment_kedou_detail
    }

    override fun getRecycleView(): RecyclerView {
        // Uses requireView, so it must only be called once the fragment's view exists, or it
        // throws.
        return requireView().findViewById(R.id.rvKedouDetails)
    }

    override fun needRefreshView(): View {
        // The !! throws if mViewContent is still null when this is asked for.
        return mViewContent!!.findViewById(R.id.llKdDetails)
    }

    override fun createAdapter(): MyBalanceDetailAdapter {
        return MyBalanceDetailAdapter()
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        val titleBar = requireView().findViewById<TitleBar>(R.id.titleBar)
        titleBar?.setRightIcon(R.drawable.tiwen)

        val tvBalance = requireView().findViewById<TextView>(R.id.tvDetailBalance)
        // Throws if Configs holds no user info, since the value is forced non-null.
        tvBalance.text = Configs.getUserInfo()!!.formatCurrency
    }

    override fun onTitleRightViewClick(view: View) {
        RouterHelper.goWebPage(Urls.URL_KEDOU_INTRODUCE, getString(R.string.res_kedou_introduce))
    }

    override fun pullDatas(pager: Pager) {
        // Each call fetches one page described by pager; the results arrive later in
        // responseCallback, not as a return value here.
        getPresenter(UserMvp.Presenter::class.java).getWalletDetail(1, pager, 0)
    }

    override fun injectPresenter() {
        addPresenter(UserMvp.Presenter())
    }

    /**
     * Left empty, so tapping an entry does nothing.
     */
    override fun onItemClickListener(adapter: MyBalanceDetailAdapter, view: View, position: Int) {
    }

    override fun customRecycleView(recyclerView: RecyclerView) {
        super.customRecycleView(recyclerView)
        // Drops the first decoration, which must already exist after super runs, before a 2 dp
        // divider is added; removeItemDecorationAt throws if the list has none.
        recyclerView.removeItemDecorationAt(0)
        RecyclerViewDivider.linear().color(getCompatColor(com.mivemex.library_common.R.color
            .res_bg_divider)).dividerSize(dp2Px(2)).build().addTo(
            recyclerView
        )

    }

    override fun bindEmptyDataView(): View? {
        val emptyView = RecycleViewEmptyDataView(contextObj)
        emptyView.setRetryClickListener(View.OnClickListener {
            // Retry reloads through doBusiness rather than fetching a page directly.
            doBusiness()
        })

        emptyView.setText(emptyView.getDescriptionViewId(), "暂无记录")
        customEmptyView(emptyView)

        return emptyView
    }

    override fun responseCallback(from: Int, data: Any?, extro: Any?) {
        super.responseCallback(from, data, extro)
        if (from == 0) {
            // The cast is unchecked: only a non-list fails here, while wrong element types would
            // surface only when the adapter reads them.
            val wallets = data as List<WalletDetail>
            addData(wallets)
        }

    }
}
