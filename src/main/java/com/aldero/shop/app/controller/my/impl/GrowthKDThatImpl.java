/*
 * Fetches two lists of GrowthKdThat records from the server, one from the system growth endpoint
 * and one from the system currency endpoint. Each request is an asynchronous OkGo GET tagged with
 * this instance and handled by a DialogCallback built on the stored Activity. The returned list is
 * logged and handed to the listener, while failures go to onFail with their message.
 */
package com.aldero.shop.app.controller.my.impl;

import android.app.Activity;

import com.blankj.utilcode.util.LogUtils;
import com.aldero.shop.app.controller.my.interfaces.IGrowthOrKDThatListener;
import com.aldero.shop.app.controller.my.mode.GrowthKdThatMode;
import com.aldero.shop.app.http.callback.DialogCallback;
import com.aldero.shop.app.http.mode.LzyResponse;
import com.lzy.okgo.OkGo;
import com.mivemex.base.api.config.Urls;
import com.mivemex.base.entity.GrowthKdThat;

import java.util.List;

public class GrowthKDThatImpl implements GrowthKdThatMode {
    private Activity mActivity;

    public GrowthKDThatImpl(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * 查看  成长值 listener
     *
     * @param iGrowthOrKDThatListener 回调
     */
    @Override
    public void requestAllGrowthThat(final IGrowthOrKDThatListener iGrowthOrKDThatListener) {
        OkGo.<LzyResponse<List<GrowthKdThat>>>get(Urls.SYSTEM_GET_SYSTEM_GROWTH)
                .tag(this)
                .execute(new DialogCallback<LzyResponse<List<GrowthKdThat>>>(mActivity) {

                    @Override
                    protected void onError(String errorMessage) {
                        iGrowthOrKDThatListener.onFail(errorMessage);
                    }

                    @Override
                    protected void onSuccess(LzyResponse<List<GrowthKdThat>> listLzyResponse) {
                        LogUtils.d("onSuccess: " + listLzyResponse.getData());
                        // The data list is passed exactly as received from the response.
                        iGrowthOrKDThatListener.onAllGrowthKdThat(listLzyResponse.getData());
                    }
                });
    }

    /**
     * 查看 金元 listener
     *
     * @param iGrowthThatListener 回调
     */
    @Override
    public void requestAllKdThat(final IGrowthOrKDThatListener iGrowthThatListener) {
        // Uses the same record type as the growth request and reports through the same
        // onAllGrowthKdThat method. A listener that issues both requests therefore receives each
        // list through one method and must tell them apart itself.
        OkGo.<LzyResponse<List<GrowthKdThat>>>get(Urls.SYSTEM_GET_SYSTEM_CURRENCY)
                .tag(this)
                .execute(new DialogCallback<LzyResponse<List<GrowthKdThat>>>(mActivity) {

                    @Override
                    protected void onError(String errorMessage) {
                        iGrowthThatListener.onFail(errorMessage);
                    }

                    @Override
                    protected void onSuccess(LzyResponse<List<GrowthKdThat>> listLzyResponse) {
                        LogUtils.d("onSuccess: " + listLzyResponse.getData());
                        iGrowthThatListener.onAllGrowthKdThat(listLzyResponse.getData());
                    }
                });
    }
}
