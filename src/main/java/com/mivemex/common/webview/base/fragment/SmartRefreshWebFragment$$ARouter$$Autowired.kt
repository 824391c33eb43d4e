/*
 * Injection for SmartRefreshWebFragment that reads webUrl and pageTitle from the fragment's
 * arguments bundle instead of an intent.
 */
package com.mivemex.common.webview.base.fragment

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `SmartRefreshWebFragment$$ARouter$$Autowired`: ISyringe {
    private var serializationService: SerializationService?=null
    override fun inject(target: Any) {
            serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
            val substitute = target as SmartRefreshWebFragment
                // The arguments bundle must be non-null here, since !! throws otherwise. A missing
                // key just leaves that field unassigned.
                substitute.arguments!!.getString("webUrl")?.let { substitute.webUrl = it }
                substitute.arguments!!.getString("pageTitle")?.let { substitute.pageTitle = it }
        }
    }
