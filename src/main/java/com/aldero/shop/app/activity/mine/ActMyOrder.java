/*
 * Order-list screen: a toolbar with a back button, and five OrderFragment tabs in a ViewPager
 * driven by a sliding tab strip. initView builds the tabs after the superclass sets up the views.
 * onActivityResult routes each successful result, by request code, to the fragment the adapter
 * returns for a given page, and for some codes also switches the visible tab.
 */
package com.aldero.shop.app.activity.mine;

import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.aldero.shop.app.R;
import com.aldero.shop.app.activity.BYActivity;
import com.aldero.shop.app.adapter.SlidPagerAdapter;
import com.aldero.shop.app.bean.SlidingTabPager;
import com.aldero.shop.app.fragment.mine.OrderFragment;
import com.aldero.shop.app.widget.ToolBarView;
import com.pager.sliding.tab.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class ActMyOrder extends BYActivity {

    @BindView(R.id.tool_bar)
    ToolBarView toolBar;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.pager_sliding_tab)
    PagerSlidingTabStrip pagerSlidingTab;

    @Override
    public int bindLayout() {
        return R.layout.act_my_order;
    }

    @Override
    public void initView() {
        super.initView();
        toolBar.setTitleText("我的订单");
        toolBar.setImgBtnLeftIcon(R.mipmap.back_btn);
        toolBar.setOnLeftBtnClickListner(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        List<SlidingTabPager> sliding = new ArrayList<>();
        // List order fixes the page indexes 0 to 4 that onActivityResult relies on: all, awaiting
        // payment, awaiting shipment, awaiting receipt, completed.
        sliding.add(new SlidingTabPager("全部订单", new OrderFragment()));
        sliding.add(new SlidingTabPager("待支付", new OrderFragment()));
        sliding.add(new SlidingTabPager("待发货", new OrderFragment()));
        sliding.add(new SlidingTabPager("待收货", new OrderFragment()));
        sliding.add(new SlidingTabPager("已完成", new OrderFragment()));
        SlidPagerAdapter sliderPagerAdapter = new SlidPagerAdapter(getSupportFragmentManager(),sliding);
        viewPager.setAdapter(sliderPagerAdapter);
        // Keeps up to two pages on each side of the current one alive, so with five pages, page 2
        // keeps all of them.
        viewPager.setOffscreenPageLimit(2);
        pagerSlidingTab.setViewPager(viewPager);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are dropped, and no fragment hears about them.
        if (resultCode == RESULT_OK){
            // Request 0 forwards to page 0 without changing the tab.
            if (requestCode == 0){
                ((OrderFragment)((FragmentPagerAdapter)viewPager.getAdapter()).getItem(0)).onActivityResult(requestCode, resultCode, data);
            }else if (requestCode == 1){
                // With no data the tab stays as it is. A "result" extra of 2 shows page 2, and any
                // other value, or a missing extra (defaulting to 0), shows page 0. The result then
                // goes to page 1.
                if (data != null){
                    int currItem = data.getIntExtra("result",0);
                    if (currItem == 2){
                        viewPager.setCurrentItem(2);
                    }else{
                        viewPager.setCurrentItem(0);
                    }
                }
                ((OrderFragment)((FragmentPagerAdapter)viewPager.getAdapter()).getItem(1)).onActivityResult(requestCode, resultCode, data);
            }else if (requestCode == 2){
                // Request 2 always shows page 3 but forwards the result to page 2.
                viewPager.setCurrentItem(3);
                ((OrderFragment)((FragmentPagerAdapter)viewPager.getAdapter()).getItem(2)).onActivityResult(requestCode, resultCode, data);
            }else if (requestCode == 3){
                // Same pattern as request 1: an extra of 4 shows page 4, anything else shows page
                // 0, and the result goes to page 3.
                if (data != null){
                    int currItem = data.getIntExtra("result",0);
                    if (currItem == 4){
                        viewPager.setCurrentItem(4);
                    }else{
                        viewPager.setCurrentItem(0);
                    }
                }
                ((OrderFragment)((FragmentPagerAdapter)viewPager.getAdapter()).getItem(3)).onActivityResult(requestCode, resultCode, data);
            }else{
                ((OrderFragment)((FragmentPagerAdapter)viewPager.getAdapter()).getItem(viewPager.getCurrentItem())).onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
