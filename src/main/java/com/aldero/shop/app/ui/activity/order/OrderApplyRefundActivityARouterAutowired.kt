/*
 * Copies the order and after-sale type from the launching intent into OrderApplyRefundActivity,
 * using the extra keys its startActivity writes. When the type extra is absent, the type keeps its
 * current value.
 */
package com.aldero.shop.app.ui.activity.order

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.mivemex.base.entity.OrderInfo

class `OrderApplyRefundActivity$$ARouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        with(target as OrderApplyRefundActivity) {
            orderInfo = intent.getParcelableExtra<OrderInfo>("PageArgKey")
            orderSaleType = intent.getIntExtra("PageArgKey1",orderSaleType)
        }
    }
}
