/*
 * Handles the launch from a tapped push notification and routes on login state: a logged-in user
 * goes to the push receiver page with the notification extras, or to the main page when there is
 * no intent. Anyone else goes to the splash page. The activity then finishes without showing its
 * own content.
 */
package com.mivemex.push

import android.os.Bundle
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.mivemex.base.api.Configs
import com.mivemex.base.route.RouterHelper

/**
 * 处理推送通知打开的Activity
 */
class PushNotificationHandleActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val tipsView = TextView(this)
        tipsView.text = "用户自定义打开的Activity"
        if (intent != null) {
            //从点击通知栏启动
            val extras = intent.extras
            if (null != extras) {
                val title = extras.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE")
                val msg = extras.getString("cn.jpush.android.ALERT")
                tipsView.text = """title=$title
                    content=$msg
                """.trimMargin()
            }
            if(Configs.isLogin()){
                // The whole extras bundle, including the title and alert keys read above, is
                // passed on to the receiver page.
                RouterHelper.goPage(this, "/module_main/Activity/PushReceiver", null, extras, true, -1)
            }else{
                RouterHelper.goPage(this, "/module_sign/Activity/splash")
            }
    }else{
        if(Configs.isLogin()){
            RouterHelper.goPage(this, "/module_main/Activity/main")
        }else{
            RouterHelper.goPage(this, "/module_sign/Activity/splash")
        }
    }

        // The activity finishes on every path, right after the navigation call.
        finish()
    }
}
