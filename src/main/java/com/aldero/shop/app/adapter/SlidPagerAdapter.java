/*
 * Supplies ViewPager pages from a list of SlidingTabPager entries, each giving the tab title and
 * the fragment for its position. Before handing out a fragment that has no arguments yet, it
 * attaches a Bundle holding that position.
 */
package com.aldero.shop.app.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.aldero.shop.app.bean.SlidingTabPager;

import java.util.ArrayList;
import java.util.List;

public class SlidPagerAdapter extends FragmentPagerAdapter {

    private List<SlidingTabPager> mSlidingTabPagerList = new ArrayList<>();

    public SlidPagerAdapter(FragmentManager fm, List<SlidingTabPager> mSlidingTabPagerList) {
        super(fm);
        this.mSlidingTabPagerList = mSlidingTabPagerList;
    }


    @Override
    public CharSequence getPageTitle(int position) {
        return mSlidingTabPagerList.get(position).getTitle();
    }

    @Override
    public int getCount() {
        return mSlidingTabPagerList.size();
    }

    @Override
    public Fragment getItem(int position) {
        // A fragment that already has arguments is returned unchanged and never gets a position
        // key. For example, page 2 without arguments receives position 2 on its first request.
        if (mSlidingTabPagerList.get(position).getFragment().getArguments() != null) {
            return mSlidingTabPagerList.get(position).getFragment();
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("position", position);
            mSlidingTabPagerList.get(position).getFragment().setArguments(bundle);
        }
        return mSlidingTabPagerList.get(position).getFragment();
    }
}
