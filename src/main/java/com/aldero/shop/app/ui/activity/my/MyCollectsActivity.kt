/*
 * Shows the favourites screen as two tabs over a pager that cannot be swiped, holding
 * MyCollectShopFragment and MyCollectSecretFragment. The tab strip is a grid with one column per
 * entry in the my_collects_menus string array. A tab tap sets the pager page and the highlighted
 * tab to the same position. The tab position is used directly as the page index, so the fragment
 * order must match the array order.
 */
package com.aldero.shop.app.ui.activity.my

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager

import com.aldero.shop.app.R
import com.aldero.shop.app.adapters.my.MyOrderMenuAdapter
import com.aldero.shop.app.ui.fragment.MyCollectSecretFragment
import com.aldero.shop.app.ui.fragment.MyCollectShopFragment
import com.mivemex.base.adapter.ViewPagerAdapter
import com.mivemex.base.mvp.base.BaseMvpActivity
import kotlinx.android.synthetic.main.activity_my_collects.*

/**
 * 我的收藏
 */
class MyCollectsActivity : BaseMvpActivity() {

    lateinit var tabAdapter: MyOrderMenuAdapter

    override fun getToolbarTitle(): String {
        return getString(R.string.res_my_collect)
    }

    override fun onBindLayout(): Int = R.layout.activity_my_collects

    override fun injectPresenter() {

    }

    override fun canRefresh(): Boolean {
        // Turns off pull-to-refresh for this screen.
        return false
    }

    override fun initListener() {
    }

    override fun initView(savedInstanceState: Bundle?) {
        initPageTabs()
        val fragments = mutableListOf<Fragment>().apply {
            add(MyCollectShopFragment.newInstance())
            add(MyCollectSecretFragment.newInstance())
        }
        vpPage.adapter = ViewPagerAdapter(supportFragmentManager, fragments)
        // With swiping off, the page only changes through the tabs, so the highlighted tab and the
        // page stay in step.
        vpPage.setSwipeable(false)
    }

    private fun initPageTabs() {
        val tabTatus = resources.getStringArray(R.array.my_collects_menus)
        tabAdapter = MyOrderMenuAdapter(tabTatus.toList())
        // One column per label puts all tabs on a single row of equal width.
        rvPageTabs.layoutManager = GridLayoutManager(contextObj, tabTatus.size)
        rvPageTabs.adapter = tabAdapter
        tabAdapter.setOnItemClickListener { _, _, position ->
            vpPage.currentItem = position
            tabAdapter.setSelectPosition(position)
        }
    }

    override fun doBusiness() {

    }

}
