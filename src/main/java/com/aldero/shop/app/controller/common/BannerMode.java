/*
 * Contract for loading banners, either for one position or for all of them, with results sent to
 * IBannerListener.
 */
package com.aldero.shop.app.controller.common;

/**
 * banner 相关接口
 */
public interface BannerMode {
    void requestBannerByPosition(int position, IBannerListener iBannerListener);

    void requestAllBanner(IBannerListener iBannerListener);
}
