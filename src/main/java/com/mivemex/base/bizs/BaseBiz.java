/*
 * get() builds a GET URL from a base and query parameters, runs it asynchronously on one shared
 * OkHttp client, and parses a successful body with Gson into ResponseBean. Every outcome reaches
 * the callback through a single main-looper Handler, so callbacks run on the UI thread whichever
 * thread OkHttp used. Each failure (bad URL, I/O error, non-2xx status, missing body or parse
 * error) becomes onFail with a message. A null callback turns both outcomes into no-ops.
 */
package com.mivemex.base.bizs;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.mivemex.base.api.config.Urls;
import com.mivemex.base.intf.MyCallBack;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Base of the plain OkHttp request classes. Extends Urls so subclasses name endpoints directly.
 * Responses are parsed into ResponseBean and reported to the callback on the main thread.
 */
public abstract class BaseBiz extends Urls {

    /**
     * One static client shares its connection pool and threads across all subclasses.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    protected void get(String url, Map<String, String> params, final MyCallBack callBack) {
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            // An unparseable URL fails through the same main-thread path instead of throwing to
            // the caller.
            deliverFail(callBack, "Invalid url: " + url);
            return;
        }
        HttpUrl.Builder builder = httpUrl.newBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // addQueryParameter encodes each key and value and appends them after any query the
            // URL already has.
            builder.addQueryParameter(entry.getKey(), entry.getValue());
        }
        Request request = new Request.Builder().url(builder.build()).get().build();
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverFail(callBack, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body can be read only once, so it is stored before the status check.
                String body = response.body() != null ? response.body().string() : null;
                if (!response.isSuccessful() || body == null) {
                    // A non-2xx status is reported by its code alone, e.g. HTTP 404, and the body
                    // is ignored.
                    deliverFail(callBack, "HTTP " + response.code());
                    return;
                }
                final ResponseBean bean;
                try {
                    // Parsing happens on OkHttp's thread; only the finished bean is posted to the
                    // main thread.
                    bean = new Gson().fromJson(body, ResponseBean.class);
                } catch (Exception e) {
                    deliverFail(callBack, e.getMessage());
                    return;
                }
                MAIN_HANDLER.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callBack != null) {
                            callBack.onSuccess(bean);
                        }
                    }
                });
            }
        });
    }

    private void deliverFail(final MyCallBack callBack, final String msg) {
        MAIN_HANDLER.post(new Runnable() {
            @Override
            public void run() {
                if (callBack != null) {
                    callBack.onFail(msg);
                }
            }
        });
    }
}
