/*
 * Pairs a tab title with its support-library Fragment; the title can change later, but the
 * fragment cannot.
 */
package com.aldero.shop.app.bean;

import android.support.v4.app.Fragment;

/** 页签：标题与页面 */
public class SlidingTabPager {
    private String title;
    private Fragment fragment;

    public SlidingTabPager(String title, Fragment fragment) {
        this.title = title;
        this.fragment = fragment;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Fragment getFragment() {
        return fragment;
    }
}
