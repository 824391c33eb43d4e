/*
 * Shows the user's balance and a two-row list of payout accounts, checks the amount typed into the
 * edit text, and sends a withdrawal through the user presenter. initView creates the lateinit
 * adapter, so it must run before refreshView, which fills the balance text and the rows from
 * userInfo. Tapping a row's select view stores its position in selectIndex, which both the submit
 * check and commitWithdrawMoney read. A response with from equal to 0 requests new user info,
 * shows a toast and closes the page, while onUserInfoUpdate redraws the views.
 */
package com.aldero.shop.app.ui.activity.my
import com.mivemex.base.route.RouterPage
import com.alibaba.android.arouter.facade.annotation.Route

import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.appcompat.widget.AppCompatEditText
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.aldero.shop.app.R
import com.aldero.shop.app.adapters.my.MyPayWithdrawAdapter
import com.mivemex.base.api.Configs
import com.mivemex.base.entity.MyPayAccount
import com.mivemex.base.entity.UserInfo
import com.mivemex.base.extention.dp2Px
import com.mivemex.base.extention.getCompatColor
import com.mivemex.base.mvp.base.BaseMvpActivity
import com.mivemex.base.mvp.model.UserMvp
import com.mivemex.library_tool.tools.SimpleTextWatcher
import com.zyyoona7.itemdecoration.RecyclerViewDivider

/**
 * @Description: 余额提现页
 */
@Route(path = RouterPage.ActivityPage.Main_Withdraw)
class BalanceWithdrawActivity : BaseMvpActivity(){
    /**
     * Type codes passed to withdrawMoney: row 0 maps to MONEY_TYPE_ALIPAY (1) and row 1 maps to
     * MONEY_TYPE_WECHAT (0).
     */
    var MONEY_TYPE_ALIPAY= 1
    var MONEY_TYPE_WECHAT= 0
     /**
      * The %s is filled with userInfo.formatMoney in refreshView, and the result is rendered with
      * Html.fromHtml.
      */
     private val balanceMsg: String = "当前余额<font color=\"#f83800\">%s 元"

    /**
     * -1 means no account is chosen, and onDebouncingClick refuses to submit while it stays below
     * 0.
     */
    private var selectIndex = -1
    /**
     * Read once when the activity is constructed; the !! throws if Configs returns no user info.
     */
    var userInfo: UserInfo = Configs.getUserInfo()!!

    protected override fun getToolbarTitle(): String? {
        return getString(R.string.res_my_balance_withdraw)
    }

    override fun injectPresenter() {
        addPresenter(UserMvp.Presenter())
    }

    override fun onBindLayout(): Int {
        return R.layout.activity_balance_withdraw
    }

    override fun initListener() {
        applyDebouncingClickListener(findViewById<Button>(R.id.btnMyWithdrawSubmit))
        (findViewById<View>(R.id.etKdWithdrawMoney) as AppCompatEditText).addTextChangedListener(
            textWatcher
        )
    }

    override fun doBusiness() {
        refreshView()
    }

    override fun onRefreshEvent() {
        requestUpdateUserInfo()
    }

