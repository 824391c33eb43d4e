/*
 * Fills UserHomePageActivity's fields from its launch Intent when the router calls inject with
 * that activity. It fetches SerializationService from ARouter first.
 */
package com.aldero.shop.app.ui.activity.my

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

public class `UserHomePageActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(`object`: Any?) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    val target: UserHomePageActivity = `object` as UserHomePageActivity
    // Reads the Long extra "PageArgKey". If it is absent, the current userId is kept, which
    // defaults to 0.
    target.userId = target.getIntent().getLongExtra("PageArgKey", target.userId)
  }
}
