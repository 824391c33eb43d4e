/*
 * Pairs a goods category with its goods list. Sorting a list of these orders the groups by the
 * category's getTop value, from lowest to highest.
 */
package com.mivemex.base.entity;

import java.util.List;

public class OptionalGoods implements Comparable<OptionalGoods> {

    private GoodCategoryClassify homeClassify;
    private List<ShopItemGoods> goods;

    public OptionalGoods(GoodCategoryClassify homeClassify, List<ShopItemGoods> goods) {
        this.homeClassify = homeClassify;
        this.goods = goods;
    }

    /**
     * getTitle and setTitle read and write homeClassify, the category object itself.
     */
    public GoodCategoryClassify getTitle() {
        return homeClassify;
    }

    public void setTitle(GoodCategoryClassify homeClassify) {
        this.homeClassify = homeClassify;
    }

    public List<ShopItemGoods> getGoods() {
        return goods;
    }

    public void setGoods(List<ShopItemGoods> goods) {
        this.goods = goods;
    }

    @Override
    public int compareTo(OptionalGoods another) {
        // Sorts ascending by getTop; for example, top 1 against top 3 gives -2, so 1 comes first.
        // Both groups need a non-null homeClassify.
        return getTitle().getTop() - another.getTitle().getTop();
    }
}
