/*
 * Shows the wallet screen: the balance and two payout account rows, Alipay then WeChat, built from
 * the cached user info. Tapping an unbound row checks that the matching app is installed and opens
 * a binding popup. A successful bind requests fresh user info, and onUserInfoUpdate then stops the
 * refresh indicator and rebuilds the balance and rows. The withdraw button needs at least one
 * bound row and then real-name verification before it routes to the withdraw page. initView must
 * run initAdapter before refreshView, because refreshView writes into the lateinit adapter.
 */
package com.aldero.shop.app.ui.activity.my

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ToastUtils
import com.aldero.shop.app.R
import com.aldero.shop.app.adapters.my.MyPayAccountAdapter
import com.aldero.shop.app.dialog.BindingAccountPop
import com.aldero.shop.app.utils.UIUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupType
import com.mivemex.base.api.Configs
import com.mivemex.base.entity.MyPayAccount
import com.mivemex.base.helper.DialogHelper
import com.mivemex.base.mvp.base.BaseMvpActivity
import com.mivemex.base.route.RouterHelper
import com.mivemex.library_tool.tools.AppInfoUtils
import com.umeng.socialize.UMShareAPI
import com.zyyoona7.itemdecoration.RecyclerViewDivider
import kotlinx.android.synthetic.main.activity_my_balance.*

/**
 * 我的钱包
 */
class MyBalanceActivity : BaseMvpActivity() {

    // Created in initAdapter and read by refreshView and toWithDraw, so nothing may use it before
    // initView has run.
    lateinit var payAccountAdapter: MyPayAccountAdapter

    override fun getToolbarTitle(): String {
        return getString(R.string.res_my_balance)
    }

    override fun onBindLayout(): Int = R.layout.activity_my_balance

    override fun injectPresenter() {

    }

    override fun doBusiness() {

    }

    override fun initListener() {
        applyDebouncingClickListener(tvMyBalanceDetail, btnMyBalanceRecharge, btnMyBalanceWithdraw)
    }

    override fun initView(savedInstanceState: Bundle?) {
        offRefresh()
        val imageWidth = UIUtils.getAppWidth(this)

        top_bg.layoutParams.width = imageWidth
        // The header is the full app width at a 2.5:1 ratio; for a 1080 px wide screen the height
        // is 1080 / 2.5 = 432 px, truncated to an Int.
        top_bg.layoutParams.height = (imageWidth / 2.5).toInt()

        initAdapter()
        // Must come after initAdapter, since it calls setList on the adapter created there.
        refreshView()
    }

    override fun onRefreshEvent() {
        // Only asks for new user info; the views are redrawn later in onUserInfoUpdate when the
        // reply arrives.
        requestUpdateUserInfo()
    }

    private fun refreshView() {
        // Assumes user info is cached; the !! throws if it is absent.
        val userInfo = Configs.getUserInfo()!!
        tvMyBalanceNumber.text = userInfo.formatMoney
        val pay = mutableListOf<MyPayAccount>()
        // Row order matters: the click handler treats position 0 as Alipay and 1 as WeChat. Each
        // row carries the matching openid from the user info, and both the click handler and
        // toWithDraw read isBind from these rows.
        pay.add(MyPayAccount(R.drawable.zhifubao, "支付宝", userInfo.openidAliApp, ""))
        pay.add(MyPayAccount(R.drawable.weixin, "微信", userInfo.openidWxApp, ""))
        payAccountAdapter.setList(pay)
    }

    private fun initAdapter() {
        rvMyBalancesAccounts.layoutManager = LinearLayoutManager(contextObj)
        // Adds a 2 dp empty gap between rows instead of a drawn line.
        val divider = RecyclerViewDivider.linear()
                .asSpace()
                .dividerSize(SizeUtils.dp2px(2f))
                .build()
        divider.addTo(rvMyBalancesAccounts)
        payAccountAdapter = MyPayAccountAdapter().apply {
            setOnItemClickListener { _, _, position ->
                val item = payAccountAdapter.getItem(position)
                // Taps on bound rows do nothing; for unbound rows the position, not the label,
                // picks the flow, so it relies on the order built in refreshView.
                if (!item.isBind) {
                    when (position) {
                        0 -> { // 支付宝
                            toBindAliPay(item)
                        }
                        1 -> { // 微信
                            toBindPayWx(item)
                        }
                    }
                }
            }
        }
        rvMyBalancesAccounts.adapter = payAccountAdapter
    }

