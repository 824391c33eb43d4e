package com.aldero.shop.app.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The pages of the partner rules: the given fragments in order. A fragment without arguments gets
 * its page index as "type" (0 city rules, 1 personal rules).
 */
public class RulesOfRepresentAdapter extends FragmentPagerAdapter {

    private final List<Fragment> mFragments;

    public RulesOfRepresentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = mFragments.get(position);
        if (fragment.getArguments() == null) {
            Bundle bundle = new Bundle();
            bundle.putInt("type", position);
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
