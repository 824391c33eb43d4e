package com.aldero.shop.app.controller.my.mode;

import com.aldero.shop.app.controller.my.interfaces.IGrowthTrackListener;
import com.aldero.shop.app.controller.my.interfaces.IMoneyListener;
import com.aldero.shop.app.controller.my.interfaces.IPhoneValidationCodeListener;
import com.aldero.shop.app.controller.my.interfaces.IUserListener;
import com.mivemex.base.entity.UpdateUserInfo;

/**
 * User account requests. Passwords have three entry points: requestUpdatePassword and
 * requestChangePasswordByOldPwd both take the old and new password, and
 * requestChangePasswordByPhone takes a verification code instead. The phone code request reports
 * to its own listener type. Recharge and withdraw take the channel type and amount as ints and
 * report to IMoneyListener. Growth track reports to IGrowthTrackListener, and the rest report to
 * IUserListener.
 */
public interface UserMode {

    /**
     * 根据自身的token换取服务器用户的信息
     * @param listener
     */
    void requestGetUserInfo(IUserListener listener);

    /**
     * 根据用户id获取用户的信息
     * @param uid
     * @param listener
     */
    void requestGetUserInfoByUid(String uid, IUserListener listener);

    /**
     * 更新用户信息
     * @param info
     * @param listener
     */
    void requestUpdateUserInfo(UpdateUserInfo info, IUserListener listener);

    /**
     * 获取手机号验证码
     * @param phone
     * @param areaCode
     * @param listener
     */
    void requestValidationPhone(String phone, String areaCode, IPhoneValidationCodeListener listener);

    /**
     * 更改手机号
     * @param phone
     * @param validationCode
     * @param listener
     */
    void requestChangePhoneNumber(String phone, String validationCode, IUserListener listener);


    /**
     * 更新密码
     * @param oldPassword
     * @param newPassword
     * @param listener
     */
    void requestUpdatePassword(String oldPassword, String newPassword, IUserListener listener) ;

    /**
     * 修改密码
     * @param oldPassword
     * @param newPassword
     * @param listener
     */
    void requestChangePasswordByOldPwd(String oldPassword, String newPassword, IUserListener listener);

    /**
     * 修改密码
     * @param phone
     * @param validationCode
     * @param newPassword
     * @param listener
     */
    void requestChangePasswordByPhone(String phone, String validationCode, String newPassword, IUserListener listener) ;

    /**
     * 获取成长之路
     * @param listener
     */
    void requestGrowthTrack(IGrowthTrackListener listener);

    /**
     * 充值
     * @param channelType
     * @param amount
     * @param listener
     */
    void requestRechargeMoney(int channelType, int amount, IMoneyListener listener);

    /**
     * 提现
     * @param channelType
     * @param amount
     * @param listener
     */
    void requestWithDrawMoney(int channelType, int amount, IMoneyListener listener);

}
