/*
 * Builds one OkHttpClient with two interceptors and installs it as OkGo's client, so later OkGo
 * requests go through it.
 */
package com.aldero.shop.app.http;

import android.app.Application;

import com.lzy.okgo.OkGo;
import com.mivemex.base.api.interceptor.HeaderInterceptor;
import com.mivemex.base.api.interceptor.ServerInterceptor;

import okhttp3.OkHttpClient;

/**
 * 网络请求库 OkGo 的初始化：每个请求都带上公共请求头，并按 ServerInterceptor 的设置发往对应服务器。
 */
public class OkGoUtil {

    public static void initOkGo(Application application) {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new HeaderInterceptor())
                .addInterceptor(new ServerInterceptor())
                .build();
        OkGo.getInstance().init(application).setOkHttpClient(client);
    }
}
