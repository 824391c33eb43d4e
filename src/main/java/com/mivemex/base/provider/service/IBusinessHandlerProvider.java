/*
 * ARouter service contract that handles a business action chosen by an integer type.
 */
package com.mivemex.base.provider.service;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IBusinessHandlerProvider extends IProvider {

    void handle(int type);
}
