/*
 * Shows a selectable list of report reasons and submits the chosen one for the item described by
 * reportEntity. doBusiness and pull-to-refresh both call loadData, and its reply comes back
 * through responseCallback with tag 0 to fill the adapter. A row click stores the index and
 * entity, and the toolbar's right-hand Submit button calls submitReport. Its reply arrives with
 * tag 1, shows a success toast and closes the page. selectPosition and selectItem are the state
 * shared by the click listener, the row binder and submitReport.
 */
package com.aldero.shop.app.ui.fragment

import com.alibaba.android.arouter.facade.annotation.Route
import com.mivemex.base.route.RouterPage
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.aldero.shop.app.R
import com.mivemex.base.entity.SecretReportEntity
import com.mivemex.base.entity.SecretReportParamEntity
import com.mivemex.base.extention.dp2Px
import com.mivemex.base.mvp.base.BaseMvpFragment
import com.mivemex.base.mvp.model.MomentMvp
import com.mivemex.base.view.PageLoading.RecycleViewEmptyDataView
import com.zyyoona7.itemdecoration.RecyclerViewDivider
import kotlinx.android.synthetic.main.fragment_secret_report.*

@Route(path = RouterPage.FragmentPage.Main_Report)
class SecretReportTypeFragment : BaseMvpFragment() {

    @Autowired(name = "PageArgKey")
    lateinit var reportEntity: SecretReportParamEntity
    var selectItem: SecretReportEntity? = null
    // -1 means nothing is selected, so no row's layoutPosition matches it and every box starts
    // unchecked.
    var selectPosition = -1
    lateinit var adapter: BaseQuickAdapter<SecretReportEntity, BaseViewHolder>
    override fun onRefreshEvent() {
        loadData()
    }

    override fun getToolbarTitle(): String {
        return getString(R.string.res_report)
    }

    override fun onTitleRightViewClick(view: View) {
        submitReport()
    }

    override fun injectPresenter() {
        addPresenter(MomentMvp.Presenter())
    }

    override fun onBindLayout(): Int {
        return R.layout.fragment_secret_report
    }

    override fun initView(savedInstanceState: Bundle?) {
        mTitleBar?.setRightTitle(R.string.res_submit)
        adapter =
            object : BaseQuickAdapter<SecretReportEntity, BaseViewHolder>(R.layout.fragment_secret_report_item) {
                override fun convert(holder: BaseViewHolder, item: SecretReportEntity) {
                    holder.setText(R.id.tvTitle, item.reportName)
                    // The check state comes only from the stored click position, so moving the
                    // check mark needs every row to be rebound.
                    holder.getView<CheckedTextView>(R.id.ctvReport).isChecked = selectPosition == holder.layoutPosition
                }
            }
        rvSecretReport.layoutManager = LinearLayoutManager(contextObj)
        val decoration = RecyclerViewDivider.linear()
            .asSpace()
            .dividerSize(2.dp2Px())
            .build()
        decoration.addTo(rvSecretReport)
        rvSecretReport.adapter = adapter

        adapter.setOnItemClickListener { _, _, position ->
            selectPosition = position
            selectItem = adapter.getItem(position)
            // Rebinds every row. If row 0 was chosen and row 2 is clicked, row 0 now compares 0 !=
            // 2 and unchecks, while row 2 checks.
            adapter.notifyDataSetChanged()
        }
    }

    override fun doBusiness() {
        loadData()
    }

    fun loadData() {
        getPresenter(MomentMvp.Presenter::class.java).getReportList(0)
    }

    fun submitReport() {
        // With no reason chosen yet, the user is asked to pick one and nothing is sent.
        if (selectItem == null) {
            showToast(R.string.res_select_report_type)
            return
        }
        // from = 1 tags the reply so responseCallback takes its success branch; the !! holds
        // because of the null check above.
        getPresenter(MomentMvp.Presenter::class.java).reportSecretOrComment(
            reportEntity.entityId,
            reportEntity.entityType,
            selectItem!!.id,
            from = 1
        )
    }

    override fun responseCallback(from: Int, data: Any?, extro: Any?) {
        super.responseCallback(from, data, extro)
        when (from) {
            // report types loaded
            0 -> {
                val list = data as List<SecretReportEntity>
                // Only an empty result installs the empty view, with its retry button hidden; a
                // non-empty list is shown directly.
                if (list.isEmpty()) {
                    val tempView = RecycleViewEmptyDataView(contextObj)
                    // MATCH_PARENT width; the height is fixed at 240dp.
                    tempView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 240.dp2Px())
                    tempView.hideRetryButton()
                    adapter.setEmptyView(tempView)
                }

                adapter.setList(list)

                // Ends the refresh indicator once the new list is in place.
                stopRefresh()
            }
            // report submitted
            1 -> {
                showToast(R.string.res_report_success)
                popPage()
            }
        }
    }

    override fun canLoadMore(): Boolean {
        return false
    }

    override fun enableToolbar(): Boolean {
        return true
    }

    override fun enableSupportScroll(): Boolean {
        return false
    }
}
