/*
 * Callback that receives a single boolean flag named isAllSelect.
 */
package com.aldero.shop.app.adapters.my;

/**
 * 收藏商品选中监听
 */
public interface ICollectionSelectListener {
    void onAllSelectListener(boolean isAllSelect);
}
