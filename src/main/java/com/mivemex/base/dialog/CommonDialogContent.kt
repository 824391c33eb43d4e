/*
 * init() hands BaseDialogFragment one callback built from the given texts, and the theme, layout,
 * views and window all come from it. The card is sized to 85% of the screen width, each non-empty
 * text is shown, and each supplied button pair is bound so that a click runs the listener and then
 * dismisses. The cancel and dismiss hooks do nothing.
 */
package com.mivemex.base.dialog

import android.content.Context
import android.text.TextUtils
import android.util.Pair
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import com.mivemex.base.R

/**
 * Plain message dialog: optional title and message, and up to two buttons, each closing the dialog
 * after its listener runs.
 */
class CommonDialogContent : BaseDialogFragment() {

    fun init(
        context: Context,
        title: CharSequence? = null,
        message: CharSequence? = null,
        positiveCallback: Pair<CharSequence, View.OnClickListener>? = null,
        negativeCallback: Pair<CharSequence, View.OnClickListener>? = null
    ): CommonDialogContent {
        // super.init stores the context and callback and applies CommonDialogStyle, so this must
        // run before show().
        super.init(context, object : DialogLayoutCallback {
            override fun bindTheme(): Int {
                return R.style.CommonDialogStyle
            }

            override fun bindLayout(): Int {
                return R.layout.ios_alert_dialog
            }

            override fun initView(dialog: BaseDialogFragment, rootView: View) {
                val layoutBg = rootView.findViewById<View>(R.id.layout_bg)
                // The card is 85% of the screen width, e.g. 918 px on a 1080 px wide screen, and
                // wraps its height.
                layoutBg.layoutParams = FrameLayout.LayoutParams(
                    (rootView.resources.displayMetrics.widthPixels * 0.85).toInt(),
                    FrameLayout.LayoutParams.WRAP_CONTENT
                )
                val tvTitle = rootView.findViewById<TextView>(R.id.txt_title)
                val tvMessage = rootView.findViewById<TextView>(R.id.txt_msg)
                val btnPositive = rootView.findViewById<Button>(R.id.btn_pos)
                val btnNegative = rootView.findViewById<Button>(R.id.btn_neg)
                // The title is made visible only when it is non-null and non-empty; otherwise the
                // view keeps its layout state.
                if (!TextUtils.isEmpty(title)) {
                    tvTitle.text = title
                    tvTitle.visibility = View.VISIBLE
                }
                if (!TextUtils.isEmpty(message)) {
                    tvMessage.text = message
                    tvMessage.visibility = View.VISIBLE
                }
                bindButton(btnPositive, positiveCallback)
                bindButton(btnNegative, negativeCallback)
                // The divider appears only when both buttons are shown.
                if (positiveCallback != null && negativeCallback != null) {
                    rootView.findViewById<View>(R.id.img_line).visibility = View.VISIBLE
                }
            }

            override fun setWindowStyle(dialogWindow: Window) {
                // A transparent window lets only the layout's own background show around the card.
                dialogWindow.setBackgroundDrawableResource(android.R.color.transparent)
            }

            override fun onCancel(dialog: BaseDialogFragment) {
            }

            override fun onDismiss(dialog: BaseDialogFragment) {
            }
        })
        return this
    }

    private fun bindButton(button: Button, callback: Pair<CharSequence, View.OnClickListener>?) {
        // A null pair leaves the button as the layout defines it.
        if (callback == null) return
        button.text = callback.first
        button.visibility = View.VISIBLE
        button.setOnClickListener {
            // The caller's listener runs first and then the dialog closes, whatever the listener
            // did.
            callback.second.onClick(it)
            dismiss()
        }
    }
}
