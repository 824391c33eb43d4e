/*
 * Hides itself whenever it is given empty text, so a layout collapses the space of a label with
 * nothing to show.
 */
package com.mivemex.base.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView

/**
 * TextView that is GONE while its text is empty and VISIBLE otherwise.
 */
class EmptyGoneTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    override fun setText(text: CharSequence?, type: TextView.BufferType?) {
        super.setText(text, type)
        // Null and empty text both give GONE; any other text, even only spaces, gives VISIBLE.
        visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
    }
}
