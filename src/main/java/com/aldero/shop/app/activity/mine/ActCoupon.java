/*
 * Builds the coupon screen with two swipeable tabs. initView sets the toolbar title and back
 * button, wraps one new CouponFragment per tab title in SlidingTabPager entries, and hands the
 * list to SlidPagerAdapter on the ViewPager. The tab strip is then linked to that pager.
 */
package com.aldero.shop.app.activity.mine;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.aldero.shop.app.R;
import com.aldero.shop.app.activity.BYActivity;
import com.aldero.shop.app.adapter.SlidPagerAdapter;
import com.aldero.shop.app.bean.SlidingTabPager;
import com.aldero.shop.app.fragment.mine.CouponFragment;
import com.aldero.shop.app.widget.ToolBarView;
import com.pager.sliding.tab.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券
 */
public class ActCoupon extends BYActivity {

    @BindView(R.id.tool_bar)
    ToolBarView toolBar;
    @BindView(R.id.pager_sliding_tab)
    PagerSlidingTabStrip pagerSlidingTab;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    @Override
    public void initView() {
        // Everything below dereferences the bound fields, so it must run after the binding has
        // filled them.
        super.initView();
        toolBar.setTitleText("我的优惠券");
        toolBar.setImgBtnLeftIcon(R.mipmap.back_btn);
        toolBar.setOnLeftBtnClickListner(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        List<SlidingTabPager> data = new ArrayList<>();
        // Both tabs get a CouponFragment built the same way with no arguments; only the tab title
        // tells them apart here.
        data.add(new SlidingTabPager("未使用", new CouponFragment()));
        data.add(new SlidingTabPager("已过期", new CouponFragment()));
        SlidPagerAdapter mAdapter = new SlidPagerAdapter(getSupportFragmentManager(),data);
        viewPager.setAdapter(mAdapter);
        // With only two pages, a limit of 2 keeps both fragments alive instead of recreating one
        // on each swipe.
        viewPager.setOffscreenPageLimit(2);
        // Linked last, once the pager already holds its adapter and page list.
        pagerSlidingTab.setViewPager(viewPager);
    }

    @Override
    public int bindLayout() {
        return R.layout.act_cupon;
    }
}
