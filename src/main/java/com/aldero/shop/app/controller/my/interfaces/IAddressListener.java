package com.aldero.shop.app.controller.my.interfaces;

import com.mivemex.base.entity.ReceiveAddress;

import java.util.List;

/**
 * Receives the outcomes of address requests: the list of delivery addresses, notice of an update,
 * or a failure message.
 */
public interface IAddressListener {

    void getReceiveAddress(List<ReceiveAddress> addresses);

    void updateReceiveAddress();

    void onFail(String msg);

}
