/*
 * Callbacks for order preview; OrderModeImpl sends the same PreviewOrderCoupon to
 * onPreViewToConfirmSuccess or onPreViewOrderSuccess according to its isToConfirm flag.
 */
package com.aldero.shop.app.controller.order;

import com.mivemex.base.entity.PreviewOrderCoupon;

public interface IPreviewOrderListener {

    void onFail(String msg);
    void onPreViewOrderSuccess(PreviewOrderCoupon previewOrderCoupon);
    void onPreViewToConfirmSuccess(PreviewOrderCoupon previewOrderCoupon);
}
