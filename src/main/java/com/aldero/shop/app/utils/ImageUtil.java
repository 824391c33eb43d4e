/*
 * Each getter builds a new RequestOptions, so a caller can add to it without affecting other
 * screens; newInstance simply returns a fresh helper.
 */
package com.aldero.shop.app.utils;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * Glide options shared by the old screens: plain images, round avatars and rounded-corner images.
 */
public class ImageUtil {

    public static ImageUtil newInstance() {
        return new ImageUtil();
    }

    public RequestOptions getImageOptions() {
        return new RequestOptions().centerCrop();
    }

    public RequestOptions getHeaderOptions() {
        return new RequestOptions().circleCrop();
    }

    public RequestOptions getCornerImageOptions() {
        // CenterCrop runs first, so the 12-pixel corner radius rounds the cropped image rather
        // than the raw one.
        return new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(12));
    }
}
