/*
 * Assigns the PageArgKey parcelable from the fragment's arguments to UserInfoFragment.userInfo
 * even when the value is absent, so a missing value leaves null. The !! throws when the fragment
 * has no arguments bundle at all.
 */
package com.aldero.shop.app.ui.fragment

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.mivemex.base.entity.SecretUserInfoEntity

class `UserInfoFragment$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null


    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)

        val substitute = target as UserInfoFragment
        substitute.userInfo = substitute.arguments!!.getParcelable<SecretUserInfoEntity>("PageArgKey")

    }
}
