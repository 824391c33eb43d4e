// Stand-in for the RxEasyHttp library (not served): entry point that sends its requests through OkHttp.
package com.zhouyou.http;

import android.app.Application;

import com.zhouyou.http.request.GetRequest;

import okhttp3.OkHttpClient;

public final class EasyHttp {
    private static Application context;
    private static OkHttpClient okHttpClient;

    private EasyHttp() {}

    public static void init(Application app) {
        context = app;
    }

    public static Application getContext() {
        return context;
    }

    public static synchronized OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) okHttpClient = new OkHttpClient();
        return okHttpClient;
    }

    public static GetRequest get(String url) {
        return new GetRequest(url);
    }
}
