package com.aldero.shop.app.controller.my.interfaces;

import com.mivemex.base.entity.CollectionGood;
import com.mivemex.base.entity.CollectionTopic;

import java.util.List;

/**
 * Receives the results of collection requests: lists of collected topics or goods, notice of
 * adding, cancelling one or cancelling several collected goods, or a failure message.
 */
public interface ICollectListener {

    void onFail(String msg);

    void onAllCollectTopic(List<CollectionTopic> topics);

    void onAllCollectGoods(List<CollectionGood> goods);

    void onAddCollectGoods();

    void onCancelCollectGoodsSuccess();

    void onCancelMultipleCollectGoodsSuccess();
}
