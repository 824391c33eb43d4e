/*
 * Reads, creates, edits and deletes the user's receiving addresses on the server. Each method
 * fires one asynchronous OkGo request tagged with this instance, with a DialogCallback built on
 * the stored Activity. The list request passes the parsed ReceiveAddress list to
 * getReceiveAddress. Add, edit and delete all report success through updateReceiveAddress, with no
 * data, and every failure goes to onFail.
 */
package com.aldero.shop.app.controller.my.impl;

import android.app.Activity;

import com.blankj.utilcode.util.LogUtils;
import com.aldero.shop.app.controller.my.interfaces.IAddressListener;
import com.aldero.shop.app.controller.my.mode.ReceiveAddressMode;
import com.aldero.shop.app.http.callback.DialogCallback;
import com.aldero.shop.app.http.mode.LzyResponse;
import com.lzy.okgo.OkGo;
import com.mivemex.base.api.config.Urls;
import com.mivemex.base.entity.ReceiveAddress;

import java.util.List;

public class ReceiveAddressImpl implements ReceiveAddressMode {
    private Activity mActivity;

    public ReceiveAddressImpl(Activity activity) {
        this.mActivity = activity;
    }

    @Override
    public void requestAllReceiveAddress(final IAddressListener iAddressListener) {
        OkGo.<LzyResponse<List<ReceiveAddress>>>get(Urls.PERSON_GET_RECEIVING_ADDRESS)
                .tag(this)
                .execute(new DialogCallback<LzyResponse<List<ReceiveAddress>>>(mActivity) {
                    @Override
                    protected void onError(String errorMessage) {
                        iAddressListener.onFail(errorMessage);
                    }

                    @Override
                    protected void onSuccess(LzyResponse<List<ReceiveAddress>> listLzyResponse) {
                        LogUtils.d("onSuccess: " + listLzyResponse.getData());
                        // The list is handed over as parsed, after being logged.
                        iAddressListener.getReceiveAddress(listLzyResponse.getData());
                    }
                });
    }

    @Override
    public void requestAddReceiveAddress(ReceiveAddress receiveAddress, final IAddressListener iAddressListener) {
        // The address fields are read from the given object and sent as separate form parameters.
        // receiveAddress must not be null, because its getters are called while the request is
        // built.
        OkGo.<LzyResponse<String>>post(Urls.PERSON_POST_ADD_RECEIVING_ADDRESS)
                .tag(this)
                .params("name", receiveAddress.getName())
                .params("phone", receiveAddress.getPhone())
                .params("regionId", receiveAddress.getRegionId())
                .params("street", receiveAddress.getStreet())
                .params("defaultAddress", receiveAddress.getDefaultAddress())
                .execute(new DialogCallback<LzyResponse<String>>(mActivity) {
                    @Override
                    protected void onError(String errorMessage) {
                        iAddressListener.onFail(errorMessage);
                    }

                    @Override
                    protected void onSuccess(LzyResponse<String> stringLzyResponse) {
                        LogUtils.d("onSuccess: " + stringLzyResponse.getData());
                        // No address data comes back to the listener. To see the current list it
                        // must call requestAllReceiveAddress again.
                        iAddressListener.updateReceiveAddress();
                    }
                });
    }

    @Override
    public void requestEditReceiveAddress(ReceiveAddress receiveAddress, final IAddressListener iAddressListener) {
        // Sends the same fields as requestAddReceiveAddress, plus the record id under the id key.
        OkGo.<LzyResponse<String>>post(Urls.PERSON_POST_EDIT_RECEIVING_ADDRESS)
                .tag(this)
                .params("id", receiveAddress.getId())
                .params("name", receiveAddress.getName())
                .params("phone", receiveAddress.getPhone())
                .params("regionId", receiveAddress.getRegionId())
                .params("street", receiveAddress.getStreet())
                .params("defaultAddress", receiveAddress.getDefaultAddress())
                .execute(new DialogCallback<LzyResponse<String>>(mActivity) {
                    @Override
                    protected void onError(String errorMessage) {
                        iAddressListener.onFail(errorMessage);
                    }

                    @Override
                    protected void onSuccess(LzyResponse<String> stringLzyResponse) {
                        LogUtils.d("onSuccess: " + stringLzyResponse.getData());
                        iAddressListener.updateReceiveAddress();
                    }
                });
    }

    @Override
    public void requestDeleteReceiveAddress(long id, final IAddressListener iAddressListener) {
        // Deletes by id alone. Unlike the other success paths, the response data is not logged
        // here before updateReceiveAddress is called.
        OkGo.<LzyResponse<String>>post(Urls.PERSON_POST_DEL_RECEIVING_ADDRESS)
                .tag(this)
                .params("id", id)
                .execute(new DialogCallback<LzyResponse<String>>(mActivity) {
                    @Override
                    protected void onError(String errorMessage) {
                        iAddressListener.onFail(errorMessage);
                    }

                    @Override
                    protected void onSuccess(LzyResponse<String> stringLzyResponse) {
                        iAddressListener.updateReceiveAddress();
                    }
                });
    }
}
