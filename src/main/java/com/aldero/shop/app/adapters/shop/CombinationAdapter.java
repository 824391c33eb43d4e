/*
 * Loads each activity classify image as a bitmap and sizes its ImageView to a share of the screen
 * width set by getPresent, keeping the bitmap's aspect ratio. The view size is set only once the
 * bitmap arrives, inside the Glide target callback.
 */
package com.aldero.shop.app.adapters.shop;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.aldero.shop.app.R;
import com.mivemex.base.entity.ActivityGoodsClassify;

import java.util.List;

public class CombinationAdapter extends BaseQuickAdapter<ActivityGoodsClassify, BaseViewHolder> {

    private static final String TAG = "CombinationAdapter";

    public CombinationAdapter(int layoutResId, @Nullable List<ActivityGoodsClassify> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ActivityGoodsClassify homeActs) {
        ImageView icon = helper.getView(R.id.iv_item_combination_icon);
        String image = homeActs.getImage();

        if (!TextUtils.isEmpty(image)){
            // A bitmap target is used so the real pixel width and height are known before the
            // layout params are set.
            Glide.with(getContext()).asBitmap().load(image).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    icon.setImageBitmap(resource);
                    Log.d(TAG, "onResourceReady: "+(-ScreenUtils.getAppScreenWidth()));

                    // Target width is (screen width minus 28dp) divided by (4 / getPresent), then
                    // divided by the bitmap width. With a 1080px screen, 28dp equal to 84px and
                    // getPresent 2: 996 / 2 = 498px, and a 200px bitmap gives a scale of 2.49.
                    float scale = (float) ((ScreenUtils.getScreenWidth() - SizeUtils.dp2px(28))/(4/(homeActs.getPresent()))) / (float) resource.getWidth();
                    int width = (int) (scale*resource.getWidth());
                    // Height uses the same scale, so the 200x100 bitmap from the example becomes
                    // 498x249.
                    int height = (int) (scale*resource.getHeight());
                    ViewGroup.LayoutParams layoutParams = icon.getLayoutParams();
                    layoutParams.width = width;
                    layoutParams.height = height;
                    icon.setLayoutParams(layoutParams);
                }
            });
        }

    }
}
