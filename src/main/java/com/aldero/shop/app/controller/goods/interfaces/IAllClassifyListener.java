/*
 * Callback contract that delivers the full category list on success, or a failure message.
 */
package com.aldero.shop.app.controller.goods.interfaces;

import com.mivemex.base.entity.GoodsClassify;

import java.util.List;

public interface IAllClassifyListener {
   void OnAllClassifyListener(List<GoodsClassify> allCategoryList);

    void onFail(String msg);
}
