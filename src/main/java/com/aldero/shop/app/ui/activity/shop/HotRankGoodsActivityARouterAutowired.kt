/*
 * Reads the HotRankParams parcelable stored under "PageArgKey" in the target activity's launch
 * intent. It assigns the value to hotRankParams only when present. A null target fails at the
 * non-null check.
 */
package com.aldero.shop.app.ui.activity.shop

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.mivemex.base.entity.HotRankParams

/**
 * Injects the page arguments into [HotRankGoodsActivity].
 */
class `HotRankGoodsActivity$$ARouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        target!!
        val substitute = target as HotRankGoodsActivity
        substitute.intent.getParcelableExtra<HotRankParams>("PageArgKey")?.let { substitute.hotRankParams = it }
    }
}
