/*
 * Copies route arguments into a FragmentGoodsEvaluate. The Long under "PageArgKey" goes to tmmgId,
 * with the current value as the default. The Parcelable under "PageArgKey1" is assigned only when
 * present, so the lateinit field can stay unset.
 */
package com.aldero.shop.app.ui.activity.shop

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.mivemex.base.entity.GoodsEvaluate

/**
 * Injects the page arguments into [FragmentGoodsEvaluate].
 */
class `FragmentGoodsEvaluate$$ARouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // A null target or a fragment without an arguments bundle fails here with a
        // NullPointerException.
        val substitute = target as FragmentGoodsEvaluate?
        substitute!!.tmmgId = substitute.arguments!!.getLong("PageArgKey", substitute!!.tmmgId)
        substitute.arguments!!.getParcelable<GoodsEvaluate>("PageArgKey1")?.let { substitute.goodsEvaluate = it }
    }
}
