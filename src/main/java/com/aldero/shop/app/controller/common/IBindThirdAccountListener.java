/*
 * Callback for a third-party binding request: success carries no data, failure carries a message.
 */
package com.aldero.shop.app.controller.common;

/**
 * 绑定第三方操作的接口
 */

public interface IBindThirdAccountListener {
    void onBindThirdSuccess();

    void onBindFail(String msg);

}
