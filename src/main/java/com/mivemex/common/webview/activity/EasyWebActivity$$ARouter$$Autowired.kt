/*
 * Fills an EasyWebActivity's webUrl and pageTitle from the launching intent's string extras when
 * ARouter injects it.
 */
package com.mivemex.common.webview.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `EasyWebActivity$$ARouter$$Autowired`: ISyringe {
    private var serializationService: SerializationService?=null
    override fun inject(target: Any) {
            serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
            val substitute = target as EasyWebActivity
                // An absent extras bundle or key skips the assignment and leaves that lateinit
                // field unset, so callers must pass both extras.
                substitute.intent.extras?.getString("webUrl")?.let { substitute.webUrl = it }
                substitute.intent.extras?.getString("pageTitle")?.let { substitute.pageTitle = it }
        }
    }
