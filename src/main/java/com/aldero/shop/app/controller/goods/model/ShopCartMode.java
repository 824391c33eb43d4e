/*
 * Declares the cart requests: loading the whole cart, editing it from a list of EditShopCart
 * entries, and deleting items or clearing invalid ones by lists of cart ids. All of them report
 * through an IShopCartListener.
 */
package com.aldero.shop.app.controller.goods.model;

import com.aldero.shop.app.controller.goods.interfaces.IShopCartListener;
import com.mivemex.base.entity.EditShopCart;

import java.util.List;

public interface ShopCartMode {
    /**
     * 获取我的全部购物车数据
     */
    void requestGetMyAllShoppingCart(IShopCartListener ueRequestListener);

    /**
     * 编辑购物车
     */
    void requestEditShoppingCart(List<EditShopCart> editShopCartList, IShopCartListener ueRequestListener);

    /**
     * 删除购物车
     */
    void requestDelShoppingCart(List<String> shopCartIdsList, IShopCartListener ueRequestListener);

    /**
     * 清除所有无效商品
     */
    void requestClearInEffectiveShopCart(List<String> shopCartIdsList, IShopCartListener ueRequestListener);

}
