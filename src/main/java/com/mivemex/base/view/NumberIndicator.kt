/*
 * Draws the banner's page position as text on a rounded badge, and takes no space when there is at
 * most one page. The inherited mPaint fills the badge and textPaint draws the numbers.
 */
package com.mivemex.base.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import com.youth.banner.indicator.BaseIndicator

/**
 * Banner indicator that shows the page as "current/total" text on a translucent round badge.
 */
class NumberIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseIndicator(context, attrs, defStyleAttr) {

    private val badgeWidth = dp(36f)
    private val badgeHeight = dp(18f)
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12f, resources.displayMetrics)
        textAlign = Paint.Align.CENTER
    }

    init {
        mPaint.color = Color.parseColor("#66000000")
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // With zero or one page the view measures 0×0 and onDraw draws nothing, so no "1/1" badge
        // appears.
        if (config.indicatorSize <= 1) {
            setMeasuredDimension(0, 0)
        } else {
            setMeasuredDimension(badgeWidth.toInt(), badgeHeight.toInt())
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val count = config.indicatorSize
        if (count <= 1) return
        // A corner radius of half the height turns the short ends into semicircles, giving a pill
        // shape.
        val radius = height / 2f
        canvas.drawRoundRect(0f, 0f, width.toFloat(), height.toFloat(), radius, radius, mPaint)
        // currentPosition is zero-based: position 2 of 5 pages shows "3/5".
        val text = "${config.currentPosition + 1}/$count"
        // ascent is negative, so subtracting half of descent plus ascent moves the baseline down
        // until the glyphs sit centred on the middle line.
        val baseline = height / 2f - (textPaint.descent() + textPaint.ascent()) / 2f
        canvas.drawText(text, width / 2f, baseline, textPaint)
    }

    private fun dp(value: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, resources.displayMetrics)
}
