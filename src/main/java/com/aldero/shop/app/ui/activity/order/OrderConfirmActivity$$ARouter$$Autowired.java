/*
 * Fills an order confirmation screen's fields from the extras of the Intent that launched it. Each
 * field is read under the same key that the screen's startActivity helper writes.
 */
package com.aldero.shop.app.ui.activity.order;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.mivemex.base.entity.OrderInfo;
import com.mivemex.base.entity.PreviewOrderCoupon;

public class OrderConfirmActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        // The service is looked up on every inject call, though no assignment below reads it.
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        OrderConfirmActivity substitute = (OrderConfirmActivity) target;
        substitute.orderInfo = (OrderInfo) substitute.getIntent().getParcelableExtra("PageArgKey");
        substitute.previewOrderCoupon = (PreviewOrderCoupon) substitute.getIntent().getParcelableExtra("PageArgKey1");
        // The default is the field's own current value, so a missing extra leaves isShopCart as it
        // was, which is false for a new instance.
        substitute.isShopCart = substitute.getIntent().getBooleanExtra("PageArgKey2", substitute.isShopCart);
    }
}
