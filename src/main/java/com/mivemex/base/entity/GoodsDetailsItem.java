/*
 * Models one row of a multi-type goods details list: the type code picks which payload the row
 * carries, such as goods detail, services, evaluation or recommended goods. Rows sort by type code
 * in descending order, so a sorted list puts the type with the highest code first.
 */
package com.mivemex.base.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class GoodsDetailsItem implements MultiItemEntity, Comparable<GoodsDetailsItem> {


    /**
     * 推语库 实时更新
     */
    public static final int GOODS_DETAILS_ITEM_VIEW_NEWS = 0x0096;
    /**
     * 推荐商品
     */
    public static final int GOODS_DETAILS_ITEM_VIEW_RECOMMEND = 0x0094;
    /**
     * 商品评价
     */
    public static final int GOODS_DETAILS_ITEM_VIEW_EVALUATE = 0x0097;

    /**
     * 品质保障
     */
    public static final int GOODS_DETAILS_ITEM_VIEW_SERVICE_MSG = 0x0098;
    /**
     * 商品详情
     */
    public static final int GOODS_DETAILS_ITEM_VIEW_GOODS = 0x0099;


    /**
     * Fixed by the constructor and returned by getItemType; there is no setter, so a row keeps its
     * type for life.
     */
    private int type;

    private GoodsDetail goodsDetail;
    private List<GoodsProvideService> goodsServices;
    private GoodsEvaluate evaluate;

    private List<ShopItemGoods> recommendGoods;

    public GoodsDetailsItem(int type) {
        this.type = type;
    }

    /**
     * Returns the constructor's code, which the list adapter uses to choose the row layout.
     */
    @Override
    public int getItemType() {
        return type;
    }

    public void setGoodsDetail(GoodsDetail goodsDetail) {
        this.goodsDetail = goodsDetail;
    }

    public GoodsDetail getGoodsDetail() {
        return goodsDetail;
    }

    public List<GoodsProvideService> getGoodsServices() {
        return goodsServices;
    }

    public void setGoodsServices(List<GoodsProvideService> goodsServices) {
        this.goodsServices = goodsServices;
    }

    public List<ShopItemGoods> getRecommendGoods() {
        return recommendGoods;
    }

    public void setRecommendGoods(List<ShopItemGoods> recommendGoods) {
        this.recommendGoods = recommendGoods;
    }

    public GoodsEvaluate getEvaluate() {
        return evaluate;
    }

    public void setEvaluate(GoodsEvaluate evaluate) {
        this.evaluate = evaluate;
    }

    @Override
    public int compareTo(GoodsDetailsItem o) {
        // Subtracts this row's type from the other's, giving descending order. For example, GOODS
        // (153) against RECOMMEND (148) gives 148 - 153 = -5, so the goods row sorts first. The
        // constants are small, so the subtraction cannot overflow.
        return o.getItemType() - type;
    }

    @Override
    public String toString() {
        return "GoodsDetailsItem{" +
                "type=" + type +
                ", goodsDetail=" + goodsDetail +
                ", goodsServices=" + goodsServices +
                ", evaluate=" + evaluate +
                ", recommendGoods=" + recommendGoods +
                '}';
    }
}
