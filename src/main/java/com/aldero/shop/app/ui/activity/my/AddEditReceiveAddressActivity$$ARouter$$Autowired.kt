/*
 * Fills AddEditReceiveAddressActivity's receiveAddress from the intent's "PageArgKey" parcelable
 * extra, which stays null when no address was passed, and looks up the SerializationService first.
 */
package com.aldero.shop.app.ui.activity.my

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.mivemex.base.entity.ReceiveAddress

class `AddEditReceiveAddressActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(`object`: Any) {
        serializationService =
            ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws ClassCastException if this injector is handed any other object.
        val substitute = `object` as AddEditReceiveAddressActivity
        substitute.receiveAddress = substitute.intent.getParcelableExtra<ReceiveAddress>("PageArgKey")
    }
}
