/*
 * Receives the result of adding a product to the shopping cart: success, or a failure message.
 */
package com.aldero.shop.app.controller.my.interfaces;

public interface IAddShopCartListener {

    void onFail(String msg);

    void onAddShoppingCartSuccess();
}
