/*
 * Home list row built locally by one of two constructors, each of which fills only its own payload
 * field.
 */
package com.aldero.shop.app.bean;

import java.util.List;

/** 首页行：type 8 轮播行，7 商品行（location 为组内序号） */
public class ShopGroup {
    private int type;
    private List<ClassifyTitle> banner;
    private ClassifyGoods classifyGoods;
    private int location;

    /**
     * Carousel row: classifyGoods stays null and location stays 0.
     */
    public ShopGroup(List<ClassifyTitle> banner, int type) {
        this.banner = banner;
        this.type = type;
    }

    /**
     * Goods row: banner stays null. type is passed in, so the caller must keep it consistent with
     * the constructor it uses.
     */
    public ShopGroup(ClassifyGoods classifyGoods, int type, int location) {
        this.classifyGoods = classifyGoods;
        this.type = type;
        this.location = location;
    }

    public int getType() {
        return type;
    }

    public List<ClassifyTitle> getBanner() {
        return banner;
    }

    public ClassifyGoods getClassifyGoods() {
        return classifyGoods;
    }

    public int getLocation() {
        return location;
    }
}
