package com.aldero.shop.app.controller.my.mode;

import com.aldero.shop.app.controller.my.interfaces.IWalletListener;

/**
 * Balance and KD detail are paged by an int page number and a time range.
 */
public interface WalletMode {

    /**
     * 获取用户的余额和KD明细
     * @param pageNum
     * @param startTime
     * @param endTime
     * @param listener
     */
    void requestWalletBalanceAndKdDetail(int pageNum, String startTime, String endTime, IWalletListener listener);

}
