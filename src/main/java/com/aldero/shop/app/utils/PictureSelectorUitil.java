/*
 * Launches the PictureSelector picker from an Activity in several fixed setups: camera capture
 * with or without a square crop, one gallery image with or without a crop, several images up to a
 * limit the caller gives, or one video. Each method builds its options on a fresh
 * PictureSelector.create(activity) chain and ends with forResult, so the picker opens as a new
 * screen and the chosen media comes back to that Activity's onActivityResult. Every method uses
 * the same request code, PictureConfig.CHOOSE_REQUEST, so the receiving Activity cannot tell from
 * the code alone which method started the pick. Each chain passes the shared picPath as its camera
 * output path.
 */
package com.aldero.shop.app.utils;

import android.app.Activity;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;

public class PictureSelectorUitil {
    /**
     * Output path that every launcher below passes to setOutputCameraPath; changing it affects
     * camera captures from all of these pickers at once.
     */
    private static String picPath = "/CustomPath";

    /**
     * 打开相机进行选择
     *
     * @param activity
     */
    public static void openCameraSelectors(Activity activity) {
        // Opens the camera directly instead of the gallery, then sends the shot through a crop
        // with a fixed 1:1 aspect ratio and compresses it; hideBottomControls hides the crop
        // screen's bottom toolbar.
        PictureSelector.create(activity)
                .openCamera(0)
                .freeStyleCropEnabled(true)
                .circleDimmedLayer(true)
                .setOutputCameraPath(picPath)
                .enableCrop(true)
                .compress(true)
                .cropCompressQuality(50)
                .glideOverride(100, 200)
                .withAspectRatio(1, 1)
                .hideBottomControls(true)
                .isGif(false)
                .freeStyleCropEnabled(false)
                .circleDimmedLayer(false)
                .showCropFrame(false)
                .showCropGrid(false)
                .openClickSound(false)
                .selectionMedia(null)
                .previewEggs(false)
                .cropCompressQuality(90)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    //一张图片
    public static void photoAlbumOnePic(Activity activity) {
        // The gallery shows images only, and min and max are both 1 in SINGLE mode, so exactly one
        // picture is returned; isCamera(true) adds a take-photo entry to the grid, and the picked
        // image goes through a 1:1 crop before compression.
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(1)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(PictureConfig.SINGLE)
                .previewImage(true)
                .previewVideo(false)
                .enablePreviewAudio(false)
                .compress(true)
                .isCamera(true)
                .isZoomAnim(true)
                .sizeMultiplier(0.5f)
                .setOutputCameraPath(picPath)
                .enableCrop(true)
                .compress(true)
                .glideOverride(100, 200)
                .withAspectRatio(1, 1)
                .hideBottomControls(true)
                .isGif(false)
                .freeStyleCropEnabled(true)
                .circleDimmedLayer(false)
                .showCropFrame(false)
                .showCropGrid(false)
                .openClickSound(false)
                .selectionMedia(null)
                .previewEggs(false)
                .cropCompressQuality(90)
                .rotateEnabled(false)
                .scaleEnabled(false)
                .videoQuality(0)
                .recordVideoSecond(60)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    //一张图片不裁剪
    public static void photoUnAlbumOnePic(Activity activity) {
        // Same chain as photoAlbumOnePic except for enableCrop(false), so the picked image is
        // returned without the crop step; everything else, including compression and the
        // take-photo entry, stays the same.
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(1)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(PictureConfig.SINGLE)
                .previewImage(true)
                .previewVideo(false)
                .enablePreviewAudio(false)
                .compress(true)
                .isCamera(true)
                .isZoomAnim(true)
                .sizeMultiplier(0.5f)
                .setOutputCameraPath(picPath)
                .enableCrop(false)
                .compress(true)
                .glideOverride(100, 200)
                .withAspectRatio(1, 1)
                .hideBottomControls(true)
                .isGif(false)
                .freeStyleCropEnabled(true)
                .circleDimmedLayer(false)
                .showCropFrame(false)
                .showCropGrid(false)
                .openClickSound(false)
                .selectionMedia(null)
                .previewEggs(false)
                .cropCompressQuality(90)
                .rotateEnabled(false)
                .scaleEnabled(false)
                .videoQuality(0)
                .recordVideoSecond(60)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }


    /**
     * 打开相机进行选择
     *
     * @param activity
     */
    public static void openCameraSelector(Activity activity) {
        // Camera capture without cropping, unlike openCameraSelectors, which forces a square crop;
        // the shot is still compressed before it is returned.
        PictureSelector.create(activity)
                .openCamera(0)
                .freeStyleCropEnabled(true)
                .circleDimmedLayer(true)
                .setOutputCameraPath(picPath)
                .enableCrop(false)
                .compress(true)
                .cropCompressQuality(50)
                .glideOverride(100, 200)
                .hideBottomControls(true)
                .isGif(false)
                .openClickSound(false)
                .selectionMedia(null)
                .previewEggs(false)
                .cropCompressQuality(90)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    //多张图片
    public static void photoAlbumPics(Activity activity, int counts) {
        // counts becomes maxSelectNum, so in MULTIPLE mode the user may pick from one up to counts
        // images; for example, counts = 9 allows one to nine pictures. No crop is applied, and the
        // grid thumbnails load smaller than in the single-image pickers, with sizeMultiplier 0.3
        // and a 100 by 100 glideOverride.
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(counts)
                .minSelectNum(1)
                .imageSpanCount(4)
                .isCamera(true)
                .selectionMode(PictureConfig.MULTIPLE)
                .previewImage(true)
                .previewVideo(false)
                .enablePreviewAudio(false)
                .cropCompressQuality(5)
                .isCamera(true)
                .isZoomAnim(true)
                .sizeMultiplier(0.3f)
                .setOutputCameraPath(picPath)
                .enableCrop(false)
                .compress(true)
                .glideOverride(100, 100)
                .hideBottomControls(true)
                .isGif(false)
                .openClickSound(false)
                .selectionMedia(null)
                .previewEggs(false)
                .forResult(PictureConfig.CHOOSE_REQUEST);

    }

    /**
     * The gallery is filtered to videos through PictureMimeType.ofVideo(), and min and max of 1
     * limit the result to exactly one video; audio preview is enabled, and no crop is applied.
     */
    public static void photoAlbumVideo(Activity activity) {
        PictureSelector.create(activity).
                openGallery(PictureMimeType.ofVideo())
                .maxSelectNum(1)
                .minSelectNum(1)
                .imageSpanCount(4)
                .isCamera(true)
                .selectionMode(PictureConfig.MULTIPLE)
                .previewImage(true)
                .previewVideo(false)
                .enablePreviewAudio(true)
                .cropCompressQuality(5)
                .isCamera(true)
                .isZoomAnim(true)
                .sizeMultiplier(0.3f)
                .setOutputCameraPath(picPath)
                .enableCrop(false)
                .compress(true)
                .glideOverride(100, 100)
                .hideBottomControls(true)
                .isGif(false)
                .openClickSound(false)
                .selectionMedia(null)
                .previewEggs(false)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }
}
