/*
 * Fills MyReceiverAddressFragment's isFromSelectAddress from the Boolean stored under "PageArgKey"
 * in its arguments, and keeps the field's current value when that key is absent.
 */
package com.aldero.shop.app.ui.activity.my

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter finds this injector by its class name
open class `MyReceiverAddressFragment$$ARouter$$Autowired`: ISyringe {
    private var serializationService: SerializationService? = null


    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as MyReceiverAddressFragment
        // arguments!! throws if the fragment was created without an arguments bundle.
        substitute.isFromSelectAddress = substitute.arguments!!.getBoolean("PageArgKey", substitute.isFromSelectAddress)
    }
}
