/*
 * A bottom popup built on the share layout that offers three share targets. Each icon passes its
 * SHARE_MEDIA value to ShareCallback.onShare and then closes, while the close icon only dismisses.
 */
package com.aldero.shop.app.dialog

import android.content.Context
import android.widget.ImageView
import com.aldero.shop.app.R
import com.lxj.xpopup.core.BottomPopupView
import com.umeng.socialize.bean.SHARE_MEDIA

class SecretReportPop(context: Context, val callback: ShareCallback) : BottomPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.main_dialog_share
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            dismiss()
        }
        findViewById<ImageView>(R.id.ivWechat).setOnClickListener {
            // The callback runs before dismiss is requested.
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
     * The caller implements this. It gets one call per target tap, and none on close.
     */
    interface ShareCallback {
        fun onShare(platform: SHARE_MEDIA)
    }

}
