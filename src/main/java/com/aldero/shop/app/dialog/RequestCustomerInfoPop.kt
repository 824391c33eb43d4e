/*
 * A loading dialog that asks the presenter to assign an after-sales staff member to the current
 * user. When the reply arrives, it opens a chat with that staff account and then closes. The chat
 * carries the order if one was given, otherwise the goods, otherwise nothing extra.
 */
package com.aldero.shop.app.dialog

import com.aldero.shop.app.ui.activity.im.ChatActivity
import com.mivemex.base.api.Configs
import com.mivemex.base.dialog.BaseMvpLoadingDialog
import com.mivemex.base.entity.ChatCustomerInfo
import com.mivemex.base.entity.GoodsDetail
import com.mivemex.base.entity.OrderInfo
import com.mivemex.base.mvp.model.ImMvp
import com.mivemex.base.mvp.view.BaseMvpView

//拉取 客服的具体信息
 class RequestCustomerInfoPop(baseMvpView: BaseMvpView, val goods :GoodsDetail?=null,val order: OrderInfo? = null): BaseMvpLoadingDialog(baseMvpView.getContextObj(), baseMvpView) {
    override fun onCreate() {
        // The tag 10011 is the value that `dialogHandleResponse` checks for to recognise this
        // reply.
        getPresenter(ImMvp.Presenter::class.java).allocationPostSales(Configs.getUserId(), 10011)
    }

    override fun dialogHandleResponse(from: Int, data: Any?, extro: Any?) {
        if (from == 10011) {
            data as ChatCustomerInfo
            val hxUserName = data.hxUserName
            // If both an order and goods are given, the order takes precedence.
            if (order != null) {
                ChatActivity.Launcher.goStaffByOrder(context, hxUserName, order)
            } else if (goods != null) {
                ChatActivity.Launcher.goStaffByGoods(context, hxUserName, goods)
            }else{
                ChatActivity.Launcher.goChat(context, hxUserName)
            }
            dismiss()
        }
    }

    /**
     * On failure the dialog just closes, and no chat is opened.
     */
    override fun dialogHandleResponseError(throwable: Throwable, extro: Any?) {
        dismiss()
    }
}
