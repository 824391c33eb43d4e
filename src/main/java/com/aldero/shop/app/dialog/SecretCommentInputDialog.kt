/*
 * A bottom popup that collects a comment, lets the user toggle an emoji panel bound to the text
 * field, and hands the trimmed, non-empty text to the caller's CallBack before closing. onCreate
 * must run before setShowEmoji or publishComment, because it sets up the lateinit views and the
 * emoji popup. The wanted panel state is kept in showEmoji and applied later on the main handler.
 * No request is sent from here; the caller decides what happens with the text.
 */
package com.aldero.shop.app.dialog

import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ToastUtils
import com.aldero.shop.app.R
import com.lxj.xpopup.core.BottomPopupView
import com.mivemex.base.mvp.view.BaseMvpView
import com.mivemex.base.view.RoundLinearLayout
import com.mivemex.library_tool.tools.JMMainHandler
import com.vanniktech.emoji.EmojiPopup

/**
 * 评论弹框
 */
class SecretCommentInputDialog(val baseMvpView: BaseMvpView, secretId: Long, val callback: CallBack) : BottomPopupView(baseMvpView.getContextObj()) {

    /**
     * Records whether the emoji panel should be open; each icon tap flips it, so the first tap
     * (false to true) asks for the panel.
     */
    private var showEmoji = false
    lateinit var rootView: RoundLinearLayout
    lateinit var ivEmoji: ImageView
    lateinit var etComment: EditText
    lateinit var emojiPopup: EmojiPopup

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_secret_comment_input
    }

    override fun onCreate() {
        super.onCreate()

        rootView = findViewById(R.id.rllRoot)
        ivEmoji = findViewById(R.id.ivEmoji)
        val ivClose = findViewById<ImageView>(R.id.ivClose)
        val tvFinish = findViewById<TextView>(R.id.tvFinish)
        etComment = findViewById(R.id.eetComment)
        // The emoji popup is attached to the root layout and types into etComment; it can only be
        // built here, once the views exist.
        emojiPopup = EmojiPopup.Builder.fromRootView(rootView).build(etComment)

        ivClose.setOnClickListener {
            dismiss()
        }
        tvFinish.setOnClickListener {
            publishComment()
        }
        ivEmoji.setOnClickListener {
            setShowEmoji(!showEmoji)
        }

    }

    /**
     * Calling with no argument opens the panel. The flag is set at once, but show or dismiss runs
     * in a posted task that reads showEmoji when it runs, so two quick calls both apply the last
     * value.
     */
    fun setShowEmoji(isShowEmoji: Boolean = true) {
        showEmoji = isShowEmoji
        JMMainHandler.getInstance().post {
            if (showEmoji) {
                emojiPopup.show()
            } else {
                emojiPopup.dismiss()
            }
        }
    }

    private fun publishComment() {
        // Whitespace-only input trims to empty, so it is rejected with a toast and the dialog
        // stays open.
        val comment = etComment.text.toString().trim()
        if (comment.isEmpty()) {
            ToastUtils.showLong(R.string.res_input_your_comment)
            return
        }
        // The field is cleared before the callback and dismiss, so the old text is not kept if
        // this instance is shown again; the callback gets the trimmed text.
        etComment.setText("")
        callback.onSuccess(comment)
        dismiss()
    }

    interface CallBack {
        fun onSuccess(comment: String)
    }

}
