/*
 * A bottom share popup. Each of its three icons reports a SHARE_MEDIA value through ShareCallback,
 * then closes the popup. The close icon dismisses without any callback.
 */
package com.aldero.shop.app.dialog

import android.content.Context
import android.widget.ImageView
import com.aldero.shop.app.R
import com.lxj.xpopup.core.BottomPopupView
import com.umeng.socialize.bean.SHARE_MEDIA

/**
 * 分享框
 */
class SharePop(context: Context, val callback: ShareCallback) : BottomPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.main_dialog_share
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            dismiss()
        }
        findViewById<ImageView>(R.id.ivWechat).setOnClickListener {
            // Notifying the caller comes before dismiss, and the same order holds for every
            // target.
            callback.onShare(SHARE_MEDIA.WEIXIN)
            dismiss()
        }
        findViewById<ImageView>(R.id.ivWechatMoment).setOnClickListener {
            callback.onShare(SHARE_MEDIA.WEIXIN_CIRCLE)
            dismiss()
        }
        findViewById<ImageView>(R.id.ivQQ).setOnClickListener {
            callback.onShare(SHARE_MEDIA.QQ)
            dismiss()
        }
    }

    /**
     * Caller-supplied. The platform passed in is fixed per icon, and closing the popup calls
     * nothing.
     */
    interface ShareCallback {
        fun onShare(platform: SHARE_MEDIA)
    }

}
