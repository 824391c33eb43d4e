/*
 * Implements PictureSelector's image loading with Glide through one shared instance from
 * createGlideEngine(). Preview loads fetch a bitmap and report loading start and end to the
 * optional callback. The bitmap's size then sends long images to the subsampling view and the rest
 * to the ImageView, leaving only one of the two visible. Folder and grid thumbnails are decoded at
 * fixed small sizes.
 */
package com.mivemex.library_tool.tools

import android.content.Context
import android.graphics.Bitmap
import android.graphics.PointF
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.target.ImageViewTarget
import com.luck.picture.lib.engine.ImageEngine
import com.luck.picture.lib.listener.OnImageCompleteCallback
import com.luck.picture.lib.tools.MediaUtils
import com.luck.picture.lib.widget.longimage.ImageSource
import com.luck.picture.lib.widget.longimage.ImageViewState
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView

/**
 * PictureSelector image loading done with Glide. Long images go to the subsampling view, others to
 * the plain ImageView.
 */
class GlideEngine private constructor() : ImageEngine {

    /**
     * Plain load into the view with Glide's defaults.
     */
    override fun loadImage(context: Context, url: String, imageView: ImageView) {
        Glide.with(context).load(url).into(imageView)
    }

    override fun loadImage(
        context: Context,
        url: String,
        imageView: ImageView,
        longImageView: SubsamplingScaleImageView,
        callback: OnImageCompleteCallback?
    ) {
        // asBitmap gives the decoded Bitmap, whose width and height decide which view shows it.
        Glide.with(context).asBitmap().load(url)
            .into(object : ImageViewTarget<Bitmap>(imageView) {
                override fun onLoadStarted(placeholder: android.graphics.drawable.Drawable?) {
                    super.onLoadStarted(placeholder)
                    callback?.onShowLoading()
                }

                // Failure hides the loading indicator; any error drawable goes to the ImageView
                // through super.
                override fun onLoadFailed(errorDrawable: android.graphics.drawable.Drawable?) {
                    super.onLoadFailed(errorDrawable)
                    callback?.onHideLoading()
                }

                // Replaces the default, which would set the bitmap on imageView directly; a null
                // resource, as when the load is cleared, only hides the loading indicator.
                override fun setResource(resource: Bitmap?) {
                    callback?.onHideLoading()
                    if (resource != null) {
                        showBitmap(resource, imageView, longImageView)
                    }
                }
            })
    }

    /**
     * Same as the callback version, with no callback.
     */
    override fun loadImage(
        context: Context,
        url: String,
        imageView: ImageView,
        longImageView: SubsamplingScaleImageView
    ) {
        loadImage(context, url, imageView, longImageView, null)
    }

    /**
     * The 180×180 request scaled by 0.5 decodes at about 90×90, then is centre-cropped and given 8
     * px rounded corners.
     */
    override fun loadFolderImage(context: Context, url: String, imageView: ImageView) {
        Glide.with(context).asBitmap().load(url)
            .override(180, 180)
            .sizeMultiplier(0.5f)
            .transform(CenterCrop(), RoundedCorners(8))
            .into(imageView)
    }

    override fun loadAsGifImage(context: Context, url: String, imageView: ImageView) {
        Glide.with(context).asGif().load(url).into(imageView)
    }

    /**
     * Grid cells decode at 200×200, centre-cropped.
     */
    override fun loadGridImage(context: Context, url: String, imageView: ImageView) {
        Glide.with(context).load(url)
            .override(200, 200)
            .centerCrop()
            .into(imageView)
    }

    private fun showBitmap(bitmap: Bitmap, imageView: ImageView, longImageView: SubsamplingScaleImageView) {
        val isLongImg = MediaUtils.isLongImg(bitmap.width, bitmap.height)
        longImageView.visibility = if (isLongImg) View.VISIBLE else View.GONE
        imageView.visibility = if (isLongImg) View.GONE else View.VISIBLE
        if (isLongImg) {
            longImageView.setQuickScaleEnabled(true)
            longImageView.setZoomEnabled(true)
            longImageView.setDoubleTapZoomDuration(100)
            longImageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP)
            // Shows the bitmap already in memory, starting from scale 0, centre (0, 0) and
            // orientation 0.
            longImageView.setImage(ImageSource.cachedBitmap(bitmap), ImageViewState(0f, PointF(0f, 0f), 0))
        } else {
            imageView.setImageBitmap(bitmap)
        }
    }

    companion object {
        /**
         * lazy is synchronized by default, so only one instance is created, even on concurrent
         * first calls.
         */
        private val INSTANCE: GlideEngine by lazy { GlideEngine() }

        @JvmStatic
        fun createGlideEngine(): GlideEngine = INSTANCE
    }
}
