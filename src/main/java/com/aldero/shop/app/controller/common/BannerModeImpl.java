/*
 * Loads banner lists from the banner endpoint with OkGo and passes the outcome to an
 * IBannerListener. Both methods send a GET tagged with the activity, through a DialogCallback
 * built on that activity. They differ only in whether a position query parameter is added. On
 * success the listener gets the response's data list, and on error it gets the message string.
 */
package com.aldero.shop.app.controller.common;

import android.app.Activity;

import com.aldero.shop.app.http.callback.DialogCallback;
import com.aldero.shop.app.http.mode.LzyResponse;
import com.lzy.okgo.OkGo;
import com.mivemex.base.api.config.Urls;
import com.mivemex.base.entity.MyBanner;

import java.util.List;

/**
 * banner相关接口实现类
 */
public class BannerModeImpl implements BannerMode{
    /**
     * Position values a caller can pass to requestBannerByPosition; this class does not read them
     * itself.
     */
    public static final int BANNER_SHOP_FIRST = 0;
    public static final int BANNER_SHOP_FEATURE = 1;
    public static final int BANNER_SHOP_RECOMMEND = 2;
    public static final int BANNER_SHOP_NEW_GOODS = 3;
    public static final int BANNER_SHOP_SECOND = 4;
    /**
     * Serves as the request tag and as the host for each DialogCallback.
     */
    public Activity mActivity;

    public BannerModeImpl(Activity activity) {
        mActivity = activity;
    }

    @Override
    public void requestBannerByPosition(int position, IBannerListener iBannerListener) {
        // The position goes out as the query parameter position, so BANNER_SHOP_RECOMMEND sends
        // position=2.
        OkGo.<LzyResponse<List<MyBanner>>>get(Urls.SYSTEM_GET_SYSTEM_BANNER)
                .tag(mActivity)
                .params("position",position)
                .execute(new DialogCallback<LzyResponse<List<MyBanner>>>(mActivity) {
                    @Override
                    protected void onError(String message) {
                        iBannerListener.onFail(message);
                    }

                    @Override
                    protected void onSuccess(LzyResponse<List<MyBanner>> listLzyResponse) {
                        iBannerListener.onBannerSuccess(listLzyResponse.getData());
                    }
                });
    }

    @Override
    public void requestAllBanner(IBannerListener iBannerListener) {
        // The same GET as requestBannerByPosition, without the position parameter.
        OkGo.<LzyResponse<List<MyBanner>>>get(Urls.SYSTEM_GET_SYSTEM_BANNER)
                .tag(mActivity)
                .execute(new DialogCallback<LzyResponse<List<MyBanner>>>(mActivity) {
                    @Override
                    protected void onSuccess(LzyResponse<List<MyBanner>> listLzyResponse) {
                        iBannerListener.onBannerSuccess(listLzyResponse.getData());
                    }

                    @Override
                    protected void onError(String message) {
                        iBannerListener.onFail(message);
                    }
                });
    }
}
