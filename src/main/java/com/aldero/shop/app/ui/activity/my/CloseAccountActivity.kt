/*
 * Shows the close-account page and, on submit, opens the bind screen in CloseAccount mode, where
 * identity is checked by code before the account is closed.
 */
package com.aldero.shop.app.ui.activity.my

import android.os.Bundle
import android.view.View

import com.aldero.shop.app.R
import com.mivemex.base.ConstConfig
import com.mivemex.base.mvp.base.BaseActivity

/**
 * 账号注销
 */
class CloseAccountActivity : BaseActivity() {
    override fun onBindLayout(): Int {
        return R.layout.activity_close_account
    }

    override fun initListener() {
        applyDebouncingClickListener(findViewById<View>(R.id.tvCloseAccountSubmit))
    }

    override fun initView(savedInstanceState: Bundle?) {
    }

    override fun onDebouncingClick(view: View) {
        when (view.id) {
            // Unlike ChangePhoneActivity, this page stays open behind the bind screen.
            R.id.tvCloseAccountSubmit -> BindOrModifyPhoneNumberActivity.startActivity(contextObj, ConstConfig.BindPhoneType.CloseAccount)
        }
    }

    override fun doBusiness() {
    }

    override fun getToolbarTitle() = "注销账号"

}
