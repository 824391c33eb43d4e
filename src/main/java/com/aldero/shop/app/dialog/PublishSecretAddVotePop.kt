/*
 * A bottom sheet for entering two vote options, prefilled from `defaultvotes` when it holds at
 * least two entries. Tapping finish trims both fields. If neither is empty, both go to `callback`
 * and the sheet closes; otherwise a toast asks for input.
 */
package com.aldero.shop.app.dialog

import android.content.Context
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ToastUtils
import com.aldero.shop.app.R
import com.lxj.xpopup.core.BottomPopupView

class PublishSecretAddVotePop(context: Context, val callback: CallBack, val defaultvotes: List<String>? = null) : BottomPopupView(context) {
    lateinit var etVoteItem1: EditText
    lateinit var etVoteItem2: EditText
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_publish_secret_add_vote

    }

    override fun onCreate() {
        super.onCreate()
        val ivClose = findViewById<ImageView>(R.id.ivClose)
        val tvFinish = findViewById<TextView>(R.id.tvFinish)
        etVoteItem1 = findViewById<EditText>(R.id.etVoteItem1)
        etVoteItem2 = findViewById<EditText>(R.id.etVoteItem2)
        // A list with fewer than two items leaves both fields empty, and items beyond the second
        // are ignored.
        if (defaultvotes != null&&defaultvotes.size>=2) {
            etVoteItem1.setText(defaultvotes.get(0))
            etVoteItem2.setText(defaultvotes.get(1))
        }
        ivClose.setOnClickListener {
            dismiss()
        }
        tvFinish.setOnClickListener {
            checkVote()
        }
    }

    /**
     * Both fields are `lateinit`, so calling this before `onCreate` throws.
     */
    fun clearVote() {
        etVoteItem1.setText("")
        etVoteItem2.setText("")
    }

    private fun checkVote() {
        val item1 = etVoteItem1.text.toString().trim()
        val item2 = etVoteItem2.text.toString().trim()
        if (item1.isNotEmpty() && item2.isNotEmpty()) {
            callback.onVote(listOf(item1, item2))
            dismiss()
        } else {
            ToastUtils.showLong(R.string.res_input_vote_item_tip)
        }

    }

    interface CallBack {
        fun onVote(votes: List<String>)
    }
}
