/*
 * Callback for search keyword history: it receives the stored keywords, confirms single or bulk
 * deletion, or reports failure.
 */
package com.aldero.shop.app.controller.goods.interfaces;

import com.mivemex.base.entity.HistoryKeyWord;

import java.util.List;

public interface IHistoryKeyWordListener {
    //获取搜索关键字历史列表成功
    void onAllSearchKeyWord(List<HistoryKeyWord> arry);
    //失败
    void onFail(String message);
    //删除单个关键字成功
    void onDeleteSuccess();
    //全部删除
    void onAllDeleteSuccess();
}
