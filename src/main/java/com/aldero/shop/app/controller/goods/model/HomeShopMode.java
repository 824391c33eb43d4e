/*
 * Declares the home page requests: headlines, first-level and full category lists, a single
 * category, recommended modules, featured tags, activities, real-time hot goods and the unread
 * message count. Most results reach an IHomeShopListener; the full category list goes to
 * IAllClassifyListener and getHot to a MyCallBack. requestGetRecommendedToYou is overloaded with a
 * boolean isRequestNum flag.
 */
package com.aldero.shop.app.controller.goods.model;

import com.aldero.shop.app.controller.goods.interfaces.IAllClassifyListener;
import com.aldero.shop.app.controller.goods.interfaces.IHomeShopListener;
import com.mivemex.base.intf.MyCallBack;

public interface HomeShopMode {
    /**
     * 获取首页头部标题（新闻）
     */
    void requestGetHeadLine(IHomeShopListener ueRequestListener);

    /**
     * 获取首层分类
     */
    void requestGetFirstGoodsTypeList(IHomeShopListener ueRequestListener);

    /**
     * 获取全部分类
     */
    void requestGetAllGoodsTypeList(IAllClassifyListener ueRequestListener);

    /**
     * The only method here that reports through a MyCallBack rather than a listener from this
     * package.
     */
    void getHot(MyCallBack mCallback);
    /**
     * 获取商品某个分类
     */
    void requestGetGoodsTypeListByCategoryId(String categoryId, String condition, IHomeShopListener ueRequestListener);

    /**
     * 获取首页模块
     */
    void requestGetRecommendedToYou(IHomeShopListener ueRequestListener);

    /**
     * 获取首页模块
     */
    void requestGetRecommendedToYou(IHomeShopListener ueRequestListener, boolean isRequestNum);

    /**
     * 获取首页热门标签模块
     */
    void requestGetFeaturedTags(IHomeShopListener ueRequestListener);

    /**
     * 获取精彩活动
     */
    void requestGetActivityList(IHomeShopListener ueRequestListener);

    /**
     * 获取实时爆款
     */
    void requestRealTimeGoods(IHomeShopListener ueRequestListener);

    /**
     * 获取消息未读数量
     */
    void getUnreadCount( IHomeShopListener ueRequestListener);

}
