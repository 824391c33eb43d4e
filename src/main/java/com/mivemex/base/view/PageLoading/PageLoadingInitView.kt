/*
 * Initial-loading view whose image holds an AnimationDrawable. The animation starts when the view
 * is attached or becomes visible, and stops when it is detached or hidden. Both start and stop do
 * nothing while no drawable was captured.
 */
package com.mivemex.base.view.PageLoading

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import com.mivemex.base.R

open class PageLoadingInitView(context: Context, attrs: AttributeSet?) : AbsPageStateView(context, attrs) {


    private var mAnimationDrawable: AnimationDrawable? = null
    fun startLoading() {
        mAnimationDrawable?.start()
    }

    fun stopLoading() {
        mAnimationDrawable?.stop()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startLoading()
    }


    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopLoading()
    }

    override fun stateView(): Int {
        return R.layout.view_page_default_init_loading
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        // INVISIBLE and GONE both stop the animation; this callback also fires when an ancestor's
        // visibility changes.
        if (visibility == View.VISIBLE) startLoading() else stopLoading()
    }

    override fun customView(rootView: View) {
        // The layout must contain img_init_loading, because the lookup result is used without a
        // null check.
        val loadingImageView = rootView.findViewById<ImageView>(R.id.img_init_loading)
        // A null drawable leaves the field null, while any drawable that is not an
        // AnimationDrawable makes this cast throw.
        mAnimationDrawable = loadingImageView.drawable as AnimationDrawable?
    }

}
