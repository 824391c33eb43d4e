/*
 * Binds the activity_goog_job layout to a BaseMvpActivity and leaves every other hook empty, so it
 * adds no presenter, listeners or work.
 */
package com.aldero.shop.app.ui.activity.shop

import android.os.Bundle

import com.aldero.shop.app.R
import com.mivemex.base.mvp.base.BaseMvpActivity

public class GoogJobActivity : BaseMvpActivity()  {
    override fun onBindLayout(): Int {
        return R.layout.activity_goog_job
    }

    override fun injectPresenter() {
    }

    override fun initView(savedInstanceState: Bundle?)  {
    }

    override fun initListener() {
    }

    override fun doBusiness() {
    }
}
