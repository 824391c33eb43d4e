/*
 * Draws a LinearLayout with its own radius for each corner, an optional filled background and an
 * optional solid or dashed border. Radii and colours come from XML in render and are kept in plain
 * fields. updateCornerArray folds them into cornerArray, which feeds both a GradientDrawable set
 * as the background and a Path that clips the children in dispatchDraw. The update* methods check
 * a value, store it, rebuild the array or background and post a redraw. dispatchDraw rebuilds both
 * from the fields on every pass, so direct writes to the public fields also show at the next draw.
 */
package com.mivemex.base.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Path
import android.graphics.RectF
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.widget.LinearLayout
import com.mivemex.base.R

//自定义圆角LinearLayout
class RoundLinearLayout : LinearLayout {


    /**
     * 左上角
     */
    var cornerLeftTop = 0F

    /**
     * 右上角
     */
    var cornerRightTop = 0F

    /**
     * 左下角
     */
    var cornerLeftBottom = 0F

    /**
     * 右下角
     */
    var cornerRightBottom = 0F

    /**
     * 左侧的两个角
     */
    var cornerLeftSide: Float = 0F
        set(value) {
            // Negative values are ignored, so the -1 default that render uses for an absent
            // attribute leaves both corners untouched; the other side setters and cornerAll use
            // the same guard.
            if (value >= 0) {
                field = value
                cornerLeftTop = value
                cornerLeftBottom = value
            }
        }

    /**
     * 右侧的两个角
     */
    var cornerRightSide: Float = 0F
        set(value) {
            if (value >= 0) {
                field = value
                cornerRightTop = value
                cornerRightBottom = value
            }
        }


    /**
     * 顶部的两个角
     */
    var cornerTopSide: Float = 0F
        set(value) {
            // This runs after the left and right setters in render, so a top value overrides the
            // left or right value for the two top corners.
            if (value >= 0) {
                field = value
                cornerLeftTop = value
                cornerRightTop = value
            }
        }

    /**
     * 底部的两个角
     */
    var cornerBottomSide: Float = 0F
        set(value) {
            if (value >= 0) {
                field = value
                cornerLeftBottom = value
                cornerRightBottom = value
            }
        }

    /**
     * 四个角相同大小的值
     */
    var cornerAll: Float = 0F
        set(value) {
            // This goes through the two side setters, so cornerAll = 12 sets all four corners to
            // 12.
            if (value >= 0) {
                field = value
                cornerLeftSide = value
                cornerRightSide = value
            }
        }


    /**
     * 背景颜色
     */
    var rlBackgroundColor: Int? = null

    /**
     * 边框大小
     */
    var strokeLineWidth: Float = 0F

    /**
     * 边框颜色
     */
    var strokeLineColor: Int = Color.WHITE

    /**
     * 虚线宽度
     */
    var dashLineWidth = 0F

    /**
     * 虚线gap
     */
    var dashLineGap = 0F

    /**
     * Holds eight radii, an x and a y value for each corner, in the layout that both
     * Path.addRoundRect and GradientDrawable.cornerRadii take; it must be filled before
     * updateBackground reads it.
     */
    private lateinit var cornerArray: FloatArray
    /**
     * The path is reused across draws, so it has to be reset before each new rounded rect is
     * added.
     */
    private var path = Path()


