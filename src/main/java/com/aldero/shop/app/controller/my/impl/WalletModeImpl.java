/*
 * Fetches wallet history entries of one kind between a start and an end date and passes the list
 * to an IWalletListener, or the error text to its onFail. One OkGo GET per call, tagged with this
 * instance and run through a DialogCallback bound to the held Activity.
 */
package com.aldero.shop.app.controller.my.impl;

import android.app.Activity;

import com.blankj.utilcode.util.LogUtils;
import com.aldero.shop.app.controller.my.interfaces.IWalletListener;
import com.aldero.shop.app.controller.my.mode.WalletMode;
import com.aldero.shop.app.http.callback.DialogCallback;
import com.aldero.shop.app.http.mode.LzyResponse;
import com.lzy.okgo.OkGo;
import com.mivemex.base.api.config.Urls;
import com.mivemex.base.entity.WalletDetail;

import java.util.List;

public class WalletModeImpl implements WalletMode {

    /**
     * Passed as walletType, which is sent as the "type" parameter to choose which history the
     * server returns; the field is public and not final.
     */
    public static int WALLET_TYPE_MONEY = 0;
    public static int WALLET_TYPE_KD = 1;

    private Activity mActivity;

    public WalletModeImpl(Activity mActivity) {
        this.mActivity = mActivity;
    }

    @Override
    public void requestWalletBalanceAndKdDetail(int walletType, String startDate, String endDate, IWalletListener iWalletListener) {
        // The dates go out as given under startTime and endTime with no format check, so callers
        // must match the server's expected format.
        OkGo.<LzyResponse<List<WalletDetail>>>get(Urls.PERSON_GET_WALLet_DETAIL)
                .tag(this)
                .params("type",walletType)
                .params("startTime",startDate)
                .params("endTime",endDate)
                .execute(new DialogCallback<LzyResponse<List<WalletDetail>>>(mActivity) {
                    @Override
                    protected void onSuccess(LzyResponse<List<WalletDetail>> response) {
                        LogUtils.d("onSuccess: "+ response.getData());
                        iWalletListener.onAllWalletDetail(response.getData());
                    }

                    @Override
                    protected void onError(String msg) {
                        iWalletListener.onFail(msg);
                    }
                });
    }
}
