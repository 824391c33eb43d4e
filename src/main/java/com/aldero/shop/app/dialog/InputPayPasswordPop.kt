/*
 * Centered popup that collects the pay password in a split input field and passes it to listener
 * once every position is filled. The close icon dismisses without calling listener, and the forgot
 * link opens the set-pay-password page.
 */
package com.aldero.shop.app.dialog

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.al.open.OnInputListener
import com.al.open.SplitEditTextView
import com.aldero.shop.app.R
import com.lxj.xpopup.core.CenterPopupView
import com.mivemex.base.route.RouterHelper

class InputPayPasswordPop(
    context: Context,
    val listener: PayPasswordListener
) : CenterPopupView(context) {


    override fun getImplLayoutId(): Int {
        return R.layout.main_dialog_input_pay_pwd
    }

    override fun onCreate() {
        super.onCreate()
        val ivClose = findViewById<ImageView>(R.id.ivClose)
        val pivPassword = findViewById<SplitEditTextView>(R.id.piv_password)
        val tvForgetPwd = findViewById<TextView>(R.id.tvForgetPwd)
        ivClose.setOnClickListener {
            dismiss()
        }
        pivPassword.setOnInputListener(object : OnInputListener() {
            override fun onInputFinished(content: String) {
                // The popup closes before listener gets the password. The field is then cleared so
                // that a later showing of the same instance starts empty.
                dismiss()
                listener.onPayPassword(content)
                pivPassword.text = ""
            }
        })
        tvForgetPwd.setOnClickListener {
            RouterHelper.goPage(context, "/module_main/Activity/setPayPassword")
        }
    }

    interface PayPasswordListener {
        /**
         * 支付密码输入完成
         *
         * @param password 支付密码
         */
        fun onPayPassword(password: String)
    }
}
