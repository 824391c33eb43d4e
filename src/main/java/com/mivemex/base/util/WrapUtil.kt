/*
 * Wraps Glide. Every load first picks a RequestManager from the caller's object, which ties the
 * request to that View, Fragment, Activity or Context lifecycle, then adds optional settings and
 * loads into the ImageView. The blur load adds a private BitmapTransformation that shrinks the
 * bitmap and blurs it with two box passes, one along rows and one along columns. Its fixed ID and
 * type-based equality let Glide's caches recognise blurred results.
 */
package com.mivemex.base.util

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import java.security.MessageDigest

/**
 * Wrappers around third-party tools.
 */
object WrapUtil {

    /**
     * Glide image loading. The first argument decides the Glide lifecycle: a View, Fragment,
     * Activity or Context.
     */
    object Image {

        @JvmStatic
        fun loadImage(
            with: Any,
            url: Any?,
            imageView: ImageView,
            placeholder: Int = 0,
            error: Int = 0,
            options: RequestOptions? = null,
            listener: RequestListener<Drawable>? = null
        ) {
            // url is Any?, so it takes whatever Glide's load(Object) accepts, such as a String,
            // Uri, File or resource id.
            var request = glide(with).load(url)
            // 0 stands for "not given" for both placeholder and error, so resource id 0 is never
            // applied.
            if (placeholder != 0) request = request.placeholder(placeholder)
            if (error != 0) request = request.error(error)
            // Applied after placeholder and error, so a placeholder or error set inside options
            // replaces the one passed as an argument.
            if (options != null) request = request.apply(options)
            if (listener != null) request = request.listener(listener)
            request.into(imageView)
        }

        @JvmStatic
        fun loadHeaderImage(with: Any, url: String?, imageView: ImageView) {
            // dontAnimate drops Glide's default transition, so the avatar replaces the previous
            // image without a fade.
            glide(with).load(url).dontAnimate().into(imageView)
        }

        @JvmStatic
        fun loadImageBlur(with: Any, url: String?, imageView: ImageView) {
            glide(with).load(url).transform(BlurTransformation()).into(imageView)
        }

        /**
         * Shows the video frame at frameTime milliseconds.
         */
        @JvmStatic
        fun loadVideoCover(url: String?, imageView: ImageView, frameTime: Long) {
            // Glide's frameOf takes microseconds, hence the multiplication by 1000: a frameTime of
            // 1500 ms asks for the frame at 1,500,000 µs. The ImageView itself is the Glide scope
            // here.
            Glide.with(imageView).load(url)
                .apply(RequestOptions.frameOf(frameTime * 1000))
                .into(imageView)
        }

        private fun glide(with: Any): RequestManager {
            // Order matters because each branch smart-casts to choose a Glide.with overload. A
            // FragmentActivity is also an Activity and a Context, so it must be tested before
            // them. Anything else throws IllegalArgumentException.
            return when (with) {
                is View -> Glide.with(with)
                is Fragment -> Glide.with(with)
                is FragmentActivity -> Glide.with(with)
                is Activity -> Glide.with(with)
                is Context -> Glide.with(with)
                else -> throw IllegalArgumentException("Cannot load images with $with")
            }
        }
    }

    /**
     * Downscales by 8 and box-blurs the small bitmap; drawing it back up smooths it further.
     */
    private class BlurTransformation : BitmapTransformation() {

        override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
            // Integer division by SAMPLING with a floor of 1: a 100×5 source becomes 12×1, never
            // zero in either direction.
            val width = (toTransform.width / SAMPLING).coerceAtLeast(1)
            val height = (toTransform.height / SAMPLING).coerceAtLeast(1)
            // The last argument enables filtering, so the downscale already averages neighbouring
            // pixels before the blur.
            val small = Bitmap.createScaledBitmap(toTransform, width, height, true)
            val pixels = IntArray(width * height)
            small.getPixels(pixels, 0, width, 0, 0, width, height)
            boxBlur(pixels, width, height, RADIUS)
            // The result stays at the reduced size and comes from Glide's pool. ARGB_8888 keeps
            // the alpha channel that the blur averages.
            val result = pool.get(width, height, Bitmap.Config.ARGB_8888)
            result.setPixels(pixels, 0, width, 0, 0, width, height)
            // createScaledBitmap can hand back the input itself when the size does not change, as
            // with a 1×1 source. Only a separate copy is recycled, because the input belongs to
            // Glide.
            if (small !== toTransform) small.recycle()
            return result
        }

        /**
         * One pass along rows and one along columns give a square box blur of side 2·radius+1, 9
         * pixels at RADIUS 4, far more cheaply than a 2D window. temp holds the result between the
         * two passes.
         */
        private fun boxBlur(pixels: IntArray, width: Int, height: Int, radius: Int) {
            val temp = IntArray(pixels.size)
            blurPass(pixels, temp, width, height, radius, true)
            blurPass(temp, pixels, width, height, radius, false)
        }

        private fun blurPass(src: IntArray, dst: IntArray, width: Int, height: Int, radius: Int, horizontal: Boolean) {
            val lines = if (horizontal) height else width
            val length = if (horizontal) width else height
            for (line in 0 until lines) {
                for (i in 0 until length) {
                    var a = 0
                    var r = 0
                    var g = 0
                    var b = 0
                    var count = 0
                    // The window is clipped at the edges and count records its true size, so
                    // border pixels average fewer neighbours instead of reading outside the array.
                    // At i = 0 with radius 4, only 5 pixels are summed.
                    for (k in (i - radius).coerceAtLeast(0)..(i + radius).coerceAtMost(length - 1)) {
                        val p = if (horizontal) src[line * width + k] else src[k * width + line]
                        // ushr keeps alpha unsigned; the other channels use shr masked with 0xff,
                        // so the sign bit never leaks in.
                        a += p ushr 24
                        r += (p shr 16) and 0xff
                        g += (p shr 8) and 0xff
                        b += p and 0xff
                        count++
                    }
                    val index = if (horizontal) line * width + i else i * width + line
                    // Each channel's integer mean is at most 255, so the shifts repack it into its
                    // own byte without spilling into the next one.
                    dst[index] = ((a / count) shl 24) or ((r / count) shl 16) or ((g / count) shl 8) or (b / count)
                }
            }
        }

        /**
         * The constant ID gives blurred results their own disk cache key. equals and hashCode
         * treat every instance as equal, so memory cache keys agree with it.
         */
        override fun updateDiskCacheKey(messageDigest: MessageDigest) {
            messageDigest.update(ID.toByteArray())
        }

        override fun equals(other: Any?): Boolean = other is BlurTransformation

        override fun hashCode(): Int = ID.hashCode()

        companion object {
            private const val ID = "com.mivemex.base.util.WrapUtil.BlurTransformation"
            // A 9-pixel window on a bitmap shrunk 8 times spans about 72 pixels of the source.
            private const val SAMPLING = 8
            private const val RADIUS = 4
        }
    }
}
