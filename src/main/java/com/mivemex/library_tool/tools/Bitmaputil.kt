/*
 * Converts drawables to bitmaps, grabs a frame from a local video file, and writes a bitmap to
 * disk as JPEG. A null drawable or bitmap returns null, and the video and file methods turn errors
 * into null.
 */
package com.mivemex.library_tool.tools

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.media.MediaMetadataRetriever
import java.io.File
import java.io.FileOutputStream

object Bitmaputil {

    @JvmStatic
    fun drawable2Bitmap(context: Context, drawable: Drawable?): Bitmap? {
        if (drawable == null) return null
        // Returns the drawable's own bitmap, so the caller shares it with the drawable.
        if (drawable is BitmapDrawable && drawable.bitmap != null) {
            return drawable.bitmap
        }
        // Drawables without a size, such as colour fills reporting -1, are drawn into a 1×1
        // bitmap.
        val width = if (drawable.intrinsicWidth > 0) drawable.intrinsicWidth else 1
        val height = if (drawable.intrinsicHeight > 0) drawable.intrinsicHeight else 1
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // Bounds match the canvas so the drawable fills the whole bitmap.
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bitmap
    }

    /**
     * First frame of a local video, or null when it cannot be read.
     */
    @JvmStatic
    fun getVideoThumb(path: String): Bitmap? {
        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(path)
            retriever.frameAtTime
        } catch (e: Exception) {
            e.printStackTrace()
            null
        } finally {
            // A failure while releasing is ignored so that it cannot replace the result.
            try {
                retriever.release()
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Writes the bitmap as JPEG to dir/fileName and returns the file path, or null on failure.
     */
    @JvmStatic
    fun saveBitmap(dir: String, bitmap: Bitmap?, fileName: String): String? {
        if (bitmap == null) return null
        val folder = File(dir)
        if (!folder.exists()) {
            // Creates missing parent folders too.
            folder.mkdirs()
        }
        val file = File(folder, fileName)
        return try {
            // use closes the stream on success and on failure; JPEG at quality 90 drops any alpha
            // channel.
            FileOutputStream(file).use {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it)
                it.flush()
            }
            file.absolutePath
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
