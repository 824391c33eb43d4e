/*
 * Reads the long extra "PageArgKey" into MyHomePageActivity.userId when inject runs. If the extra
 * is missing, the field's current value is used as the default, so it stays unchanged.
 */
package com.aldero.shop.app.ui.activity.my

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `MyHomePageActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null
  override fun inject(target: Any) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    val substitute = target as MyHomePageActivity
    substitute.userId = substitute.intent.getLongExtra("PageArgKey", substitute.userId)
  }
}
