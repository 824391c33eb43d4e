/*
 * Copies the launch intent extras "PageArgKey" and "PageArgKey1" into a GoodsDetailsActivity's
 * tmmgId and scene, keeping each field's current value when its extra is absent.
 */
package com.aldero.shop.app.ui.activity.shop

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `GoodsDetailsActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(obj: Any?) {
        serializationService =
            ARouter.getInstance().navigation(SerializationService::class.java)
        val t: GoodsDetailsActivity = obj as GoodsDetailsActivity
        t.tmmgId = t.intent.getLongExtra("PageArgKey", t.tmmgId)
        t.scene = t.intent.getIntExtra("PageArgKey1", t.scene)
    }

}
