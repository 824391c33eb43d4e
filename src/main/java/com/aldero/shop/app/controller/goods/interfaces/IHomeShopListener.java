/*
 * Callback for the home page, with one success method per section: headlines, top categories,
 * recommendations, featured tags, activities, real-time hot goods and the unread message count.
 */
package com.aldero.shop.app.controller.goods.interfaces;

import com.mivemex.base.entity.ActivityGoodsClassify;
import com.mivemex.base.entity.GoodsClassify;
import com.mivemex.base.entity.NewsActTitle;
import com.mivemex.base.entity.RealTimeActivity;
import com.mivemex.base.entity.RecommendAct;
import com.mivemex.base.entity.SpecialActTitle;
import com.mivemex.base.entity.UnReadCountBean;

import java.util.List;

/**
 * Every section shares one onFail(String), so an implementation that handles several home requests
 * gets only the message to tell which one failed.
 */
public interface IHomeShopListener {
    //获取新闻标题成功
    void onGetHeadLine(List<NewsActTitle> arry);

    //失败
    void onFail(String message);

    //获取首层商品列表
    void onGetGoodsTypeList(List<GoodsClassify> data);

    //获取单个商品分类数据
    void onGetGoodsTypeListByCategoryId(GoodsClassify data);

    //获取猜你喜欢商品
    void onGetRecommendedToYou(RecommendAct data);

    //获取猜你喜欢商品
    void onGetRecommendedToYou2(RecommendAct data);

    // 获取 热门标签
    void onGetFeaturedTags(List<SpecialActTitle> data);

    //精彩活动
    void onGetActivityList(List<ActivityGoodsClassify> data);

    //实时爆款
    void onGetRealTimeGoodsList(RealTimeActivity data);

    //获取消息未读数量
    void onUnreadCount(UnReadCountBean unReadCountBean);
}
