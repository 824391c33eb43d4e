/*
 * Callback that returns brand names as strings, or a failure message.
 */
package com.aldero.shop.app.controller.goods.interfaces;

import java.util.List;

public interface IGoodsBrandListener {
    void onGoodsBrandSuccess(List<String> brandList);

    void onFail(String msg);
}
