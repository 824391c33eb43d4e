/*
 * GETs USER_INFO with this service as the OkGo tag and parses the reply through JsonCallback into
 * LzyResponse<UserInfo>. A null data field leaves the stored values alone and posts no event. OkGo
 * calls onFinish after either outcome, so stopSelf(startId) is placed there; because startId is
 * passed, the service stops only if no later start arrived in the meantime.
 */
package com.aldero.shop.app.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.aldero.shop.app.bean.UserInfo;
import com.aldero.shop.app.bean.UserInfoEvent;
import com.aldero.shop.app.http.Urls;
import com.aldero.shop.app.http.callback.JsonCallback;
import com.aldero.shop.app.http.mode.LzyResponse;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.lzy.okgo.OkGo;

import org.greenrobot.eventbus.EventBus;

/**
 * Refreshes the logged-in user from USER_INFO once per start: the user is saved, the nickname and
 * avatar kept for chat, and UserInfoEvent posted. The service stops when the request ends.
 */
public class UserInfoService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        OkGo.<LzyResponse<UserInfo>>get(Urls.USER_INFO).tag(this).execute(new JsonCallback<LzyResponse<UserInfo>>() {
            @Override
            protected void onSuccess(LzyResponse<UserInfo> data) {
                UserInfo userInfo = data.getData();
                if (userInfo != null) {
                    userInfo.saveObject();
                    // An empty name or head leaves the previous "nick_name" or "avatarUrl" value
                    // in SPUtils untouched.
                    if (!StringUtils.isEmpty(userInfo.getName())) {
                        SPUtils.getInstance().put("nick_name", userInfo.getName());
                    }
                    if (!StringUtils.isEmpty(userInfo.getHead())) {
                        SPUtils.getInstance().put("avatarUrl", userInfo.getHead());
                    }
                    EventBus.getDefault().post(new UserInfoEvent());
                }
            }

            @Override
            protected void onError(String error) {
            }

            @Override
            public void onFinish() {
                super.onFinish();
                stopSelf(startId);
            }
        });
        // START_NOT_STICKY means the service is not restarted for this fetch if the process is
        // killed.
        return START_NOT_STICKY;
    }
}
