package com.aldero.shop.app.controller.my.interfaces;

import com.mivemex.base.entity.Coupon;

import java.util.List;

/**
 * Receives the user's own coupons or the coupon-center list, notice of a coupon action finishing,
 * or a failure message.
 */
public interface ICouponListener {

    void onFail(String msg);

    void onMyCouponSuccess(List<Coupon> coupons);

    void onCouponCenterSuccess(List<Coupon> coupons);

    void onCouponCoverSuccess();
}
