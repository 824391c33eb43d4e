package com.aldero.shop.app.controller.my.mode;

import com.aldero.shop.app.controller.my.interfaces.ICollectListener;

import java.util.List;

/**
 * Requests for the user's collected goods and topics. Every result comes back through the given
 * listener, and paging values are passed as strings. Goods and topics each have two cancel paths:
 * one takes a list of ids, the other a single id.
 */
public interface CollectMode {


    /**
     * 获取所有我的收藏的商品
     * @param pageNum
     * @param size
     * @param listener
     */
    void requestAllCollectGoods(String pageNum, String size, ICollectListener listener);

    /**
     * 添加收藏商品
     * @param sgId
     * @param listener
     */
    void requestAddCollectGoods(Long sgId, ICollectListener listener);


    /**
     * 取消收藏商品,跟收藏商品管理有关
     * @param list
     * @param listener
     */
    void requestCancelCollectGoods(List<Long> list, ICollectListener listener) ;

    /**
     * 取消商品收藏,跟商品有关
     * @param sgId
     * @param listener
     */
    void requestCancelCollectGoodsByDelete(Long sgId, ICollectListener listener);


    /**
     * 获取我的所有话题
     * @param pageNum
     * @param size
     * @param listener
     */
    void requestAllCollectTopics(String pageNum, String size, ICollectListener listener);

    /**
     * 取消收藏话题,跟收藏话题管理有关
     * @param list
     * @param listener
     */
    void requestCancelCollectTopics(List<Long> list, ICollectListener listener) ;

    /**
     * 取消收藏话题,跟话题有关
     * @param topicId
     * @param listener
     */
    void requestCancelCollectTopicsByDelete(Long topicId, ICollectListener listener);

}
