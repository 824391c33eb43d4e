/*
 * Clips its drawing to a circle. onSizeChanged rebuilds a circular path whenever the size changes,
 * and onDraw clips to that path around the normal image drawing, so the scaled image shows only
 * inside the circle.
 */
package com.mivemex.base.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.util.AttributeSet
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView

/**
 * ImageView clipped to the largest centred circle. Without a scaleType in XML it centre-crops.
 */
class CircleImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private val clipPath = Path()

    init {
        // Checks whether XML set scaleType at all. Any explicit value, even a different one, is
        // kept; only a missing attribute falls back to centre crop.
        if (attrs?.getAttributeValue("http://schemas.android.com/apk/res/android", "scaleType") == null) {
            scaleType = ImageView.ScaleType.CENTER_CROP
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        clipPath.reset()
        // The radius is half the shorter side, so a 200×100 view gets a circle of radius 50
        // centred at (100, 50), and the ends of the longer side stay empty.
        clipPath.addCircle(w / 2f, h / 2f, minOf(w, h) / 2f, Path.Direction.CW)
    }

    override fun onDraw(canvas: Canvas) {
        // save and restore confine the clip to this view's drawing, so nothing drawn on the canvas
        // afterwards is clipped.
        canvas.save()
        canvas.clipPath(clipPath)
        super.onDraw(canvas)
        canvas.restore()
    }
}