    lateinit var myPayWithdrawAdapter: MyPayWithdrawAdapter
    override fun initView(savedInstanceState: Bundle?) {
        (findViewById<View>(R.id.rvWithdrawAccounts) as RecyclerView).setLayoutManager(
            LinearLayoutManager(
                this.getContextObj()
            )
        )
        val decoration = RecyclerViewDivider.linear()
            .color(getCompatColor(this.getContextObj(), R.color.color_ececec))
            .dividerSize(dp2Px(2)).build()
        decoration.addTo((findViewById<View>(R.id.rvWithdrawAccounts) as RecyclerView?)!!)

        myPayWithdrawAdapter = MyPayWithdrawAdapter()
        // Only these two child views raise click events, and the listener below acts on the select
        // view alone.
        myPayWithdrawAdapter.addChildClickViewIds(R.id.tv_item_withdraw_toBind);
        myPayWithdrawAdapter.addChildClickViewIds(R.id.ck_item_withdraw_select);
        myPayWithdrawAdapter.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                if (view.id == R.id.ck_item_withdraw_select){
                    this@BalanceWithdrawActivity.selectIndex = position
                    // Passes the index to the adapter so the list can show which row is selected.
                    myPayWithdrawAdapter.setSelectIndex(selectIndex)
                }
            }
        })
        (findViewById<View>(R.id.rvWithdrawAccounts) as RecyclerView).setAdapter(
            myPayWithdrawAdapter
        )
    }

    private fun refreshView() {
        val textView = findViewById<View>(R.id.tvWithdrawBalance) as TextView
        val htmlInfo: String=String.format(balanceMsg, userInfo.formatMoney)
        textView.setText(Html.fromHtml(htmlInfo))

        // The row order fixes what selectIndex means: 0 is the first entry and 1 the second,
        // matching the when in commitWithdrawMoney.
        val myPayList = ArrayList<MyPayAccount>()
        myPayList.add(MyPayAccount(R.drawable.zhifubao,  "支付宝", userInfo.openidAliApp, ""))
        myPayList.add(MyPayAccount( R.drawable.weixin, "微信", userInfo.openidWxApp, ""))
        myPayWithdrawAdapter.setList(myPayList)
    }

    /**
     * Only shows toasts and never blocks submission. For example, 250 gives 250 % 100 = 50 and a
     * toast, and text that is not a whole number returns with no message.
     */
    private val textWatcher: SimpleTextWatcher = object : SimpleTextWatcher() {
        override fun afterTextChanged(s: Editable) {
            val inputNumber = s.toString()
            if (!TextUtils.isEmpty(inputNumber)) {
                val number = inputNumber.toLongOrNull() ?: return
                if (number % 100 != 0L) {
                    ToastUtils.showShort("请输入100的倍数")
                } else if (number > userInfo.money) {
                    ToastUtils.showShort("输入金额超过零钱余额")
                }
            } else {
                ToastUtils.showShort("请输入提现的金额")
            }
        }
    }

    override fun onDebouncingClick(view: View) {
        if (view === findViewById<View>(R.id.btnMyWithdrawSubmit)) {
            val text =
                (findViewById<View>(R.id.etKdWithdrawMoney) as AppCompatEditText).getText()
            val inputStr = text.toString()
            if (TextUtils.isEmpty(inputStr)) {
                ToastUtils.showShort("请输入提现金额")
            }else if (this.selectIndex < 0) {
                ToastUtils.showShort("请选择提现的账户")
            } else if ((inputStr.toIntOrNull() ?: Int.MAX_VALUE) > Int.MAX_VALUE / 100) {
                ToastUtils.showShort("输入金额超过零钱余额")
            } else {
                commitWithdrawMoney( inputStr.toInt() * 100)
            }
        }
    }

    private fun commitWithdrawMoney(money: Int) {
        var type=-1
        // Any index other than 0 or 1 leaves type at -1, and no request is sent.
        when(this.selectIndex){
            0->type=MONEY_TYPE_ALIPAY
            1->type=MONEY_TYPE_WECHAT
        }
        if (type >= 0) {
            getPresenter(UserMvp.Presenter::class.java).withdrawMoney(type, money, 0)
        }
    }

    public override fun responseCallback(from: Int, data: Any?, extro: Any?) {
        super.responseCallback(from, data, extro)
        // A callback with from equal to 0 is handled as a successful withdrawal.
        if (from == 0) {
            requestUpdateUserInfo()
            showToast(R.string.res_withdraw_success)
            popPage()
        }
    }

    public override fun onUserInfoUpdate() {
        // Stops the refresh indicator and redraws the balance and rows from the stored userInfo.
        stopRefresh()
        refreshView()
    }

    /**
     * Removes the watcher that initListener added.
     */
    override fun onDestroy() {
        (findViewById<View>(R.id.etKdWithdrawMoney) as AppCompatEditText).removeTextChangedListener(
            textWatcher
        )
        super.onDestroy()
    }
}
