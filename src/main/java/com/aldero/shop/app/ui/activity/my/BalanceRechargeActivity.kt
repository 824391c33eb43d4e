/*
 * Reads a recharge amount and accepts only positive multiples of minRecharge, then opens
 * BalanceRechargePop for payment. If payment succeeds, the page shows a toast, refreshes user info
 * and closes. An invalid amount opens a confirm dialog whose confirm button returns focus to the
 * amount field.
 */
package com.aldero.shop.app.ui.activity.my
import com.mivemex.base.route.RouterPage
import com.alibaba.android.arouter.facade.annotation.Route

import android.os.Bundle
import android.text.Html
import android.view.View

import com.aldero.shop.app.R
import com.aldero.shop.app.dialog.BalanceRechargePop
import com.lxj.xpopup.XPopup
import com.mivemex.base.helper.DialogHelper
import com.mivemex.base.mvp.base.BaseMvpActivity
import com.mivemex.base.mvp.model.UserMvp
import com.mivemex.common.pay.PayUtil

import kotlinx.android.synthetic.main.activity_balance_recharge.*

@Route(path = RouterPage.ActivityPage.Main_BalanceRecharge)
class BalanceRechargeActivity : BaseMvpActivity() {
    private val minRecharge = 100
    // Rendered through Html.fromHtml in initView so the amount rule shows in colour.
    private val balanceMsg = "请输入" +
            "<font color=\"#f83800\">" +
            "${minRecharge}的整数倍"

    override fun getToolbarTitle(): String {
        return getString(R.string.res_my_balance_recharge)
    }

    override fun injectPresenter() {
        addPresenter(UserMvp.Presenter())
    }

    override fun onBindLayout(): Int {
        return R.layout.activity_balance_recharge
    }

    override fun canRefresh(): Boolean {
        return false
    }

    override fun initListener() {
        applyDebouncingClickListener(btnRechargeSubmit)
    }

    override fun initView(savedInstanceState: Bundle?) {
        tvRechargeAlert.text = Html.fromHtml(balanceMsg)
    }

    override fun doBusiness() {}
    override fun onDebouncingClick(view: View) {
        if (view == btnRechargeSubmit) commitRecharge()
    }

    /**
     * 提交充值拉起充值弹窗
     */
    private fun commitRecharge() {
        val strMoney = etKdRechargeMoney.text!!.trim().toString()
        // Empty, non-numeric or Long-overflowing input becomes 0, which the range check below
        // rejects.
        val money = strMoney.toLongOrNull() ?: 0L
        // For example, "300" passes; "250" fails because 250 % 100 = 50; "0" and "50" fail the
        // lower bound.
        if (money >= minRecharge && money % minRecharge == 0L) {
            showRechargeDialog(money)
        } else {
            XPopup.Builder(contextObj)
                .asConfirm(null, "充值金额必须大于${minRecharge}元\n且为${minRecharge}元的整数") {
                    etKdRechargeMoney!!.requestFocus()
                }
                .show()
        }
    }

    /**
     * 充值弹窗
     */
    private fun showRechargeDialog(money: Long) {
        // Only success is overridden. Other payment outcomes leave the page open so the user can
        // retry.
        val pop = BalanceRechargePop(this, money, object : PayUtil.IPayResultCallback() {
            override fun success() {
                showToast(R.string.res_recharge_success)
                requestUpdateUserInfo()
                popPage()
            }

        })
        DialogHelper.showCustomPopup(pop)
    }

}
