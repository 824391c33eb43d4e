/*
 * Callbacks for taps in the shop page's sections, each passing the tapped row's position and its
 * item.
 */
package com.aldero.shop.app.adapters.shop;

import com.mivemex.base.entity.ActivityGoodsClassify;
import com.mivemex.base.entity.GoodsClassify;
import com.mivemex.base.entity.MyBanner;
import com.mivemex.base.entity.NewsActTitle;
import com.mivemex.base.entity.ShopItemGoods;
import com.mivemex.base.entity.SpecialActTitle;

/**
 * Each method pairs with one section's entity type: banners, menu classifies, activities,
 * real-time goods, recommended goods, news titles and special labels.
 */
public interface IShopItemListener {
    void onItemBannerActClick(int position, MyBanner item);
    void onItemMenuClickListener(int position, GoodsClassify item);
    void onItemActivityClick(int position, ActivityGoodsClassify item);
    void onItemRealTimeGoodsClick(int position, ShopItemGoods item);
    void onItemRecommendGoodsClickListener(int position,ShopItemGoods item);
    void onItemBannerNewsTitleClick(int position, NewsActTitle item);
    void onSpecialLabelClick(int position, SpecialActTitle item);
}