    private fun bindingThird(thirdType: Int) {
        // On success the user info is requested again, so the bind state and balance reload
        // through onUserInfoUpdate.
        val popView = BindingAccountPop(this, thirdType, object : BindingAccountPop.OnBinderCallback {
            override fun onSuccess(thirdType: Int) {
                requestUpdateUserInfo()
            }

            override fun onFailed(thirdType: Int) {

            }

        })
        DialogHelper.showCustomPopup(popView, popupType = PopupType.Center)
    }

    private fun toBindPayWx(item: MyPayAccount) {
        // The WeChat row binds with type code 10, and only when the WeChat package is installed;
        // otherwise only a toast is shown.
        if (AppUtils.isAppInstalled("com.tencent.mm")) {
            bindingThird(10)
        } else {
            ToastUtils.showShort("未安装微信")
        }
    }

    private fun toBindAliPay(item: MyPayAccount) {
        // The Alipay row binds with type code 20; if Alipay is missing, a toast is shown and
        // AppInfoUtils.launchAppDetail is called with the Alipay package name.
        if (AppInfoUtils.isAliPayInstalled(this)) {
            bindingThird(20)
        } else {
            ToastUtils.showShort("未安装支付宝")
            AppInfoUtils.launchAppDetail(this, "com.eg.android.AlipayGphone", "")
        }
    }

    // Reached through the listener set in initListener for these three views only.
    override fun onDebouncingClick(view: View) {
        when (view.id) {
            R.id.tvMyBalanceDetail -> {
                RouterHelper.goContainerPage(this, "/module_main/fragment/BalanceDetail",
                        null, null, true)
            }
            R.id.btnMyBalanceRecharge -> {
                RouterHelper.goPage(this, "/module_main/Activity/KDRecharge", null, null, true)
            }
            R.id.btnMyBalanceWithdraw -> {
                toWithDraw()
            }
        }
    }

    private fun toWithDraw() {
        // Withdrawal opens once any one row is bound; with no rows, or none bound, the bind prompt
        // is shown instead.
        val hasBind: Boolean = payAccountAdapter.data.any { it.isBind }
        if (!hasBind) {
            showBindPopDialog()
        } else {
            toWithdrawActivity()
        }
    }

    private fun toWithdrawActivity() {
        val userInfo = Configs.getUserInfo()!!
        // Second gate after binding: the user must also be real-name verified.
        if (userInfo.isReal) {
            RouterHelper.goPage(this, "/module_main/Activity/Withdraw",
                    null, null, true)
        } else {
            // 需要实名认证
            showRealNameAuthenticationPop()
        }
    }

    /**
     * 显示实名提示框
     */
    private fun showRealNameAuthenticationPop() {
        // The confirm action opens the real-name page; the popup is destroyed on dismiss and uses
        // the custom withdraw popup layout.
        XPopup.Builder(contextObj)
            .isDestroyOnDismiss(true)
            .asConfirm("您还未实名认证，不能提现", "", "", "实名认证 >", {
                RouterHelper.goPage(this, "/module_main/Activity/RealNameAuthority",
                    null, null, true)
            }, null, false, R.layout.my_balance_withdraw_popup).show()
    }

    private fun showBindPopDialog() {
        XPopup.Builder(contextObj)
                .isDestroyOnDismiss(true)
                .asConfirm("您还未绑定提现账号", "您需要先绑定提现账号，" +
                        "可以绑定\n" + "支付宝，微信", "取消", "去绑定 >", {
                }, null, false, R.layout.my_balance_withdraw_popup).show()
    }

    // Runs after requestUpdateUserInfo completes, from both pull-to-refresh and a successful bind.
    override fun onUserInfoUpdate() {
        stopRefresh()
        refreshView()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Passes every activity result on to the Umeng SDK, which needs it to finish third-party
        // authorization flows started from this screen.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }

}
