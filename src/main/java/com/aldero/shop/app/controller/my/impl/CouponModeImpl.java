/*
 * Loads the user's own coupons and the coupons offered in the coupon center, and exchanges coupon
 * codes. Each of these is done through one asynchronous OkGo request tagged with this instance.
 * Results come back through a DialogCallback built on the stored Activity, and every outcome is
 * reported to the ICouponListener. The two list calls pass the parsed Coupon list, the exchange
 * passes nothing, and any failure goes to onFail with its message.
 */
package com.aldero.shop.app.controller.my.impl;

import android.app.Activity;

import com.google.gson.Gson;
import com.aldero.shop.app.controller.my.interfaces.ICouponListener;
import com.aldero.shop.app.controller.my.mode.CouponMode;
import com.aldero.shop.app.http.callback.DialogCallback;
import com.aldero.shop.app.http.mode.LzyResponse;
import com.lzy.okgo.OkGo;
import com.mivemex.base.api.config.Urls;
import com.mivemex.base.entity.Coupon;

import java.util.List;

public class CouponModeImpl implements CouponMode {
    private Activity mActivity;

    public CouponModeImpl(Activity activity) {
        this.mActivity = activity;
    }

    @Override
    public void requestMyAllCoupon(final ICouponListener iCouponListener) {
        OkGo.<LzyResponse<List<Coupon>>>get(Urls.PERSON_GET_MY_COUPON)
                .tag(this)
                .execute(new DialogCallback<LzyResponse<List<Coupon>>>(mActivity) {
                    @Override
                    protected void onSuccess(LzyResponse<List<Coupon>> listLzyResponse) {
                        // The parsed list is handed over unchanged, with nothing logged on this
                        // path.
                        iCouponListener.onMyCouponSuccess(listLzyResponse.getData());
                    }

                    @Override
                    protected void onError(String errorMessage) {
                        iCouponListener.onFail(errorMessage);
                    }
                });
    }

    @Override
    public void requestCouponCenter(final ICouponListener iCouponListener) {
        // Follows the same flow as requestMyAllCoupon, but against the available-coupons endpoint,
        // and reports through onCouponCenterSuccess.
        OkGo.<LzyResponse<List<Coupon>>>get(Urls.PERSON_GET_AVAILABLE_COUPONS)
                .tag(this)
                .execute(new DialogCallback<LzyResponse<List<Coupon>>>(mActivity) {
                    @Override
                    protected void onSuccess(LzyResponse<List<Coupon>> listLzyResponse) {
                        iCouponListener.onCouponCenterSuccess(listLzyResponse.getData());
                    }

                    @Override
                    protected void onError(String errorMessage) {
                        iCouponListener.onFail(errorMessage);
                    }
                });
    }

    @Override
    public void requestCovertCoupon(List<String> codeCouponList, final ICouponListener iCouponListener) {
        // All codes go in one request as a JSON array under the data key. For example, codes A1
        // and B2 become ["A1","B2"].
        String data = new Gson().toJson(codeCouponList);
        OkGo.<LzyResponse<String>>post(Urls.PERSON_POST_EXCHANGE_COUPONS)
                .tag(this)
                .params("data", data)
                .execute(new DialogCallback<LzyResponse<String>>(mActivity) {
                    @Override
                    protected void onSuccess(LzyResponse<String> stringLzyResponse) {
                        // The response body is ignored, and success only triggers
                        // onCouponCoverSuccess.
                        iCouponListener.onCouponCoverSuccess();
                    }

                    @Override
                    protected void onError(String errorMessage) {
                        iCouponListener.onFail(errorMessage);
                    }
                });
    }
}
