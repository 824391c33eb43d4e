/*
 * Provides top-level helpers for resources, view visibility, compound drawables, shape-layout
 * refresh, RecyclerView setup and number/time formatting. The dp-to-px conversions feed the
 * drawable sizing and the divider spacing. Several helpers have a plain-function twin with its own
 * @JvmName. Without it, such a twin would have the same JVM signature as its extension, for
 * example getCompatColor(Context, int), and the two would clash.
 */
package com.mivemex.base.extention

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.allen.library.shape.ShapeConstraintLayout
import com.allen.library.shape.ShapeLinearLayout
import com.allen.library.shape.ShapeRelativeLayout
import com.blankj.utilcode.util.SizeUtils
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.luck.picture.lib.entity.LocalMedia
import com.mivemex.base.util.DateUtil
import com.zyyoona7.itemdecoration.RecyclerViewDivider
import java.text.DecimalFormat
import kotlin.math.abs

fun Context.getCompatColor(@ColorRes colorId: Int): Int {
    return ContextCompat.getColor(this, colorId)
}

fun Context.getCompatDrawable(@DrawableRes drawableId: Int): Drawable? {
    return ContextCompat.getDrawable(this, drawableId)
}

@JvmName("getCompatColorOf")
fun getCompatColor(context: Context, @ColorRes colorId: Int): Int = context.getCompatColor(colorId)

@JvmName("getCompatDrawableOf")
fun getCompatDrawable(context: Context, @DrawableRes drawableId: Int): Drawable? = context.getCompatDrawable(drawableId)

/**
 * 自选照片获取公有路径
 */
fun LocalMedia.getResultPath(): String {
    // The first matching branch wins, so a compressed and cut image returns compressPath. realPath
    // and androidQToPath are used only when non-empty, and path is the last fallback.
    return when {
        isOriginal -> { //原图
            originalPath
        }
        isCompressed -> { //压缩
            compressPath
        }
        isCut -> { //裁剪
            cutPath
        }
        realPath.isNullOrEmpty().not() -> { //真实路径
            realPath
        }
        androidQToPath.isNullOrEmpty().not() -> { //共有路径
            androidQToPath
        }
        else -> {
            path
        }
    }
}

fun View.visible() {
    this.visibility = View.VISIBLE
}

fun View.gone() {
    this.visibility = View.GONE
}

fun View.invisible() {
    this.visibility = View.INVISIBLE
}

/**
 * 显示ViewGroup中的一个View，其他View隐藏
 * @param child View
 */
@JvmName("onlyVisibleIn")
fun onlyVisible(parent: ViewGroup, child: View) = parent.onlyVisible(child)

/**
 * indexOfChild returns -1 when child is not a direct child, and then nothing changes. Otherwise
 * that child becomes visible and every sibling becomes GONE, so the siblings also give up their
 * layout space.
 */
fun ViewGroup.onlyVisible(child: View) {
    val widthView = this.indexOfChild(child)
    if (widthView > -1) {
        for (i in 0 until this.childCount) {
            if (i == widthView) {
                this.getChildAt(i).visible()
            } else {
                this.getChildAt(i).gone()
            }
        }
    }
}

//*************************************** TextView ****************************************************

fun TextView.setLeftDrawable(@DrawableRes left: Int, sizeDp: Float = 30f) {
    // setCompoundDrawables draws with the bounds as set, so they are set here to a square of
    // sizeDp converted to px. compoundDrawables is ordered left, top, right, bottom, and the other
    // three are kept. The !! throws if the resource cannot be loaded.
    val drawableSize = sizeDp.dp2Px()
    val icon = this.context.getCompatDrawable(left)!!
    icon.setBounds(0, 0, drawableSize, drawableSize)
    setCompoundDrawables(icon, compoundDrawables[1], compoundDrawables[2], compoundDrawables[3])
}

fun TextView.setRightDrawable(@DrawableRes right: Int, sizeDp: Float = 30f) {
    val drawableSize = sizeDp.dp2Px()
    val icon = this.context.getCompatDrawable(right)!!
    icon.setBounds(0, 0, drawableSize, drawableSize)
    setCompoundDrawables(compoundDrawables[0], compoundDrawables[1], icon, compoundDrawables[3])
}

fun TextView.setLeftDrawable(drawable: Drawable, sizeDp: Float = 30f) {
    val drawableSize = sizeDp.dp2Px()
    // This changes the bounds of the passed drawable itself, so an instance that is shared
    // elsewhere gets resized too.
    drawable.setBounds(0, 0, drawableSize, drawableSize)
    setCompoundDrawables(drawable, compoundDrawables[1], compoundDrawables[2], compoundDrawables[3])
}

fun TextView.setRightDrawable(drawable: Drawable, sizeDp: Float = 30f) {
    val drawableSize = sizeDp.dp2Px()
    drawable.setBounds(0, 0, drawableSize, drawableSize)
    setCompoundDrawables(compoundDrawables[0], compoundDrawables[1], drawable, compoundDrawables[3])
}

