/*
 * Lists the users on the current user's block list and adds, cancels or deletes entries, each
 * through one asynchronous OkGo request tagged with this instance. A DialogCallback built on the
 * stored Activity parses the LzyResponse. The list call hands the UserBlack list to
 * onBlackInfoSuccess. The three changes each report their own success callback with no data, and
 * any failure goes to onFail with its message.
 */
package com.aldero.shop.app.controller.my.impl;

import android.app.Activity;

import com.blankj.utilcode.util.LogUtils;
import com.aldero.shop.app.controller.my.interfaces.IUserBlackListener;
import com.aldero.shop.app.controller.my.mode.UserBlackMode;
import com.aldero.shop.app.http.callback.DialogCallback;
import com.aldero.shop.app.http.mode.LzyResponse;
import com.lzy.okgo.OkGo;
import com.mivemex.base.api.config.Urls;
import com.mivemex.base.entity.UserBlack;

import java.util.List;

public class UserBlackModeImpl implements UserBlackMode {
    private Activity mActivity;

    public UserBlackModeImpl(Activity activity) {
        this.mActivity = activity;
    }

    @Override
    public void requestAllBlackList(final IUserBlackListener iUserBlackListener) {
        OkGo.<LzyResponse<List<UserBlack>>>get(Urls.PERSON_GET_MY_BLACK_USER)
                .tag(this)
                .execute(new DialogCallback<LzyResponse<List<UserBlack>>>(mActivity) {
                    @Override
                    protected void onSuccess(LzyResponse<List<UserBlack>> listLzyResponse) {
                        LogUtils.d("onSuccess: " + listLzyResponse.getData());
                        // The parsed list is logged and passed to the listener unchanged.
                        iUserBlackListener.onBlackInfoSuccess(listLzyResponse.getData());
                    }

                    @Override
                    protected void onError(String errorMessage) {
                        iUserBlackListener.onFail(errorMessage);
                    }
                });
    }

    @Override
    public void requestAddUserBlack(String id, final IUserBlackListener iUserBlackListener) {
        // Adding sends the target's id under the userId key, while cancel and delete send their id
        // under the id key. A caller switching between these methods must pass the id each one
        // expects.
        OkGo.<LzyResponse<String>>post(Urls.PERSON_POST_ADD_BLACK_USER)
                .tag(this)
                .params("userId", id)
                .execute(new DialogCallback<LzyResponse<String>>(mActivity) {
                    @Override
                    protected void onSuccess(LzyResponse<String> stringLzyResponse) {
                        // The response body is ignored. Success is only signalled, not described.
                        iUserBlackListener.addBlackUserSuccess();
                    }

                    @Override
                    protected void onError(String errorMessage) {
                        iUserBlackListener.onFail(errorMessage);
                    }
                });
    }

    @Override
    public void requestCancelBlack(String id, final IUserBlackListener iUserBlacListener) {
        // Cancel and delete take the same id parameter but post to different endpoints. They
        // report through different callbacks, onCancelBlackSuccess and onDeleteBlackUserSuccess.
        OkGo.<LzyResponse<String>>post(Urls.PERSON_POST_CANCEL_BLACK)
                .tag(this)
                .params("id", id)
                .execute(new DialogCallback<LzyResponse<String>>(mActivity) {
                    @Override
                    protected void onSuccess(LzyResponse<String> stringLzyResponse) {
                        iUserBlacListener.onCancelBlackSuccess();
                    }

                    @Override
                    protected void onError(String errorMessage) {
                        iUserBlacListener.onFail(errorMessage);
                    }
                });
    }

    @Override
    public void requestDeleteBlack(String id, final IUserBlackListener iUserBlackListener) {
        // Same request shape as requestCancelBlack, differing only in the endpoint and in the
        // success callback.
        OkGo.<LzyResponse<String>>post(Urls.PERSON_POST_DELETE_BLACK)
                .tag(this)
                .params("id", id)
                .execute(new DialogCallback<LzyResponse<String>>(mActivity) {
                    @Override
                    protected void onSuccess(LzyResponse<String> stringLzyResponse) {
                        iUserBlackListener.onDeleteBlackUserSuccess();
                    }

                    @Override
                    protected void onError(String errorMessage) {
                        iUserBlackListener.onFail(errorMessage);
                    }
                });
    }
}
