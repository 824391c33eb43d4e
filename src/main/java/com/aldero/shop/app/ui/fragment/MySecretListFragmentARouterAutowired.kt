/*
 * Copies the SecretUserInfoEntity stored under PageArgKey in the fragment's arguments into
 * MySecretListFragment.userInfo when ARouter injects the target.
 */
package com.aldero.shop.app.ui.fragment

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.mivemex.base.entity.SecretUserInfoEntity

open class `MySecretListFragment$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The target must be a MySecretListFragment, or this cast throws.
        val substitute = target as MySecretListFragment
        // Arguments must be set, as newInstance does; otherwise the !! throws
        // NullPointerException.
        substitute.userInfo = substitute.arguments!!.getParcelable<SecretUserInfoEntity>("PageArgKey")
    }
}
