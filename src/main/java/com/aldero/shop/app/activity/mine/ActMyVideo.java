/*
 * Shows two video lists in swipeable tabs and drives one edit/done toggle in the toolbar for both.
 * initView builds two VideoListFragment pages, of type 0 and 1, and registers this activity as
 * their ToolEditShow, so each fragment reports its item count through show. Counts are kept per
 * tab in sizeOne and sizeTwo. setEditVisible shows the right toolbar button only when the tab in
 * mPosition has items. Switching pages turns edit mode off in both fragments.
 */
package com.aldero.shop.app.activity.mine;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.aldero.shop.app.R;
import com.aldero.shop.app.activity.BYActivity;
import com.aldero.shop.app.adapter.SlidPagerAdapter;
import com.aldero.shop.app.bean.SlidingTabPager;
import com.aldero.shop.app.fragment.mine.VideoListFragment;
import com.aldero.shop.app.widget.ToolBarView;
import com.pager.sliding.tab.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class ActMyVideo extends BYActivity implements VideoListFragment.ToolEditShow {

    @BindView(R.id.tool_bar)
    ToolBarView toolBar;
    @BindView(R.id.pager_sliding_tab)
    PagerSlidingTabStrip pagerSlidingTab;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    VideoListFragment videoListFragmentOne;
    VideoListFragment videoListFragmentTwo;

    private SlidPagerAdapter mSlidPagerAdapter;
    private int sizeOne = 0;
    private int sizeTwo = 0;
    private int mPosition = 0;

    /**
     * One edit flag shared by both tabs: the right toolbar button flips it, and every page change
     * resets it to false.
     */
    private boolean currentTypeIsEdit;

    @Override
    public int bindLayout() {
        return R.layout.act_my_video;
    }

    @Override
    public void initView() {
        super.initView();

        toolBar.setTitleText("我的视频");
        toolBar.setImgBtnLeftIcon(R.mipmap.back_btn);
        toolBar.setOnLeftBtnClickListner(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // The flag is still false at this point, so the button starts with the edit label.
        toolBar.setTextRight(currentTypeIsEdit ? "完成" : "编辑");
        toolBar.setOnRightBtnClickListner(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currentTypeIsEdit = !currentTypeIsEdit;
                toolBar.setTextRight(currentTypeIsEdit ? "完成" : "编辑");

                // Only the fragment on screen is told the new mode; leaving the page resets both
                // fragments anyway.
                VideoListFragment videoListFragment = (VideoListFragment) mSlidPagerAdapter.getItem(viewPager.getCurrentItem());
                videoListFragment.setCurrentTypeIsEdit(currentTypeIsEdit);
            }
        });
        // Stays hidden until a fragment reports a non-zero count through show.
        toolBar.setTextRightVisible(View.INVISIBLE);

        List<SlidingTabPager> list = new ArrayList<>();
        list.add(new SlidingTabPager("普通视频", videoListFragmentOne = VideoListFragment.newInstance(0)));
        list.add(new SlidingTabPager("代言视频", videoListFragmentTwo = VideoListFragment.newInstance(1)));

        videoListFragmentOne.setToolEditShow(this);
        videoListFragmentTwo.setToolEditShow(this);

        mSlidPagerAdapter = new SlidPagerAdapter(getSupportFragmentManager(), list);
        viewPager.setAdapter(mSlidPagerAdapter);
        // With only two pages, a limit of 2 keeps both fragments retained, so neither list is
        // rebuilt on a swipe.
        viewPager.setOffscreenPageLimit(2);
        pagerSlidingTab.setViewPager(viewPager);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {

                // Edit mode is cleared on both tabs, not only the one left, so the flag and the
                // button label match whichever tab is now shown.
                currentTypeIsEdit = false;
                toolBar.setTextRight( "编辑");
                // Indexes 0 and 1 rely on the two pages added in initView.
                VideoListFragment videoListFragmentOne = (VideoListFragment) mSlidPagerAdapter.getItem(0);
                VideoListFragment videoListFragmentTwo = (VideoListFragment) mSlidPagerAdapter.getItem(1);
                videoListFragmentOne.setCurrentTypeIsEdit(false);
                videoListFragmentTwo.setCurrentTypeIsEdit(false);

                mPosition = position;

                setEditVisible();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * Fragment callback: position chooses which tab's count to store, and visibility is refreshed
     * afterwards. For example, show(1, 5) while mPosition is 0 sets sizeTwo to 5 and leaves the
     * button governed by sizeOne. A position other than 0 or 1 stores nothing but still refreshes.
     */
    @Override
    public void show(int position, int size) {

        if(position == 0){
            sizeOne = size;
        }else if(position == 1){
            sizeTwo = size;
        }

        setEditVisible();

    }

    /**
     * Any mPosition other than 0 is treated as the second tab.
     */
    private void setEditVisible(){

        if(mPosition == 0){
            if(sizeOne == 0){
                toolBar.setTextRightVisible(View.INVISIBLE);
            }else{
                toolBar.setTextRightVisible(View.VISIBLE);
            }
        }else{
            if(sizeTwo == 0){
                toolBar.setTextRightVisible(View.INVISIBLE);
            }else{
                toolBar.setTextRightVisible(View.VISIBLE);
            }
        }
    }

}
