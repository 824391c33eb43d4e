/*
 * Sends the account requests of the "my" section to the server through OkGo and reports each
 * outcome to a listener passed in with the call. Every method builds one GET or POST on a Urls
 * endpoint, tags it with this instance and hands the held Activity to a DialogCallback. That
 * callback's onSuccess and onError forward to the listener. The only state kept between calls is
 * that Activity, plus the fetch of the current user writing its result into Configs.INSTANCE, so
 * the methods can be called in any order.
 */
package com.aldero.shop.app.controller.my.impl;

import android.app.Activity;
import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.aldero.shop.app.controller.my.interfaces.IGrowthTrackListener;
import com.aldero.shop.app.controller.my.interfaces.IMoneyListener;
import com.aldero.shop.app.controller.my.interfaces.IPhoneValidationCodeListener;
import com.aldero.shop.app.controller.my.interfaces.IUserListener;
import com.aldero.shop.app.controller.my.mode.UserMode;
import com.aldero.shop.app.http.callback.DialogCallback;
import com.aldero.shop.app.http.mode.LzyResponse;
import com.lzy.okgo.OkGo;
import com.mivemex.base.api.Configs;
import com.mivemex.base.api.config.Urls;
import com.mivemex.base.entity.GrowthTrackInfo;
import com.mivemex.base.entity.UpdateUserInfo;
import com.mivemex.base.entity.UserInfo;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class UserModeImpl implements UserMode {

    /**
     * Sent as the "way" parameter of withdraw and recharge requests to pick the payment channel;
     * the field is public and not final, so whatever value it holds at call time is what the
     * caller passes.
     */
    public static int MONEY_TYPE_WECHAT = 0;
    public static int MONEY_TYPE_ALIPAY = 1;

    /**
     * Given to every DialogCallback this class creates, so each request is bound to the screen
     * that built this instance.
     */
    private Activity mActivity;

    public UserModeImpl(Activity mActivity) {
        this.mActivity = mActivity;
    }

    @Override
    public void requestGetUserInfo(IUserListener iUserListener) {
        // The tag lets OkGo cancel all requests from this instance together by passing the same
        // object as the tag.
        OkGo.<LzyResponse<UserInfo>>get(Urls.PERSON_GET_USER_INFO)
                .tag(this)
                .execute(new DialogCallback<LzyResponse<UserInfo>>(mActivity) {
                    @Override
                    protected void onSuccess(LzyResponse<UserInfo> response) {
                        UserInfo data = response.getData();
                        LogUtils.d("onSuccess: "+ data);
                        // A null payload is neither cached nor reported, so in that case the
                        // listener receives neither onGetUserInfoSuccess nor onFail.
                        if (data != null) {
                            // Caching here keeps Configs.INSTANCE in step with the latest fetch of
                            // the signed-in user's profile.
                            Configs.INSTANCE.setUserInfo(data);
                            iUserListener.onGetUserInfoSuccess(data);
                        }
                    }

                    @Override
                    protected void onError(String msg) {
                        iUserListener.onFail(msg);
                    }
                });
    }

    @Override
    public void requestGetUserInfoByUid(String uid, IUserListener iUserListener) {
        OkGo.<LzyResponse<UserInfo>>get(Urls.PERSON_GET_USER_INFO)
                .tag(this)
                .params("userId",uid)
                .execute(new DialogCallback<LzyResponse<UserInfo>>(mActivity) {
                    @Override
                    protected void onSuccess(LzyResponse<UserInfo> response) {
                        LogUtils.d("onSuccess: "+ response.getData());
                        // Unlike the no-argument fetch, the data is passed on even when null, so
                        // listeners must handle a null UserInfo.
                        iUserListener.onGetUserInfoSuccess(response.getData());
                    }

                    @Override
                    protected void onError(String msg) {
                        iUserListener.onFail(msg);
                    }
                });
    }

    @Override
    public void requestUpdateUserInfo(UpdateUserInfo updateUserInfo, IUserListener iUserListener) {
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("name", updateUserInfo.getName());
        stringMap.put("head", updateUserInfo.getHead());
        // Sex is the only field that is not already a String; a null sex becomes "" so that the
        // loop below drops it like any other unset field.
        stringMap.put("sex", updateUserInfo.getSex() == null ? "" : updateUserInfo.getSex().toString());
        stringMap.put("birthday", updateUserInfo.getBirthday());
        stringMap.put("constellation", updateUserInfo.getConstellation());
        stringMap.put("bio", updateUserInfo.getBio());
        stringMap.put("lat", updateUserInfo.getLat());
        stringMap.put("lng", updateUserInfo.getLng());
        stringMap.put("city", updateUserInfo.getCity());
        stringMap.put("area", updateUserInfo.getArea());
        stringMap.put("address", updateUserInfo.getAddress());

        // Only send the fields that were actually filled in
        Iterator<Map.Entry<String, String>> iterator = stringMap.entrySet().iterator();
        // Removal goes through the iterator because removing from the map directly while iterating
        // its entry set would throw ConcurrentModificationException. TextUtils.isEmpty drops both
        // null and "" values. For example, if only name "Ann" and city "Oslo" are set, the POST
        // carries just those two parameters.
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            if (TextUtils.isEmpty(entry.getValue())){
                iterator.remove();
            }
        }

        OkGo.<LzyResponse<String>>post(Urls.PERSON_POST_UPDATE_PROFILE)
                .tag(this)
                .params(stringMap)
                .execute(new DialogCallback<LzyResponse<String>>(mActivity) {
                    @Override
                    protected void onSuccess(LzyResponse<String> response) {
                        LogUtils.d("onSuccess: "+ response.getData());
                        // Profile, pay password and phone changes all report through
                        // onUpdateUserInfoSuccess, so a listener cannot tell which of them
                        // finished from the callback alone.
                        iUserListener.onUpdateUserInfoSuccess();
                    }

                    @Override
                    protected void onError(String msg) {
                        iUserListener.onFail(msg);
                    }
                });
    }

    @Override
    public void requestUpdatePassword(String code, String payPwd, IUserListener iUserListener) {
        OkGo.<LzyResponse<String>>post(Urls.PERSON_POST_SET_PAY_PWD)
                .tag(this)
                .params("code", code)
                .params("password", payPwd)
                .execute(new DialogCallback<LzyResponse<String>>(mActivity) {
                    @Override
                    protected void onSuccess(LzyResponse<String> response) {
                        LogUtils.d("onSuccess: "+ response.getData());
                        iUserListener.onUpdateUserInfoSuccess();
                    }

                    @Override
                    protected void onError(String msg) {
                        iUserListener.onFail(msg);
                    }
                });
    }

    @Override
    public void requestChangePasswordByOldPwd(String oldPwd, String newPwd, IUserListener iUserListener) {
        // This endpoint is shared with requestChangePasswordByPhone; "type" picks the check: "1"
        // verifies the old password and "0" verifies the phone and code.
        OkGo.<LzyResponse<String>>post(Urls.PERSON_POST_UPDATE_PAY_PWD)
                .tag(this)
                .params("type", "1")
                .params("oldPwd", oldPwd)
                .params("newPwd", newPwd)
                .execute(new DialogCallback<LzyResponse<String>>(mActivity) {
                    @Override
                    protected void onSuccess(LzyResponse<String> response) {
                        LogUtils.d("onSuccess: "+ response.getData());
                        iUserListener.onUpdateUserInfoSuccess();
                    }

                    @Override
                    protected void onError(String msg) {
                        iUserListener.onFail(msg);
                    }
                });
    }

    @Override
    public void requestChangePasswordByPhone(String phone, String code, String newPwd, IUserListener iUserListener) {
        // Sends type "0", so the server checks phone and code rather than an old password.
        OkGo.<LzyResponse<String>>post(Urls.PERSON_POST_UPDATE_PAY_PWD)
                .tag(this)
                .params("type", "0")
                .params("phone", phone)
                .params("code", code)
                .params("newPwd", newPwd)
                .execute(new DialogCallback<LzyResponse<String>>(mActivity) {
                    @Override
                    protected void onSuccess(LzyResponse<String> response) {
                        LogUtils.d("onSuccess: "+ response.getData());
                        iUserListener.onUpdateUserInfoSuccess();
                    }

                    @Override
                    protected void onError(String msg) {
                        iUserListener.onFail(msg);
                    }
                });
    }

    @Override
    public void requestChangePhoneNumber(String newPhone, String newCode, IUserListener iUserListener) {
        // Only the new phone and its code are sent; nothing in this request proves ownership of
        // the old number.
        OkGo.<LzyResponse<String>>post(Urls.USER_POST_CHANGE_PHONE)
                .tag(this)
                .params("newCode", newCode)
                .params("newPhone", newPhone)
                .execute(new DialogCallback<LzyResponse<String>>(mActivity) {
                    @Override
                    protected void onSuccess(LzyResponse<String> response) {
                        LogUtils.d("onSuccess: "+ response.getData());
                        iUserListener.onUpdateUserInfoSuccess();
                    }

                    @Override
                    protected void onError(String msg) {
                        iUserListener.onFail(msg);
                    }
                });
    }

    @Override
    public void requestGrowthTrack(IGrowthTrackListener iGrowthTrackListener) {
        // The list is forwarded as received, with no null check.
        OkGo.<LzyResponse<List<GrowthTrackInfo>>>get(Urls.PERSON_GET_MY_GROWTH_TRAJECTORY)
                .tag(this)
                .execute(new DialogCallback<LzyResponse<List<GrowthTrackInfo>>>(mActivity) {
                    @Override
                    protected void onSuccess(LzyResponse<List<GrowthTrackInfo>> response) {
                        LogUtils.d("onSuccess: "+ response.getData());
                        iGrowthTrackListener.onAllGrowthTracks(response.getData());
                    }

                    @Override
                    protected void onError(String msg) {
                        iGrowthTrackListener.onFail(msg);
                    }
                });
    }

    @Override
    public void requestWithDrawMoney(int type, int money, IMoneyListener iMoneyListener) {
        OkGo.<LzyResponse<String>>post(Urls.PERSON_POST_WITHDRAW_MONEY)
                .tag(this)
                .params("way", type)
                .params("money", money)
                .execute(new DialogCallback<LzyResponse<String>>(mActivity) {
                    @Override
                    protected void onSuccess(LzyResponse<String> response) {
                        LogUtils.d("onSuccess: "+ response.getData());
                        iMoneyListener.onMoneySuccess(response.getData());
                    }

                    @Override
                    protected void onError(String msg) {
                        iMoneyListener.onMoneyFail(msg);
                    }
                });
    }

    @Override
    public void requestRechargeMoney(int type, int money, IMoneyListener iMoneyListener) {
        OkGo.<LzyResponse<String>>post(Urls.PERSON_POST_RECHARGE_MONEY)
                .tag(this)
                .params("way", type)
                .params("money", money)
                .execute(new DialogCallback<LzyResponse<String>>(mActivity) {
                    @Override
                    protected void onSuccess(LzyResponse<String> response) {
                        LogUtils.d("onSuccess: "+ response.getData());
                        iMoneyListener.onMoneySuccess(response.getData());
                    }

                    @Override
                    protected void onError(String msg) {
                        iMoneyListener.onMoneyFail(msg);
                    }
                });
    }

    @Override
    public void requestValidationPhone(String phone, String code, IPhoneValidationCodeListener iPhoneValidationCodeListener) {
        OkGo.<LzyResponse<String>>post(Urls.USER_POST_VALIDATION_PHONE)
                .tag(this)
                .params("code", code)
                .params("phone", phone)
                .execute(new DialogCallback<LzyResponse<String>>(mActivity) {
                    // The response body is ignored; only the fact that the call succeeded is
                    // reported.
                    @Override
                    protected void onSuccess(LzyResponse<String> response) {
                        iPhoneValidationCodeListener.onValidationSuccess();
                    }

                    @Override
                    protected void onError(String msg) {
                        iPhoneValidationCodeListener.onValidationFail(msg);
                    }
                });
    }

}
