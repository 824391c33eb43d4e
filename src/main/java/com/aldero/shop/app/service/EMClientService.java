package com.aldero.shop.app.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.aldero.shop.app.bean.UserInfo;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

/**
 * Signs the logged-in user in to the chat server (hyphenate), with the user id as the chat name
 * and the session token as the password (inferred). Does nothing when already signed in or logged
 * out; stops when the sign-in ends.
 */
public class EMClientService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        UserInfo userInfo = new UserInfo().readObject();
        if (userInfo == null || EMClient.getInstance().isLoggedIn()) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        EMClient.getInstance().login(String.valueOf(userInfo.getId()), userInfo.getToken(), new EMCallBack() {
            @Override
            public void onSuccess() {
                stopSelf(startId);
            }

            @Override
            public void onError(int code, String error) {
                stopSelf(startId);
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
        return START_NOT_STICKY;
    }
}
