/*
 * Copies the OrderSaleInfo parcelable stored under "PageArgKey" in the fragment's arguments into
 * orderSaleInfo. If no parcelable is there, the field stays unassigned. Null arguments make the !!
 * throw.
 */
package com.aldero.shop.app.ui.fragment

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.mivemex.base.entity.OrderSaleInfo

class `OrderFillExpressNumberFragment$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(`object`: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        `object` as OrderFillExpressNumberFragment
        `object`.arguments!!.getParcelable<OrderSaleInfo>("PageArgKey")?.let {
            `object`.orderSaleInfo = it
        }
    }
}
