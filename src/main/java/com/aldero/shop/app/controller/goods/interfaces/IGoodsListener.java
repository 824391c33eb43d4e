/*
 * Callback for product lists, with separate success methods for listings and for search results,
 * and one failure method.
 */
package com.aldero.shop.app.controller.goods.interfaces;

import com.mivemex.base.entity.ShopItemGoods;

import java.util.List;

public interface IGoodsListener {
    //获取商品列表成功
    void onGetGoodSuccess(List<ShopItemGoods> arry);
    //失败
    void onFail(String message);
    //获取商品搜索列表成功
    void onSearchGoodsSuccess(List<ShopItemGoods> arry);
}
