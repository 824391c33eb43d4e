/*
 * Contract for binding a third-party account, given its type code and open id.
 */
package com.aldero.shop.app.controller.common;

/**
 * 绑定三方登录的网络请求
 */

public interface BindThirdAccountMode {
    void requestBindThirdAccount(int type, String openId, IBindThirdAccountListener iBindThirdAccountListener);
}
