/*
 * Loads the user's fans and followed users, and follows or unfollows another user. Each of these
 * runs through one asynchronous OkGo request tagged with this instance and a DialogCallback built
 * on the stored Activity. Both list calls deliver Follow lists to the same listener method. The
 * follow and unfollow calls report success callbacks with no data, and any failure is passed to
 * onFail with its message.
 */
package com.aldero.shop.app.controller.my.impl;

import android.app.Activity;

import com.blankj.utilcode.util.LogUtils;
import com.aldero.shop.app.controller.my.interfaces.IFollowAndFansListener;
import com.aldero.shop.app.controller.my.mode.UserFollowAndFansMode;
import com.aldero.shop.app.http.callback.DialogCallback;
import com.aldero.shop.app.http.mode.LzyResponse;
import com.lzy.okgo.OkGo;
import com.mivemex.base.api.config.Urls;
import com.mivemex.base.entity.Follow;
import com.mivemex.base.entity.UserInfo;

import java.util.List;

public class UserFollowAndFansImpl implements UserFollowAndFansMode {
    private Activity mActivity;

    public UserFollowAndFansImpl(Activity activity) {
        this.mActivity = activity;
    }

    @Override
    public void requestAllFans(final IFollowAndFansListener iFollowListener) {
        OkGo.<LzyResponse<List<Follow>>>get(Urls.PERSON_GET_MY_FANS)
                .tag(this)
                .execute(new DialogCallback<LzyResponse<List<Follow>>>(mActivity) {
                    @Override
                    protected void onSuccess(LzyResponse<List<Follow>> listLzyResponse) {
                        LogUtils.d("onSuccess: " + listLzyResponse.getData());
                        // The fetched list is logged, then passed to the listener unchanged.
                        iFollowListener.onAllFollowAndFansResult(listLzyResponse.getData());
                    }

                    @Override
                    protected void onError(String errorMessage) {
                        iFollowListener.onFail(errorMessage);
                    }
                });
    }

    @Override
    public void requestAllFollow(final IFollowAndFansListener iFollowListener) {
        // Handled the same way as requestAllFans except for the endpoint. Because both end in
        // onAllFollowAndFansResult, the listener cannot tell from the callback which list arrived
        // and must track which one it asked for.
        OkGo.<LzyResponse<List<Follow>>>get(Urls.PERSON_GET_MY_FOLLOW)
                .tag(this)
                .execute(new DialogCallback<LzyResponse<List<Follow>>>(mActivity) {
                    @Override
                    protected void onSuccess(LzyResponse<List<Follow>> listLzyResponse) {
                        LogUtils.d("onSuccess: " + listLzyResponse.getData());
                        iFollowListener.onAllFollowAndFansResult(listLzyResponse.getData());
                    }

                    @Override
                    protected void onError(String errorMessage) {
                        iFollowListener.onFail(errorMessage);
                    }
                });
    }

    @Override
    public void requestAddFollow(String followId, final IFollowAndFansListener iFollowListener) {
        // The other user's id is sent under the userId key, the same key that requestCancelFollow
        // uses.
        OkGo.<LzyResponse<String>>post(Urls.PERSON_POST_ADD_FOLLOW)
                .tag(this)
                .params("userId", followId)
                .execute(new DialogCallback<LzyResponse<String>>(mActivity) {
                    @Override
                    protected void onSuccess(LzyResponse<String> stringLzyResponse) {
                        LogUtils.d("onSuccess: " + stringLzyResponse.getData());
                        // Only the signal reaches the listener; the response data is just logged.
                        iFollowListener.onAddFollow();
                    }

                    @Override
                    protected void onError(String errorMessage) {
                        iFollowListener.onFail(errorMessage);
                    }
                });
    }

    @Override
    public void requestCancelFollow(String followId, final IFollowAndFansListener iFollowListener) {
        // The unfollow response is parsed as UserInfo, but that object is only logged. The
        // listener receives just onCancelFollow, with no data.
        OkGo.<LzyResponse<UserInfo>>post(Urls.PERSON_POST_CANCEL_FOLLOW)
                .tag(this)
                .params("userId", followId)
                .execute(new DialogCallback<LzyResponse<UserInfo>>(mActivity) {
                    @Override
                    protected void onSuccess(LzyResponse<UserInfo> userInfoLzyResponse) {
                        LogUtils.d("onSuccess: " + userInfoLzyResponse.getData());
                        iFollowListener.onCancelFollow();
                    }

                    @Override
                    protected void onError(String errorMessage) {
                        iFollowListener.onFail(errorMessage);
                    }
                });
    }
}
