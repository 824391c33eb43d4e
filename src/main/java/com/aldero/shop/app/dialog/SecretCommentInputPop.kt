/*
 * A bottom popup that sends a comment itself through the MomentMvp presenter instead of returning
 * the text. publishComment trims and checks the input, then secretComment asks the presenter from
 * the delegate to post it with secretId and the tag 99. Only a reply carrying that tag shows a
 * success toast, calls CallBack.onSuccess, clears the field and closes. An error closes the popup
 * and leaves the rest of its handling to the base delegate. Views are lateinit, so onCreate must
 * run first.
 */
package com.aldero.shop.app.dialog

import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ToastUtils
import com.aldero.shop.app.R
import com.lxj.xpopup.core.BottomPopupView
import com.mivemex.base.dialog.DialogMvpViewDelegate
import com.mivemex.base.mvp.model.MomentMvp
import com.mivemex.base.mvp.view.BaseMvpView
import com.mivemex.base.view.RoundLinearLayout

/**
 * 评论弹框
 */
class SecretCommentInputPop(val baseMvpView: BaseMvpView, val secretId: Long, val callback: CallBack) : BottomPopupView(baseMvpView.getContextObj()) {

    lateinit var rootView: RoundLinearLayout
    lateinit var ivEmoji: ImageView
    lateinit var etComment: EditText

    /**
     * The delegate is bound to the host view, and replies from the presenter it supplies come back
     * through these overrides.
     */
    private var dialogMvpViewDelegate: DialogMvpViewDelegate = object :
        DialogMvpViewDelegate(baseMvpView) {
        override fun responseCallback(from: Int, data: Any?, extro: Any?) {
            // The base handling runs first, before this popup reacts to the reply.
            super.responseCallback(from, data, extro)
            // Only the value that secretComment passes as from counts as this popup's comment
            // succeeding; replies with any other tag only get the base handling.
            if (from == 99) {
                showToast(R.string.res_success)
                callback.onSuccess()
                etComment.setText("")
                dismiss()
            }
        }

        override fun responseError(throwable: Throwable, extro: Any?): Boolean {
            // The popup closes first, then the base delegate's boolean result is returned
            // unchanged. The field is not cleared on this path.
            dismiss()
            return super.responseError(throwable, extro)
        }
    }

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

        ivClose.setOnClickListener {
            dismiss()
        }
        tvFinish.setOnClickListener {
            publishComment()
        }

    }

    private fun publishComment() {
        // The text is trimmed while still a CharSequence, so blank input becomes empty.
        val comment = etComment.text!!.trim().toString()
        if (comment.isEmpty()) {
            ToastUtils.showLong(R.string.res_input_your_comment)
            return
        }
        // The popup stays open here; it closes only from the delegate's callbacks.
        secretComment(comment)
    }

    private fun secretComment(comment: String) {
        // The presenter is taken from the delegate so its reply reaches the overrides above, and
        // from = 99 is the tag they check.
        dialogMvpViewDelegate.getPresenter(MomentMvp.Presenter::class.java)
            .commentSecret(secretId, comment, from = 99)
    }

    interface CallBack {
        fun onSuccess()
    }

}
