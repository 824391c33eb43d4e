/*
 * Offers two ways to change the phone number. If the old number is still in use, it opens the bind
 * screen in VerifyPhone mode and closes itself. If not, it shows the customer-contact popup,
 * centered. It registers no presenter and loads no data.
 */
package com.aldero.shop.app.ui.activity.my

import android.os.Bundle
import android.view.View
import android.widget.Button

import com.alibaba.android.arouter.facade.annotation.Route
import com.aldero.shop.app.R
import com.aldero.shop.app.dialog.RequestCustomerInfoPop
import com.lxj.xpopup.enums.PopupType
import com.mivemex.base.ConstConfig
import com.mivemex.base.helper.DialogHelper
import com.mivemex.base.mvp.base.BaseMvpActivity
import com.mivemex.base.route.RouterPage

@Route(path = RouterPage.ActivityPage.Main_ChangePhone)
class ChangePhoneActivity : BaseMvpActivity() {
    override fun onBindLayout(): Int {
        return R.layout.activity_change_phone
    }

    override fun initListener() {
        applyDebouncingClickListener(findViewById<Button>(R.id.tvChangePhoneHasUsing), findViewById<Button>(R.id.tvChangePhoneNoUsing))
    }

    override fun injectPresenter() {
    }

    override fun initView(savedInstanceState: Bundle?) {
    }


    override fun getToolbarTitle(): String? {
        return getString(R.string.res_change_phone)
    }

    override fun onDebouncingClick(view: View) {
        when (view.id) {
            R.id.tvChangePhoneHasUsing -> {
                // Finishing here means back from the verify screen does not return to this choice.
                BindOrModifyPhoneNumberActivity.startActivity(contextObj, ConstConfig.BindPhoneType.VerifyPhone)
                popPage()
            }
            R.id.tvChangePhoneNoUsing -> {
                contactUs()
            }
        }
    }

    private fun contactUs() {
        // A new popup object is built on every tap.
        val pop = RequestCustomerInfoPop(this)
        DialogHelper.showCustomPopup(pop, popupType = PopupType.Center)
    }

    override fun doBusiness() {

    }
}
