/*
 * A routed screen that injects its route arguments, sets its layout and then calls send, which
 * looks at the launching intent's extras and finishes the activity, so the screen closes right
 * after it is created.
 */
package com.aldero.shop.app.ui

import com.alibaba.android.arouter.facade.annotation.Route
import com.mivemex.base.route.RouterPage

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.alibaba.android.arouter.launcher.ARouter
import com.aldero.shop.app.R

@Route(path = RouterPage.ActivityPage.Main_Push_Receiver)
class PushReceiveActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ARouter.getInstance().inject(this)
        setContentView(R.layout.activity_push_receive)
        send()

    }

    private fun send() {
        val data2 = intent.extras

        if (data2 != null) {
            data2.getString("type")
        }

        if (data2 != null) {
            data2.getString("message")
        }
        // finish runs whether or not extras were present, so a launch without extras still closes
        // the screen.
        finish()
    }
}
