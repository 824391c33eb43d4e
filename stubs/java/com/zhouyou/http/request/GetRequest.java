// Stand-in for the RxEasyHttp library (not served): a GET run with OkHttp whose body is emitted as a String or parsed with Gson.
package com.zhouyou.http.request;

import com.google.gson.Gson;
import com.zhouyou.http.EasyHttp;

import java.io.IOException;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class GetRequest {
    private final String url;

    public GetRequest(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public <T> Observable<T> execute(final Class<T> clazz) {
        return Observable.fromCallable(() -> {
            Request request = new Request.Builder().url(url).get().build();
            try (Response response = EasyHttp.getOkHttpClient().newCall(request).execute()) {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    throw new IOException("HTTP " + response.code() + " for " + url);
                }
                String text = body.string();
                if (clazz == String.class) return (T) text;
                // Here the whole body is parsed as the given class; RxEasyHttp by default reads a
                // code/msg/data result envelope and emits only its data.
                return new Gson().fromJson(text, clazz);
            }
        }).subscribeOn(Schedulers.io());
    }
}
