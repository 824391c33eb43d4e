package com.aldero.shop.app.controller.my.interfaces;

import com.mivemex.base.entity.WalletDetail;

import java.util.List;

/**
 * Callback for WalletModeImpl, which delivers the wallet history list as received, or the error
 * message.
 */
public interface IWalletListener {

    void onFail(String msg);

    void onAllWalletDetail(List<WalletDetail> walletDetails);

}
