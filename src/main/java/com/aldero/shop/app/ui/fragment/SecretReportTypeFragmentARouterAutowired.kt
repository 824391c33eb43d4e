/*
 * Copies the PageArgKey parcelable from the fragment's arguments into
 * SecretReportTypeFragment.reportEntity, the same name its @Autowired annotation uses.
 */
package com.aldero.shop.app.ui.fragment

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.mivemex.base.entity.SecretReportParamEntity

class `SecretReportTypeFragment$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null


    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)

        // Throws ClassCastException for any other target, and the !! below throws when the
        // fragment has no arguments bundle.
        val substitute = target as SecretReportTypeFragment
        // a missing argument leaves the property uninitialized
        substitute.arguments!!.getParcelable<SecretReportParamEntity>("PageArgKey")?.let { substitute.reportEntity = it }

    }
}
