/*
 * Declares the product data requests: listings by category, module, tag, keyword and filtered
 * search, sorted queries, recommendations, details, reviews, brand lists, search history,
 * favourites and adding to the cart. Every method returns void and hands its outcome to the
 * listener passed as its last argument, so results arrive only through that callback. Filtered
 * search and sorted queries take an int page number for paging, while tag listings take a cursor
 * string instead.
 */
package com.aldero.shop.app.controller.goods.model;

import com.aldero.shop.app.controller.goods.interfaces.IGoodsBrandListener;
import com.aldero.shop.app.controller.goods.interfaces.IGoodsCommentListener;
import com.aldero.shop.app.controller.goods.interfaces.IGoodsDetailsListener;
import com.aldero.shop.app.controller.goods.interfaces.IGoodsListener;
import com.aldero.shop.app.controller.goods.interfaces.IHistoryKeyWordListener;
import com.aldero.shop.app.controller.my.interfaces.IAddShopCartListener;
import com.aldero.shop.app.controller.my.interfaces.ICollectListener;

/**
 * Eight of these methods take an IGoodsListener, which has only two success callbacks. A caller
 * that reuses one listener across several requests must track for itself which request each result
 * answers.
 */
public interface GoodsMode {
    /**
     * 根据分类id获取分类商品列表
     */
    void requestGoodsListByCategoryId(String categoryId, String condition, IGoodsListener ueRequestListener);

    /**
     * 获取热销商品列表
     */
    void requestGoodsListByModuleId(String moduleId, IGoodsListener ueRequestListener);

    /**
     * 根据关键字获取商品列表
     */
    void requestGoodsByKeyWord(String keyWord, IGoodsListener ueRequestListener);

    /**
     * 获取热门标签活动商品列表
     */
    void requestGoodsListByTagId(String tagId,String cursor, IGoodsListener ueRequestListener);

    /**
     * 搜索所有历史关键字
     */
    void requestSearchHistoryKeyWords(IHistoryKeyWordListener ueRequestListener);

    /**
     * 删除指定关键字
     */
    void requestDeleteSearchKeyWord(String keyWord, IHistoryKeyWordListener ueRequestListener);

    /**
     * 删除所有关键字
     */
    void requestDeleteAllSearchKeyword(IHistoryKeyWordListener ueRequestListener);

    /**
     * 搜索商品
     */
    void requestGoodsListBySearch(String search_code, String category_id, String brands, String sort,
                                  int page, String price_low, String price_max,
                                  IGoodsListener ueRequestListener);

    /**
     * 搜索品牌
     */
    void requestGoodsBrandList(String category_id, IGoodsBrandListener ueRequestListener);

    /**
     * 获取商品详情信息
     */
    void requestGoodsDetailsByTmmgId(String tmmg_id, IGoodsDetailsListener ueRequestListener);

    /**
     * 获取推荐商品信息
     */
    void requestGoodsByRecommendGoods(IGoodsListener ueRequestListener);

    /**
     * 获取关联推荐商品信息
     */
    void requestGoodsByRelatedGoods(String are_tag,IGoodsListener ueRequestListener);

    /**
     * 收藏指定商品
     */
    void requestAddCollectGoodsByTmmgId(String goodId, ICollectListener ueRequestListener);

    /**
     * 取消收藏指定商品
     */
    void requestCancelCollectGoods(String goodId, ICollectListener ueRequestListener);

    /**
     * 添加购物车
     */
    void requestAddShoppingCart(String tmgg_id,String product_code, int count, String owner_app_key, IAddShopCartListener ueRequestListener);


    /**
     * 获取指定商品评论信息
     */
    void requestGoodsCommentByTmmgId(String tmmg_id, IGoodsCommentListener ueRequestListener);

    /**
     * 排序查询
     */
    void requestGoodsListByOrder(String category_id, String tag_code, String brand, int page,IGoodsListener ueRequestListener);

}
