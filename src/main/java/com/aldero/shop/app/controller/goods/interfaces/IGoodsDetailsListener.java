/*
 * Callback that receives one GoodsDetail for a product, or a failure message.
 */
package com.aldero.shop.app.controller.goods.interfaces;

import com.mivemex.base.entity.GoodsDetail;

public interface IGoodsDetailsListener {
    //获取商品详情信息成功
    void onGetGoodsDetailsSuccess(GoodsDetail goodsDetail);
    //失败
    void onFail(String message);
}
