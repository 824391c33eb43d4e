/*
 * Shows each WalletDetail as a row of item_balance_detail_layout with its title, formatted
 * creation time and number. The adapter starts with no data, so rows appear only after a list is
 * handed to the base adapter.
 */
package com.aldero.shop.app.adapters.my

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.aldero.shop.app.R
import com.mivemex.base.entity.WalletDetail

class MyBalanceDetailAdapter : BaseQuickAdapter<WalletDetail, BaseViewHolder>(
    R.layout.item_balance_detail_layout, null
) {
    override fun convert(
        baseViewHolder: BaseViewHolder,
        walletDetail: WalletDetail
    ) {
        baseViewHolder.getView<TextView>(R.id.tvBalanceDetailTitle).text = walletDetail.title
        baseViewHolder.getView<TextView>(R.id.tvBalanceDetailTime).text =
            walletDetail.getCreateTimeFormat()

        baseViewHolder.getView<TextView>(R.id.tvBalanceDetailNumber).text = walletDetail.number
    }
}
