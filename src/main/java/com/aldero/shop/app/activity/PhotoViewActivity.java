/*
 * Shows a list of image URLs in a swipeable pager, with a one-based "current/total" counter. The
 * start page and the URLs come from intent extras, and the counter follows every page change. A
 * missing or empty list shows a toast and closes the screen.
 */
package com.aldero.shop.app.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;
import android.widget.Toast;

import com.aldero.shop.app.R;
import com.aldero.shop.app.adapter.ViewPagerAdapter;
import com.aldero.shop.app.widget.HackyViewPager;

import java.util.List;

public class PhotoViewActivity extends AppCompatActivity {

    private HackyViewPager mViewPager;
    private TextView mTvImageCount;
    private int mCurrentPosition;

    /**
     * Extra keys that callers use when they build the intent. IMG_URLS must hold a string
     * ArrayList.
     */
    public static String CURRENT_POSITION = "currentPosition";
    public static String IMG_URLS = "img_url";

    private ViewPagerAdapter mViewPagerAdapter;
    private List<String> Urls;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_view);
        initView();
        initData();
    }

    private void initView() {
        mViewPager = (HackyViewPager) findViewById(R.id.view_pager_photo);
        mTvImageCount = (TextView) findViewById(R.id.tv_image_count);
    }

    private void initData() {
        // Falls back to the first image when no position is given.
        mCurrentPosition = getIntent().getIntExtra(CURRENT_POSITION, 0);
        Urls = getIntent().getStringArrayListExtra(IMG_URLS);
        if (Urls == null || Urls.size() == 0) {
            Toast.makeText(this, "无图片数据", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        mViewPagerAdapter = new ViewPagerAdapter(Urls, this);
        mViewPager.setAdapter(mViewPagerAdapter);
        // Passing false jumps straight to the page without a scroll animation.
        mViewPager.setCurrentItem(mCurrentPosition, false);
        // The addition runs before the string concatenation, so position 2 with 5 URLs shows
        // "3/5".
        mTvImageCount.setText(mCurrentPosition + 1 + "/" + Urls.size());

        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Keeps the position in step with swipes, so the counter always shows the page on
                // screen.
                mCurrentPosition = position;
                mTvImageCount.setText(mCurrentPosition + 1 + "/" + Urls.size());
            }
        });
    }


}
