/*
 * Callback for a banner request: the banner list on success, a message on failure.
 */
package com.aldero.shop.app.controller.common;

import com.mivemex.base.entity.MyBanner;

import java.util.List;

/**
 * 获取Banner请求结果回调
 */
public interface IBannerListener {
    void onBannerSuccess(List<MyBanner> banners);

    void onFail(String message);
}
