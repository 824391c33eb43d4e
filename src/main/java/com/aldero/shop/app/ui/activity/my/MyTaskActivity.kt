/*
 * Shows two pages in a pager under a row of tabs built from a string array. initView calls
 * initPageTabs first, so tabAdapter is set before it is used. Swiping is turned off, so tab taps
 * are the only way to change pages, and each tap moves the pager and marks that tab selected. Tabs
 * and fragments are matched by position, so the menu array and the fragment list must keep the
 * same order and length.
 */
package com.aldero.shop.app.ui.activity.my

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.aldero.shop.app.R
import com.aldero.shop.app.adapters.my.MyOrderMenuAdapter
import com.aldero.shop.app.ui.fragment.MyCollectSecretFragment
import com.aldero.shop.app.ui.fragment.MyCollectShopFragment
import com.qmuiteam.qmui.widget.QMUIViewPager
import com.mivemex.base.adapter.ViewPagerAdapter
import com.mivemex.base.mvp.base.BaseMvpActivity

class MyTaskActivity : BaseMvpActivity() {

    override fun getToolbarTitle(): String {
        return getString(R.string.res_my_task)
    }

    override fun onBindLayout(): Int {
        return R.layout.activity_my_collects
    }

    override fun injectPresenter() {

    }

    override fun initView(savedInstanceState: Bundle?) {
        initPageTabs()
        val pagesFragment = mutableListOf<Fragment>(
                MyCollectShopFragment.newInstance() ,
                MyCollectSecretFragment.newInstance()
        )
        var adapter = ViewPagerAdapter(supportFragmentManager , pagesFragment)
        findViewById<QMUIViewPager>(R.id.vpPage).setAdapter(adapter)
        // With swiping off, the pager's page changes only through setCurrentItem in the tab
        // listener.
        findViewById<QMUIViewPager>(R.id.vpPage).setSwipeable(false)
    }

    lateinit var tabAdapter: MyOrderMenuAdapter

    private fun initPageTabs() {
        val menus = resources.getStringArray(R.array.my_collects_menus)
        tabAdapter = MyOrderMenuAdapter(menus.toList())
        // The span count equals the number of tabs, so all tabs share one row in equal cells; an
        // empty array would give a span of 0, which GridLayoutManager rejects.
        findViewById<RecyclerView>(R.id.rvPageTabs)!!.layoutManager = GridLayoutManager(contextObj , menus.size)
        findViewById<RecyclerView>(R.id.rvPageTabs)!!.adapter = tabAdapter
        tabAdapter.setOnItemClickListener { adapter, view, position ->
            findViewById<QMUIViewPager>(R.id.vpPage)!!.setCurrentItem(position)
            // Pager and tab highlight are updated together here, which keeps them in step because
            // swiping can't move the pager alone.
            tabAdapter.setSelectPosition(position)
        }
    }



    override fun canRefresh(): Boolean {
        return false
    }

    override fun initListener() {
    }

    override fun doBusiness() {
    }
}
