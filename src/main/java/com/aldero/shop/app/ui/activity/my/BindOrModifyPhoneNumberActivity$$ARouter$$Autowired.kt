/*
 * Copies this activity's launch extras into its fields when ARouter injection runs: "PageArgKey"
 * fills phoneType, keeping the field's current value when the extra is absent, and "PageArgKey1"
 * fills thirdInfo.
 */
package com.aldero.shop.app.ui.activity.my

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.mivemex.base.api.entity.ThirdLoginEntity

class `BindOrModifyPhoneNumberActivity$$ARouter$$Autowired`: ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws if inject is handed any other type.
        val substitute = target as BindOrModifyPhoneNumberActivity
        substitute.phoneType = substitute.intent.getIntExtra("PageArgKey", substitute.phoneType)
        substitute.thirdInfo = substitute.intent.getParcelableExtra<ThirdLoginEntity>("PageArgKey1")
    }
}
