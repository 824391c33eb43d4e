/*
 * Callback for cart operations: loading, editing, clearing invalid items and deleting each have a
 * success method, and all share one failure method.
 */
package com.aldero.shop.app.controller.goods.interfaces;

import com.mivemex.base.entity.ShopCartAllInfo;

public interface IShopCartListener {
    //获取购物车全部数据成功
    void onGetAllShopCartSuccess(ShopCartAllInfo arry);
    //编辑购物车成功
    void onEditShopCartSuccess();

    //清除无效商品成功
    void onClearShopCartInEffective();

    //删除购物车商品
    void deleteShopCartGoods();

    //失败
    void onFail(String message);

}
