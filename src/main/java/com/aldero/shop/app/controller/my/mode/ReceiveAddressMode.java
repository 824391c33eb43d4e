package com.aldero.shop.app.controller.my.mode;

import com.aldero.shop.app.controller.my.interfaces.IAddressListener;
import com.mivemex.base.entity.ReceiveAddress;

/**
 * Receiving address requests. Add and edit take a whole ReceiveAddress, while delete takes only
 * its id as a primitive long, so that id cannot be null.
 */
public interface ReceiveAddressMode {

    /**
     * 编写新的收货地址
     * @param address
     * @param listener
     */
    void requestAddReceiveAddress(ReceiveAddress address, IAddressListener listener);

    /**
     * 获取所有的收获地址
     * @param listener
     */
    void requestAllReceiveAddress(IAddressListener listener);

    /**
     * 删除收货地址
     * @param addressId
     * @param listener
     */
    void requestDeleteReceiveAddress(long addressId, IAddressListener listener);

    /**
     * 编辑收货地址
     * @param address
     * @param listener
     */
    void requestEditReceiveAddress(ReceiveAddress address, IAddressListener listener);



}
