/*
 * Declares the requests for items redeemable with growth value or with KD, each reporting to one
 * IGrowthOrKDThatListener.
 */
package com.aldero.shop.app.controller.my.mode;

import com.aldero.shop.app.controller.my.interfaces.IGrowthOrKDThatListener;

public interface GrowthKdThatMode {

    /**
     * 获取符合成长值兑换的商品
     * @param listener
     */
    void requestAllGrowthThat(IGrowthOrKDThatListener listener);

    /**
     * 获取符合KD兑换的商品
     * @param listener
     */
    void requestAllKdThat(IGrowthOrKDThatListener listener);
}
