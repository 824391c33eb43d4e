/*
 * A RelativeLayout base for every page-state screen: while it is being constructed it inflates the
 * layout named by stateView into itself and passes the result to customView, so a subclass can
 * wire its widgets. After that, callers change child widgets by id through the setters below. Each
 * setter first looks the id up and does nothing when no matching view is found. Because this runs
 * inside the superclass constructor, subclass constructor bodies have not run yet when stateView
 * and customView are called.
 */
package com.mivemex.base.view.PageLoading

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.ClickUtils

abstract class AbsPageStateView(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs), IPageStateViewConfig {


    init {
        // Inflate the state layout into this view and let the subclass configure it
        if (stateView() != 0) {
            // With a non-null root, View.inflate attaches the layout to this view and returns this
            // view, so customView receives the state view itself.
            customView(View.inflate(context, stateView(), this))
        }

    }


    override fun injectClickListener(viewId: Int, onClickListener: View.OnClickListener) {
        // Pressed feedback is applied before the caller's listener runs.
        findViewById<View>(viewId)?.setOnClickListener { view ->
            ClickUtils.applyPressedViewScale(view)
            ClickUtils.applyPressedViewAlpha(view)
            onClickListener.onClick(view)
        }
    }

    override fun setText(viewId: Int, text: String?) {
        // A null or empty string keeps whatever text the layout already shows.
        if (text.isNullOrEmpty()) {
            return
        }
        val v = findViewById<View>(viewId)
        if (v is TextView)
            v.text = text
        else if (v is Button)
            v.text = text
    }

    override fun setTextColor(viewId: Int, colorId: Int) {
        // -1 means keep the layout's color; any other value is a color resource id, which is
        // resolved through the context.
        if (colorId == -1) {
            return
        }
        val view = findViewById<View>(viewId)
        if (view is TextView)
            view.setTextColor(ContextCompat.getColor(getContext(), colorId))
        else if (view is Button)
            view.setTextColor(ContextCompat.getColor(getContext(), colorId))
    }

    override fun setTextSize(viewId: Int, size: Float) {
        val view = findViewById<View>(viewId)
        if (view is TextView)
            // The TextView setter reads the size in sp units.
            view.textSize = size
        else if (view is Button)
            view.textSize = size
    }

    override fun setDrawable(viewId: Int, drawableId: Int) {
        // -1 keeps the layout's image.
        if (drawableId == -1) {
            return
        }
        findViewById<ImageView>(viewId)?.setImageResource(drawableId)

    }

    /**
     * There is no -1 check here, so colorId must be a real color resource id.
     */
    override fun setBackground(viewId: Int, colorId: Int) {
        val view = findViewById<View>(viewId)
        if (view != null) {
            view.setBackgroundColor(ContextCompat.getColor(getContext(), colorId))
        }
    }

    override fun setViewVisibility(viewId: Int, visiable: Int) {
        // Takes View.VISIBLE, View.INVISIBLE or View.GONE.
        findViewById<View>(viewId)?.visibility = visiable
    }

    override fun getView(viewId: Int): View? {
        return findViewById<View>(viewId)
    }

}
