/*
 * Hosts the cart screen by adding a ShoppingCartFragment, created with false, into the llContent
 * container, with the toolbar and scrolling support of BaseActivity both turned off.
 */
package com.aldero.shop.app.ui.activity.shop

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.aldero.shop.app.R
import com.aldero.shop.app.ui.fragment.ShoppingCartFragment
import com.mivemex.base.mvp.base.BaseActivity
import com.mivemex.base.route.RouterPage

@Route(path = RouterPage.ActivityPage.Main_ShopCart)
class ShoppingCarActivity : BaseActivity() {
    override fun onBindLayout(): Int {
        return R.layout.activity_shopping_car
    }

    override fun enableToolbar(): Boolean {
        return false
    }

    override fun enableSupportScroll(): Boolean {
        return false
    }

    override fun initView(savedInstanceState: Bundle?) {
        // When state is being restored the add is skipped, so the fragment the manager brings back
        // is not joined by a second copy.
        if (savedInstanceState != null) return
        val mainFragment = ShoppingCartFragment.newInstance(false)
        supportFragmentManager.run {
            // The transaction goes on the back stack, but Back never pops it:
            // BaseActivity.onBackPressed finishes the activity.
            beginTransaction().add(R.id.llContent, mainFragment, mainFragment.javaClass.simpleName)
                .addToBackStack(mainFragment.javaClass.simpleName).commitAllowingStateLoss()
        }

    }

    override fun initListener() {

    }

    override fun doBusiness() {

    }

}
