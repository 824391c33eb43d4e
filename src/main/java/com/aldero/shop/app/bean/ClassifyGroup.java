/*
 * Pairs a group's banner titles with its goods; either list is null if never set.
 */
package com.aldero.shop.app.bean;

import java.util.List;

/** 首页分组：轮播与商品 */
public class ClassifyGroup {
    private List<ClassifyTitle> banner;
    private List<ClassifyGoods> goods;

    public List<ClassifyTitle> getBanner() {
        return banner;
    }

    public List<ClassifyGoods> getGoods() {
        return goods;
    }
}
