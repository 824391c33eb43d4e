/*
 * Callback that receives one GoodsEvaluate holding a product's reviews, or a failure message.
 */
package com.aldero.shop.app.controller.goods.interfaces;

import com.mivemex.base.entity.GoodsEvaluate;

public interface IGoodsCommentListener {
    //获取商品评价列表成功
    void onGoodsCommentSuccess(GoodsEvaluate goodsEvaluate);
    //失败
    void onFail(String message);
}
