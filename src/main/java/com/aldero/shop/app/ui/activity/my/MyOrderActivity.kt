/*
 * Shows the user's orders as five OrderListFragment pages built with indexes 0 to 4. A grid of
 * menu labels above them acts as the tab strip. startActivity passes the page to open under
 * "PageArgKey". Menu clicks and pager swipes both update the menu's selected position. The pager's
 * scroller is swapped by reflection to change the paging speed.
 */
package com.aldero.shop.app.ui.activity.my

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.aldero.shop.app.R
import com.aldero.shop.app.adapters.my.MyOrderMenuAdapter
import com.aldero.shop.app.ui.fragment.OrderListFragment
import com.aldero.shop.app.weight.FixedSpeedScroller
import com.mivemex.base.adapter.ViewPagerAdapter
import com.mivemex.base.mvp.base.BaseActivity

//我的訂單界面
class MyOrderActivity : BaseActivity() {
    companion object {
        /**
         * index picks the page to open first. initView ignores values that are not below the
         * fragment count.
         */
        fun startActivity(context: Context, index: Int) {
            val intent = Intent()
            intent.putExtra("PageArgKey", index)
            intent.setClass(context, MyOrderActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun initListener() {

    }

    override fun getToolbarTitle(): String = getString(R.string.res_my_order)
    override fun onBindLayout(): Int = R.layout.activity_my_order

    private var index = 0
    /**
     * Assigned in initRcvView, which initView calls before registering the pager listener that
     * uses it.
     */
    lateinit var myOrderMenuAdapter: MyOrderMenuAdapter
    override fun initView(savedInstanceState: Bundle?) {
        index = intent.getIntExtra("PageArgKey", 0)
        // The custom scroller is installed before the adapter is set and before any setCurrentItem
        // call.
        setViewPagerScrollSpeed()
        initRcvView()
        val fragments = mutableListOf<Fragment>()
        fragments.add(OrderListFragment.newInstance(0))
        fragments.add(OrderListFragment.newInstance(1))
        fragments.add(OrderListFragment.newInstance(2))
        fragments.add(OrderListFragment.newInstance(3))
        fragments.add(OrderListFragment.newInstance(4))
        findViewById<ViewPager>(R.id.vpMyOrder).adapter = ViewPagerAdapter(supportFragmentManager, fragments)
        findViewById<ViewPager>(R.id.vpMyOrder).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                myOrderMenuAdapter.setSelectPosition(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
        // With a limit of 3 and five pages, page 0 keeps pages 1 to 3 loaded and page 4 is built
        // on demand. From page 2, all five stay loaded.
        findViewById<ViewPager>(R.id.vpMyOrder).offscreenPageLimit = 3
        // For example, an index of 7 is not below 5, so the pager stays on its first page.
        if (index < fragments.size)
            findViewById<ViewPager>(R.id.vpMyOrder).setCurrentItem(index)

    }

    private fun initRcvView() {
        val datas = resources.getStringArray(R.array.my_order_menus)
        myOrderMenuAdapter = MyOrderMenuAdapter(datas.toMutableList())
        // The span count equals the number of menu labels, so every label sits in a single row.
        findViewById<RecyclerView>(R.id.rcvMyOrderMenus).layoutManager = GridLayoutManager(contextObj, datas.size)
        findViewById<RecyclerView>(R.id.rcvMyOrderMenus).adapter = myOrderMenuAdapter
        myOrderMenuAdapter.setOnItemClickListener { adapter, view, position ->
            findViewById<ViewPager>(R.id.vpMyOrder).setCurrentItem(position)
            myOrderMenuAdapter.setSelectPosition(position)
        }

    }

    private fun setViewPagerScrollSpeed() {
        try {
            // The private mScroller field of ViewPager is replaced. If the field cannot be found
            // or set, the exception is caught and the default scroller stays.
            val mScroller = ViewPager::class.java.getDeclaredField("mScroller")
            mScroller.isAccessible = true
            val scroller = FixedSpeedScroller(findViewById<ViewPager>(R.id.vpMyOrder).context)
            mScroller.set(findViewById<ViewPager>(R.id.vpMyOrder), scroller)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun doBusiness() {
    }

    override fun enableSupportScroll() = false

}
