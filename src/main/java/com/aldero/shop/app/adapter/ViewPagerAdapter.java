/*
 * Pages through a list of image URLs, each shown in a zoomable PhotoView loaded by Glide.
 * instantiateItem builds a page, adds it to the container and returns the view itself as the page
 * key, and destroyItem removes that view again. Tapping a photo finishes the hosting activity, so
 * any single tap closes the viewer.
 */
package com.aldero.shop.app.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.aldero.shop.app.R;
import com.luck.picture.lib.photoview.OnPhotoTapListener;
import com.luck.picture.lib.photoview.PhotoView;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {

    private List<String> mImageUrls;
    private Activity mActivity;

    public ViewPagerAdapter(List<String> mImageUrls, Activity activity) {
        this.mImageUrls = mImageUrls;
        this.mActivity = activity;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages rather than failing.
        return mImageUrls != null ? mImageUrls.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // A plain identity check works because instantiateItem returns the page view itself as the
        // key object.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        PhotoView photoView = new PhotoView(mActivity);
        RequestOptions options = new RequestOptions()
                //图片加载出来前，显示的图片
                .placeholder(R.mipmap.loading40)
                //图片加载失败后，显示的图片
                .error(R.mipmap.img_default)
                //优先级
                .priority(Priority.HIGH);

        Glide.with(mActivity).load(mImageUrls.get(position)).apply(options).into(photoView);

        // The page must be added to the container before it is returned, or ViewPager has nothing
        // to show for that position.
        container.addView(photoView);
        photoView.setOnPhotoTapListener(new OnPhotoTapListener() {
            @Override
            public void onPhotoTap(ImageView view, float x, float y) {
                mActivity.finish();
            }

        });
        return photoView;

    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes ViewPager rebuild every page on notifyDataSetChanged, so
        // changes to the URL list always show.
        return POSITION_NONE;
    }

}
