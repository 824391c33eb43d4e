/*
 * Lists the signed-in user's phone, QQ and WeChat accounts and lets the user change the phone
 * number or bind QQ or WeChat. refreshView builds the three rows from Configs.userInfo and hands
 * them to MyAccountSafeAdapter. The click listener maps row positions to actions, so the order in
 * which rows are added is what routes each click. Binding opens a BindingAccountPop; on success it
 * calls requestUpdateUserInfo, and onUserInfoUpdate rebuilds the rows. Activity results are passed
 * to UMShareAPI.
 */
package com.aldero.shop.app.ui.activity.my

import com.alibaba.android.arouter.facade.annotation.Route
import com.mivemex.base.route.RouterPage

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ToastUtils
import com.aldero.shop.app.R
import com.aldero.shop.app.adapters.decoration.RecycleViewDecoration
import com.aldero.shop.app.adapters.my.MyAccountSafeAdapter
import com.aldero.shop.app.dialog.BindingAccountPop
import com.lxj.xpopup.enums.PopupType
import com.mivemex.base.api.Configs
import com.mivemex.base.entity.MyPayAccount
import com.mivemex.base.extention.getCompatColor
import com.mivemex.base.helper.DialogHelper
import com.mivemex.base.mvp.base.BaseMvpActivity
import com.mivemex.base.route.RouterHelper
import com.umeng.socialize.UMShareAPI

@Route(path = RouterPage.ActivityPage.Main_AccountAndSafe)
class AccountAndSafeActivity : BaseMvpActivity() {
    override fun getToolbarTitle(): String {
        return getString(R.string.res_account_and_safe)
    }

    override fun onBindLayout(): Int {
        return R.layout.activity_account_and_safe
    }

    override fun injectPresenter() {

    }

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<RecyclerView>(R.id.rcvAccountSafe).layoutManager = LinearLayoutManager(contextObj)
        // Adds a separator decoration between rows, drawn in color_ececec; the numeric arguments
        // go to RecycleViewDecoration unchanged.
        findViewById<RecyclerView>(R.id.rcvAccountSafe).addItemDecoration(
            RecycleViewDecoration(
                contextObj,
                0,
                2f,
                10f,
                contextObj.getCompatColor(R.color.color_ececec)
            )
        )
        myPayAccountAdapter = MyAccountSafeAdapter()
        myPayAccountAdapter.setOnItemClickListener { adapter, view, position ->
            val myPayAccount = myPayAccountAdapter.getItem(position)
            // Positions follow the order in which refreshView adds rows: 0 is phone, 1 is QQ and 2
            // is WeChat, and any other position does nothing. Reordering those adds changes which
            // action a row triggers.
            when (position) {
                0 -> {
                    startChangePhone(myPayAccount)
                }
                1 -> {
                    bindTxQQ(myPayAccount)
                }
                2 -> {
                    bindWechat(myPayAccount)
                }
            }
        }
        findViewById<RecyclerView>(R.id.rcvAccountSafe).adapter = myPayAccountAdapter
        myPayAccountAdapter.notifyDataSetChanged()
        // Fills the list from the current user info. The adapter must be created before this call,
        // because refreshView calls setList on it.
        refreshView()
    }

    lateinit var myPayAccountAdapter: MyAccountSafeAdapter
    private fun refreshView() {
        // User info must already be loaded; a null Configs.userInfo throws here.
        val userInfo = Configs.userInfo!!
        val myPayAccounts = ArrayList<MyPayAccount>()
        myPayAccounts.add(
            MyPayAccount(
                R.drawable.shouji,
                "手机号",
                userInfo.phone,
                userInfo.phone
            )
        )
        // The third-party rows pass the stored openid and an empty fourth value, while the phone
        // row passes the phone number for both.
        myPayAccounts.add(
            MyPayAccount(
                R.drawable.qq,
                "QQ",
                userInfo.openidQqApp,
                ""
            )
        )
        myPayAccounts.add(
            MyPayAccount(
                R.drawable.set_weixin,
                "微信",
                userInfo.openidWxApp,
                ""
            )
        )
        myPayAccountAdapter.setList(myPayAccounts)
    }

    private fun startChangePhone(myPayAccount: MyPayAccount) {
        // Navigates by a literal route path rather than a RouterPage constant; the row data passed
        // in is not used.
        RouterHelper.goPage(this, "/module_main/Activity/ChangePhone")
    }

    private fun bindTxQQ(myPayAccount: MyPayAccount) {
        // An account that is already bound gets only a toast, and no popup is shown.
        if (myPayAccount.isBind) {
            ToastUtils.showShort("已绑定腾讯QQ")
            return
        }
        // An installed QQ package or an installed TIM package is enough to start QQ binding.
        if (AppUtils.isAppInstalled("com.tencent.mobileqq") || AppUtils.isAppInstalled("com.tencent.tim")) {
            bindingThird(30)
        } else {
            ToastUtils.showShort("未安装QQ")
        }
    }

    private fun bindWechat(myPayAccount: MyPayAccount) {
        if (myPayAccount.isBind) {
            ToastUtils.showShort("已绑定微信账号")
            return
        }
        if (AppUtils.isAppInstalled("com.tencent.mm")) {
            bindingThird(10)
        } else {
            ToastUtils.showShort("未安装微信")
        }
    }

    /**
     * thirdType comes from the caller, 30 for QQ and 10 for WeChat, and is passed unchanged to the
     * popup. A failed binding leaves the rows as they were.
     */
    private fun bindingThird(thirdType: Int) {
        val popView = BindingAccountPop(this, thirdType, object : BindingAccountPop.OnBinderCallback {
            override fun onSuccess(type: Int) {
                requestUpdateUserInfo()
            }

            override fun onFailed(type: Int) {
            }
        })
        DialogHelper.showCustomPopup(
            popView,
            popupType = PopupType.Center
        )
    }


    /**
     * Rebuilds all three rows from user info, so a successful binding appears once the user info
     * has been refreshed.
     */
    override fun onUserInfoUpdate() {
        refreshView()
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwarded so that UMShareAPI receives the results of the third-party authorization
        // activities it launches.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }

    override fun doBusiness() {
    }

    override fun initListener() {
    }
}
