/*
 * Hosts the video section: a tabbed pager with a recommend tab and a classify tab, plus a search
 * button. Switching tabs restyles the status bar, title bar, tab strip and search icon. It also
 * posts a VideoEvent over EventBus that tells listeners whether the first tab is now showing.
 * initData sets the tab background that the first tab uses.
 */
package com.aldero.shop.app.fragment;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.aldero.shop.app.R;
import com.aldero.shop.app.activity.goods.SearcheActivity;
import com.aldero.shop.app.adapter.SlidPagerAdapter;
import com.aldero.shop.app.bean.SlidingTabPager;
import com.aldero.shop.app.bean.VideoEvent;
import com.aldero.shop.app.fragment.video.ClassifyFragment;
import com.aldero.shop.app.fragment.video.RecommendFragment;
import com.aldero.shop.app.widget.ViewPagerSlide;
import com.pager.sliding.tab.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @desc 视频
 */
public class VideoFragment extends BYFragment implements ViewPager.OnPageChangeListener {


    @BindView(R.id.btn_right)
    ImageView btnRight;
    @BindView(R.id.pager_sliding_tab)
    PagerSlidingTabStrip pagerSlidingTab;
    @BindView(R.id.view_pager)
    ViewPagerSlide viewPager;
    @BindView(R.id.view_status_bar)
    View viewStatusBar;
    @BindView(R.id.title_bar)
    RelativeLayout titleBar;

    public static VideoFragment newInstance() {
        return new VideoFragment();
    }

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        setContentView(R.layout.fragment_video);
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    protected void initData() {
        super.initData();
        List<SlidingTabPager> list = new ArrayList<>();
        // RecommendFragment.newInstance is given 0, 0; ClassifyFragment takes no arguments.
        list.add(new SlidingTabPager("推荐", RecommendFragment.newInstance(0, 0)));
        list.add(new SlidingTabPager("分类", ClassifyFragment.newInstance()));

        SlidPagerAdapter mAdapter = new SlidPagerAdapter(getChildFragmentManager(), list);
        viewPager.setAdapter(mAdapter);
        // With a limit of 1 and only two pages, both tab fragments stay created while switching.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setSlide(false);

        // Binds the tab titles to the pager pages; page changes reach onPageSelected through the
        // listener set next.
        pagerSlidingTab.setViewPager(viewPager);
        pagerSlidingTab.setOnPageChangeListener(this);
        pagerSlidingTab.setTabBackground(R.drawable.video_classify_top_selector);
    }

    @Override
    @OnClick({R.id.btn_right})
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.btn_right:
                Intent intent = new Intent(getContext(), SearcheActivity.class);
                // 1 marks a search started from the video section; the shop screen passes 0.
                intent.putExtra("parameter_one", 1);
                getActivity().startActivity(intent);
                break;
        }
    }

    @Override
    public void doBusiness() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Page 0 (recommend) gets transparent bars, the text-tab colour list, the classify selector
     * background and the white search icon, and posts VideoEvent(true). Any other page gets
     * colorPrimary bars, the plain tab colours, the comment selector background and the brown
     * icon, and posts VideoEvent(false).
     */
    @Override
    public void onPageSelected(int position) {
        if (position == 0) {
            EventBus.getDefault().post(new VideoEvent(true));
            viewStatusBar.setBackgroundResource(R.color.transparent);
            titleBar.setBackgroundResource(R.color.transparent);
            ColorStateList colorStateList = getActivity().getResources().getColorStateList(R.color.sel_color_tab_strip_text);
            pagerSlidingTab.setTextColor(colorStateList);
            pagerSlidingTab.setTabBackground(R.drawable.video_classify_top_selector);
            btnRight.setImageResource(R.mipmap.white_searc_ico);
        } else {
            EventBus.getDefault().post(new VideoEvent(false));
            viewStatusBar.setBackgroundResource(R.color.colorPrimary);
            titleBar.setBackgroundResource(R.color.colorPrimary);
            ColorStateList colorStateList = getActivity().getResources().getColorStateList(R.color.sel_color_tab_strip);
            pagerSlidingTab.setTextColor(colorStateList);
            pagerSlidingTab.setTabBackground(R.drawable.video_comment_top_selector);
            btnRight.setImageResource(R.mipmap.icon_brown_search);
        }
    }


    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
