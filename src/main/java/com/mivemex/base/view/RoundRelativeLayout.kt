/*
 * Rounds a RelativeLayout's corners by clipping its children to a rounded rectangle. When a fill
 * color or stroke is set, it also replaces the background with a GradientDrawable that uses the
 * same radii. Values come from XML in render or from the update* methods, which rebuild
 * cornerArray and/or the background. cornerArray is lateinit and is read by both dispatchDraw and
 * updateBackground, so render must build it before any draw.
 */
package com.mivemex.base.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Path
import android.graphics.RectF
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.widget.RelativeLayout
import com.mivemex.base.R

/**
 * 可设置圆角、背景色和描边的 RelativeLayout
 */
class RoundRelativeLayout : RelativeLayout {

    constructor(context: Context) : super(context) {
        render(null)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        render(attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        render(attrs)
    }

    /**
     * Assigning these directly only stores the value. The clip and background pick it up only
     * after updateCornerArray runs, as the update* methods do.
     */
    var cornerLeftTop: Float = 0F
    var cornerRightTop: Float = 0F
    var cornerLeftBottom: Float = 0F
    var cornerRightBottom: Float = 0F
    var rlBackgroundColor: Int? = null

    /**
     * Each side setter ignores negative values and copies the radius into its two corners, so a
     * later side assignment overwrites corners it shares with an earlier one.
     */
    var cornerLeftSide: Float = 0F // 左边两个角
        set(value) {
            if (value >= 0F) {
                field = value
                cornerLeftTop = cornerLeftSide
                cornerLeftBottom = cornerLeftSide
            }
        }
    var cornerRightSide: Float = 0F // 右边两个角
        set(value) {
            if (value >= 0F) {
                field = value
                cornerRightTop = cornerRightSide
                cornerRightBottom = cornerRightSide
            }
        }
    var cornerTopSide: Float = 0F // 上边两个角
        set(value) {
            if (value >= 0F) {
                field = value
                cornerLeftTop = cornerTopSide
                cornerRightTop = cornerTopSide
            }
        }
    var cornerBottomSide: Float = 0F // 下边两个角
        set(value) {
            if (value >= 0F) {
                field = value
                cornerLeftBottom = cornerBottomSide
                cornerRightBottom = cornerBottomSide
            }
        }
    /**
     * Setting 12 goes through the left and right side setters, so all four corners become 12 and
     * cornerArray later holds eight 12s.
     */
    var cornerAll: Float = 0F // 全部
        set(value) {
            if (value >= 0F) {
                field = value
                cornerLeftSide = cornerAll
                cornerRightSide = cornerAll
            }
        }
    var strokeLineWidth: Float = 0F // 描边大小
    var strokeLineColor: Int = Color.WHITE // 描边颜色
    var dashLineWidth: Float = 0F // 虚线长度
    var dashLineGap: Float = 0F // 虚线间隔

    private val path: Path = Path()
    /**
     * Holds eight radii as x/y pairs for top-left, top-right, bottom-right and bottom-left, the
     * order both Path.addRoundRect and GradientDrawable.setCornerRadii expect.
     */
    private lateinit var cornerArray: FloatArray

    /**
     * Negative or unchanged values are skipped, so a repeated call does not rebuild the drawable.
     */
    fun updateCornerLeftTop(value: Float) {
        if (value >= 0F && value != cornerLeftTop) {
            cornerLeftTop = value
            updateCornerArray()
        }
    }

    fun updateCornerRightTop(value: Float) {
        if (value >= 0F && value != cornerRightTop) {
            cornerRightTop = value
            updateCornerArray()
        }
    }

    fun updateCornerLeftBottom(value: Float) {
        if (value >= 0F && value != cornerLeftBottom) {
            cornerLeftBottom = value
            updateCornerArray()
        }
    }

    fun updateCornerRightBottom(value: Float) {
        if (value >= 0F && value != cornerRightBottom) {
            cornerRightBottom = value
            updateCornerArray()
        }
    }

    /**
     * Unlike the single-corner methods, the side and all-corner methods rebuild even when the
     * value is unchanged.
     */
    fun updateCornerLeftSide(value: Float) {
        if (value >= 0F) {
            cornerLeftSide = value
            updateCornerArray()
        }
    }

    fun updateCornerRightSide(value: Float) {
        if (value >= 0F) {
            cornerRightSide = value
            updateCornerArray()
        }
    }

    fun updateCornerTopSide(value: Float) {
        if (value >= 0F) {
            cornerTopSide = value
            updateCornerArray()
        }
    }

    fun updateCornerBottomSide(value: Float) {
        if (value >= 0F) {
            cornerBottomSide = value
            updateCornerArray()
        }
    }

    fun updateCornerAll(value: Float) {
        if (value >= 0F) {
            cornerAll = value
            updateCornerArray()
        }
    }

    /**
     * A null argument is ignored, so this cannot clear a color once set.
     */
    fun updateRlBackgroundColor(value: Int?) {
        if (value != null) {
            value.toInt()
            rlBackgroundColor = value
            updateBackground()
        }
    }

    /**
     * Routes the standard call into the GradientDrawable, so a color set this way keeps the
     * rounded corners and stroke.
     */
    override fun setBackgroundColor(color: Int) {
        updateRlBackgroundColor(color)
    }

    fun updateStrokeLineWidth(value: Float) {
        if (value >= 0F && value != strokeLineWidth) {
            strokeLineWidth = value
            updateBackground()
        }
    }

    fun updateStrokeLineColor(value: Int) {
        if (value != strokeLineColor) {
            strokeLineColor = value
            updateBackground()
        }
    }

    fun updateDashLineGap(value: Float) {
        if (value >= 0F && value != dashLineGap) {
            dashLineGap = value
            updateBackground()
        }
    }

    fun updateDashLineWidth(value: Float) {
        if (value >= 0F && value != dashLineWidth) {
            dashLineWidth = value
            updateBackground()
        }
    }


    private fun render(attrs: AttributeSet?) {
        attrs?.let {
            val ta = context.obtainStyledAttributes(attrs, R.styleable.RoundRelativeLayout)
            cornerLeftTop = ta.getDimensionPixelSize(R.styleable.RoundRelativeLayout_cornerLeftTop, 0).toFloat()
            cornerRightTop = ta.getDimensionPixelSize(R.styleable.RoundRelativeLayout_cornerRightTop, 0).toFloat()
            cornerLeftBottom = ta.getDimensionPixelSize(R.styleable.RoundRelativeLayout_cornerLeftBottom, 0).toFloat()
            cornerRightBottom = ta.getDimensionPixelSize(R.styleable.RoundRelativeLayout_cornerRightBottom, 0).toFloat()
            // From XML the fill defaults to transparent rather than null. As a result, an inflated
            // layout always gets its background replaced, while the code-only constructor leaves
            // the background alone.
            rlBackgroundColor = ta.getColor(R.styleable.RoundRelativeLayout_rl_backgroundColor, Color.TRANSPARENT)
            strokeLineWidth = ta.getDimensionPixelSize(R.styleable.RoundRelativeLayout_strokeLineWidth, 0).toFloat()
            strokeLineColor= ta.getColor(R.styleable.RoundRelativeLayout_strokeLineColor, 0)
            dashLineWidth = ta.getDimensionPixelSize(R.styleable.RoundRelativeLayout_dashLineWidth, 0).toFloat()
            dashLineGap = ta.getDimensionPixelSize(R.styleable.RoundRelativeLayout_dashLineGap, 0).toFloat()
            // The side and all-corner attributes default to -1, which their setters reject, so
            // only attributes present in XML override the per-corner values. They apply after the
            // corners and in this order: a cornerTopSide of 4 replaces a cornerLeftTop of 8, and
            // cornerAll replaces everything.
            cornerLeftSide = ta.getDimensionPixelSize(R.styleable.RoundRelativeLayout_cornerLeftSide, -1).toFloat()
            cornerRightSide= ta.getDimensionPixelSize(R.styleable.RoundRelativeLayout_cornerRightSide, -1).toFloat()
            cornerTopSide= ta.getDimensionPixelSize(R.styleable.RoundRelativeLayout_cornerTopSide, -1).toFloat()
            cornerBottomSide= ta.getDimensionPixelSize(R.styleable.RoundRelativeLayout_cornerBottomSide, -1).toFloat()
            cornerAll = ta.getDimensionPixelSize(R.styleable.RoundRelativeLayout_cornerAll, -1).toFloat()
            ta.recycle()
        }
        // The array must exist before updateBackground reads it. Passing false skips invalidation
        // during construction.
        updateCornerArray(false)
        updateBackground(false)
    }

    override fun dispatchDraw(canvas: Canvas) {
        // clipPathCanvas appends to the path, so without this reset the rectangles from every
        // frame would accumulate.
        path.reset()
        // Clipping before super.dispatchDraw confines the children to the rounded shape. The
        // background is not drawn here, so its rounding comes from the drawable's radii.
        clipPathCanvas(canvas)
        super.dispatchDraw(canvas)
    }

    private fun clipPathCanvas(canvas: Canvas) {
        path.addRoundRect(
                RectF(0F, 0F, canvas.width.toFloat(), canvas.height.toFloat()),
                cornerArray,
                Path.Direction.CW
        )
        canvas.clipPath(path)
    }

    private fun updateCornerArray(invalidate: Boolean = true) {
        // Repeating each radius for x and y gives circular corner arcs.
        cornerArray = floatArrayOf(
                cornerLeftTop,
                cornerLeftTop,
                cornerRightTop,
                cornerRightTop,
                cornerRightBottom,
                cornerRightBottom,
                cornerLeftBottom,
                cornerLeftBottom
        )
        if (invalidate) {
            updateBackground()
        }
    }

    private fun updateBackground(invalidate: Boolean = true) {
        // With neither a stroke nor a fill color, the existing background is kept.
        if (strokeLineWidth != 0F || rlBackgroundColor != null) {
            val drawable = GradientDrawable()
            drawable.cornerRadii = cornerArray
            if (strokeLineWidth != 0F) {
                // The width is truncated to whole pixels, so 2.7 becomes 2. A dash length of 0
                // draws a solid stroke.
                drawable.setStroke(strokeLineWidth.toInt(), strokeLineColor, dashLineWidth, dashLineGap)
            }
            rlBackgroundColor?.also {
                drawable.setColor(it)
            }
            background = drawable
        }
        if (invalidate) {
            // Queues a redraw so the new clip radii also reach the children.
            postInvalidate()
        }
    }
}