    constructor(context: Context) : super(context) {
        render(null)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        render(attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        render(attrs)
    }

    /**
     * An unchanged value is skipped; otherwise the radii are rebuilt, which also rebuilds the
     * background and posts a redraw.
     */
    fun updateCornerLeftTop(value: Float) {
        if (value >= 0 && value != cornerLeftTop) {
            cornerLeftTop = value
            updateCornerArray()
        }
    }

    fun updateCornerRightTop(value: Float) {
        if (value >= 0 && value != cornerRightTop) {
            cornerRightTop = value
            updateCornerArray()
        }
    }

    fun updateCornerLeftBottom(value: Float) {
        if (value >= 0 && value != cornerLeftBottom) {
            cornerLeftBottom = value
            updateCornerArray()
        }
    }

    fun updateCornerRightBottom(value: Float) {
        if (value >= 0 && value != cornerRightBottom) {
            cornerRightBottom = value
            updateCornerArray()
        }
    }

    /**
     * Unlike the single-corner updates, the side and all-corner updates do not compare with the
     * old value and always redraw.
     */
    fun updateCornerLeftSide(value: Float) {
        if (value >= 0) {
            cornerLeftSide = value
            updateCornerArray()
        }
    }

    fun updateCornerRightSide(value: Float) {
        if (value >= 0) {
            cornerRightSide = value
            updateCornerArray()
        }
    }

    fun updateCornerTopSide(value: Float) {
        if (value >= 0) {
            cornerTopSide = value
            updateCornerArray()
        }
    }

    fun updateCornerBottomSide(value: Float) {
        if (value >= 0) {
            cornerBottomSide = value
            updateCornerArray()
        }
    }

    fun updateCornerAll(value: Float) {
        if (value >= 0) {
            cornerAll = value
            updateCornerArray()
        }
    }

    /**
     * A null colour is ignored, so this method cannot remove a colour once it is set.
     */
    fun updateRlBackgroundColor(value: Int?) {
        if (value != null) {
            value.let {}
            rlBackgroundColor = value
            updateBackground()
        }
    }

    /**
     * Sends the platform call through the rounded drawable, so a plain colour does not replace the
     * rounded corners and the border.
     */
    override fun setBackgroundColor(color: Int) {
        updateRlBackgroundColor(color)
    }

    /**
     * The width is truncated to whole pixels later, so 2.7 gives a 2 px border.
     */
    fun updateStrokeLineWidth(value: Float) {
        if (value >= 0 && value != strokeLineWidth) {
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
        if (value >= 0 && value != dashLineGap) {
            dashLineGap = value
            updateBackground()
        }
    }

    fun updateDashLineWidth(value: Float) {
        if (value >= 0 && value != dashLineWidth) {
            dashLineWidth = value
            updateBackground()
        }
    }

    /**
     * Without attrs every field keeps its default and rlBackgroundColor stays null.
     */
    private fun render(attrs: AttributeSet?) {
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(it, R.styleable.RoundLinearLayout)
            // Dimensions are read as whole pixels; for example, 8dp at a density of 2 gives 16.
            cornerLeftTop = typedArray.getDimensionPixelSize(
                R.styleable.RoundLinearLayout_cornerLeftTop, 0
            ).toFloat()
            cornerRightTop = typedArray.getDimensionPixelSize(
                R.styleable.RoundLinearLayout_cornerRightTop, 0
            ).toFloat()
            cornerLeftBottom =
                typedArray.getDimensionPixelSize(
                    R.styleable.RoundLinearLayout_cornerLeftBottom, 0
                ).toFloat()
            cornerRightBottom = typedArray.getDimensionPixelSize(
                R.styleable.RoundLinearLayout_cornerRightBottom, 0
            ).toFloat()
            // When attrs are present the colour is never null and defaults to transparent, so a
            // background drawable is always installed after XML inflation.
            rlBackgroundColor = typedArray.getColor(
                R.styleable.RoundLinearLayout_rl_backgroundColor, Color.TRANSPARENT
            )
            strokeLineWidth = typedArray.getDimensionPixelSize(
                R.styleable.RoundLinearLayout_strokeLineWidth, 0
            ).toFloat()
            strokeLineColor =
                typedArray.getColor(
                    R.styleable.RoundLinearLayout_strokeLineColor, Color.TRANSPARENT
                )
            dashLineWidth = typedArray.getDimensionPixelSize(
                R.styleable.RoundLinearLayout_dashLineWidth, 0
            ).toFloat()
            dashLineGap = typedArray.getDimensionPixelSize(R.styleable.RoundLinearLayout_dashLineGap, 0).toFloat()

            // The order sets precedence: single corners first, then left, right, top and bottom,
            // then cornerAll. A side or cornerAll left at -1 is rejected by its setter.
            cornerLeftSide = typedArray.getDimensionPixelSize(
                R.styleable.RoundLinearLayout_cornerLeftSide, -1
            ).toFloat()
            cornerRightSide = typedArray.getDimensionPixelSize(
                R.styleable.RoundLinearLayout_cornerRightSide, -1
            ).toFloat()
            cornerTopSide = typedArray.getDimensionPixelSize(
                R.styleable.RoundLinearLayout_cornerTopSide, -1
            ).toFloat()
            cornerBottomSide = typedArray.getDimensionPixelSize(
                R.styleable.RoundLinearLayout_cornerBottomSide, -1
            ).toFloat()
            cornerAll = typedArray.getDimensionPixelSize(
                R.styleable.RoundLinearLayout_cornerAll, -1
            ).toFloat()
            typedArray.recycle()
        }
        // The array must exist before the background reads it. Both calls skip invalidation while
        // the view is still being built.
        updateCornerArray(false)
        updateBackground(false)
    }

    /**
     * Rebuilds the radii and background from the current fields on each pass, then clips, and only
     * then lets the children draw, so the clip applies to the children.
     */
    override fun dispatchDraw(canvas: Canvas) {
        // addRoundRect appends to the path, so without this reset the path would gain another
        // outline on every frame.
        path.reset()
        updateCornerArray(false)
        updateBackground(false)
        clipPathCanvas(canvas)
        super.dispatchDraw(canvas)
    }

    /**
     * Uses the canvas size as the bounds, so the rounded outline covers the whole drawing area.
     */
    private fun clipPathCanvas(canvas: Canvas) {
        path.addRoundRect(
            RectF(0f, 0f, canvas.width.toFloat(), canvas.height.toFloat()),
            cornerArray,
            Path.Direction.CW
        )
        canvas.clipPath(path)
    }

    private fun updateCornerArray(invalidate: Boolean = true) {
        // The corners run top-left, top-right, bottom-right, bottom-left, and each value is
        // repeated for the x and the y radius.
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
        // Callers outside render and dispatchDraw get a new background and a posted redraw.
        if (invalidate) updateBackground()
    }

    private fun updateBackground(invalidate: Boolean = true) {
        // With no stroke and no colour, the current background is left as it is.
        if (strokeLineWidth != 0F || rlBackgroundColor != null) {
            val drawable = GradientDrawable()
            drawable.cornerRadii = cornerArray
            // The dash width and gap are passed to the stroke just as they are stored.
            if (strokeLineWidth != 0F) {
                drawable.setStroke(
                    strokeLineWidth.toInt(), strokeLineColor, dashLineWidth, dashLineGap
                )
            }
            rlBackgroundColor?.let { drawable.setColor(it) }
            // Each call creates a new drawable that carries the current radii.
            background = drawable
        }
        if (invalidate) {
            // postInvalidate can be called from any thread; it queues a redraw instead of drawing
            // right away.
            postInvalidate()
        }
    }
}
