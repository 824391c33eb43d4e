package com.mivemex.base.intf;

import com.mivemex.base.bizs.ResponseBean;

/**
 * Result of a BaseBiz request, delivered on the main thread.
 */
public interface MyCallBack {
    void onSuccess(ResponseBean response);

    void onFail(String msg);
}
