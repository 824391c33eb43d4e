package com.aldero.shop.app.controller.my.mode;

import com.aldero.shop.app.controller.my.interfaces.ICouponListener;

import java.util.List;

/**
 * Coupon requests, with results delivered to the listener. Converting takes a list of codes.
 */
public interface CouponMode {

    /**
     * 获取我的所有优惠券
     * @param listener
     */
    void requestMyAllCoupon(ICouponListener listener) ;

    /**
     * 获取优惠券中心信息
     * @param listener
     */
    void requestCouponCenter(ICouponListener listener) ;

    /**
     * 兑换优惠券
     * @param reqCode
     * @param listener
     */
    void requestCovertCoupon(List<String> reqCode, ICouponListener listener);
}