///***************************************** 动态刷新 **************************************************
fun ShapeConstraintLayout.refreshView() {
    // Re-runs the shadow or the shape setup from the current attributeSetData, so changes made to
    // it in code take effect. Only one of the two runs, and a null helper is skipped. invalidate
    // forces the redraw.
    if (attributeSetData.showShadow) shadowHelper?.init(this, attributeSetData)
    else shapeBuilder?.init(this, attributeSetData)
    invalidate()
}

fun ShapeLinearLayout.refreshView() {
    if (attributeSetData.showShadow) shadowHelper?.init(this, attributeSetData)
    else shapeBuilder?.init(this, attributeSetData)
    invalidate()
}

fun ShapeRelativeLayout.refreshView() {
    if (attributeSetData.showShadow) shadowHelper?.init(this, attributeSetData)
    else shapeBuilder?.init(this, attributeSetData)
    invalidate()
}


//***************************************** RecyclerView ************************************************

/**
 * 绑定到recyclerview(flexBox布局方式)
 */
fun <VH : RecyclerView.ViewHolder> RecyclerView.Adapter<VH>.bindToRVWithFlexManager(
    recyclerView: RecyclerView,
    justifyContent: Int = JustifyContent.SPACE_BETWEEN,
) {
    // Lays out items in rows, stretched across each line and spaced by justifyContent. A 2dp
    // staggered-grid divider is built and added each time this is called.
    val flexboxLayoutManager = FlexboxLayoutManager(recyclerView.context).apply {
        flexDirection = FlexDirection.ROW
        this.justifyContent = justifyContent
        alignItems = AlignItems.STRETCH
    }
    recyclerView.layoutManager = flexboxLayoutManager
    RecyclerViewDivider.staggeredGrid().spacingSize(2.dp2Px()).build().addTo(recyclerView)
    recyclerView.adapter = this
    recyclerView.isNestedScrollingEnabled = false
}

@JvmName("bindToRVWithFlexManagerOf")
fun <VH : RecyclerView.ViewHolder> bindToRVWithFlexManager(
    adapter: RecyclerView.Adapter<VH>,
    recyclerView: RecyclerView,
    justifyContent: Int = JustifyContent.SPACE_BETWEEN,
) = adapter.bindToRVWithFlexManager(recyclerView, justifyContent)


//***************************************** 时间扩展函数 ************************************************

/**
 * 格式化聊天时间
 */
fun Long.formatChatTime(): String {
    // The receiver is seconds. Minutes do not wrap at 60: 125 gives "02:05", and 3700 gives
    // "61:40".
    val minute = this.div(60)
    val second = this.rem(60)

    return "${if (minute >= 10) "$minute:" else "0$minute:"}${if (second >= 10) "$second" else "0$second"}"
}

/**
 * Uses the full yyyyMMddHHmmss pattern when no format type is given.
 */
fun Long.formatTime(): String {
    return DateUtil.formatDate(this, DateUtil.FormatType.yyyyMMddHHmmss)
}

fun Long.formatTime(formatType: DateUtil.FormatType): String {
    return DateUtil.formatDate(this, formatType)
}

@JvmName("formatTimeOf")
fun formatTime(time: Long, formatType: DateUtil.FormatType): String = time.formatTime(formatType)


/**
 * SizeUtils converts with the device display density and returns whole pixels.
 */
fun Int.dp2Px(): Int = SizeUtils.dp2px(this.toFloat())

@JvmName("dp2PxOf")
fun dp2Px(dp: Int): Int = dp.dp2Px()

fun Float.dp2Px(): Int = SizeUtils.dp2px(this)

fun Int.sp2Px(): Int = SizeUtils.sp2px(this.toFloat())

fun Float.sp2Px(): Int = SizeUtils.sp2px(this)

/**
 * The receiver is milliseconds. The sign is removed before splitting and prefixed afterwards:
 * -65000 gives sec 65, min 1, durationSec 5, so the result is "-01:05".
 */
fun Int.toDurationMS(): String {
    val fixNum: (Int) -> (String) = {
        if (it > 9) "$it"
        else "0$it"
    }
    val sec = abs(this) / 1000
    val min = sec / 60
    val durationSec = sec % 60
    val duration = "${fixNum(min)}:${fixNum(durationSec)}"
    return if (this < 0) "-$duration"
    else duration
}

fun String.splitString(delimiter: String = ","): List<String> {
    // Returns an empty list here, because split on an empty string would return a list holding one
    // empty string.
    if (this.isEmpty()) return emptyList()
    return this.split(delimiter)
}

/**
 * 将double 保留2位小数
 */
fun Double.toPriceString(): String {
    // Always prints two decimals and at least one integer digit: 3.0 gives "3.00" and 0.5 gives
    // "0.50". It uses DecimalFormat's default HALF_EVEN rounding and the default locale's decimal
    // separator.
    val df = DecimalFormat("0.00")
    return df.format(this)
}

@JvmName("toPriceStringOf")
fun toPriceString(price: Double): String = price.toPriceString()
