/*
 * Callbacks for loading my goods evaluations: a failure message, or the whole MyGoodsEvaluate
 * list.
 */
package com.aldero.shop.app.controller.order;

import com.mivemex.base.entity.MyGoodsEvaluate;

import java.util.List;

public interface IEvaluateListener {


    void onFail(String msg);
    void onGetAllMyEvaluateSuccess(List<MyGoodsEvaluate> list);

}
