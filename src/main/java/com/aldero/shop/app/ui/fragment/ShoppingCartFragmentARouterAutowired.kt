/*
 * ARouter injector for ShoppingCartFragment: inject casts the target to the fragment and copies
 * the PageArgKey boolean from its arguments into fromMain, keeping the current value when the key
 * is absent.
 */
package com.aldero.shop.app.ui.fragment

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `ShoppingCartFragment$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as ShoppingCartFragment
        substitute.fromMain = substitute.arguments!!.getBoolean("PageArgKey", substitute.fromMain)
    }
}
