/*
 * Collects a real name and an 18-character ID card number, checks them locally, and sends a
 * realNameVerify request with code 0. RPVerify is initialised when the page's business logic
 * starts. On response code 0 the page refreshes the user info and shows a success toast, but it
 * stays open.
 */
package com.aldero.shop.app.ui.activity.my
import com.mivemex.base.route.RouterPage
import com.alibaba.android.arouter.facade.annotation.Route

import android.os.Bundle
import android.view.View

import com.alibaba.security.realidentity.RPVerify
import com.blankj.utilcode.util.RegexUtils
import com.aldero.shop.app.R
import com.mivemex.base.mvp.base.BaseMvpActivity
import com.mivemex.base.mvp.model.UserMvp

import kotlinx.android.synthetic.main.activity_authority_name.*

@Route(path = RouterPage.ActivityPage.Main_RealNameAuthority)
class AuthorityNameActivity : BaseMvpActivity() {
    override fun getToolbarTitle(): String {
        return getString(R.string.res_real_name_auth)
    }

    override fun injectPresenter() {
        addPresenter(UserMvp.Presenter())
    }

    override fun onBindLayout(): Int {
        return R.layout.activity_authority_name
    }

    override fun canRefresh(): Boolean {
        return false
    }

    override fun initListener() {
        applyDebouncingClickListener(btnSubmit)
    }

    override fun initView(savedInstanceState: Bundle?) {}
    override fun doBusiness() {
        RPVerify.init(this)
    }

    override fun onDebouncingClick(view: View) {
        if (view == btnSubmit) {
            doAuth()
        }
    }

    private fun doAuth() {
        val realName = etAuthorName.text.trim().toString()
        // Trimmed and upper-cased so a lowercase check character "x" still passes the 18-digit
        // format check.
        val cardNumber = etAuthorCardNumber.text.trim().toString().toUpperCase()
        if (realName.isEmpty()) {
            showToast(R.string.res_input_real_name)
            return
        }
        if (cardNumber.isEmpty()) {
            showToast(R.string.res_input_card_number)
            return
        }
        // This is only a local format check. The real verification happens in the presenter
        // request.
        val matchCard: Boolean = RegexUtils.isIDCard18(cardNumber)
        if (!matchCard) {
            showToast(R.string.res_input_right_card_number)
            return
        }
        startAuth(realName, cardNumber)
    }

    /**
     * 开始认证
     */
    private fun startAuth(name: String, cardNum: String) {
        presenter<UserMvp.Presenter>().realNameVerify(name, cardNum, 0)
    }

    override fun responseCallback(from: Int, data: Any?, extro: Any?) {
        super.responseCallback(from, data, extro)
        // Only code 0 is handled. Other codes get the base handling alone.
        if (from == 0) {
            requestUpdateUserInfo()
            showToast(R.string.res_real_name_auth_success)
        }
    }
}
