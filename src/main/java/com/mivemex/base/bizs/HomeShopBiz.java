/*
 * Fetches hot goods through the inherited get, with an empty parameter map and the caller's
 * callback.
 */
package com.mivemex.base.bizs;

import com.mivemex.base.intf.MyCallBack;

import java.util.HashMap;

public class HomeShopBiz extends BaseBiz {

    public void getHot(MyCallBack callBack) {
        HashMap<String, String> pairs = new HashMap<>();
        get(INDEX_GET_HOT_GOODS, pairs,  callBack);
    }
}
