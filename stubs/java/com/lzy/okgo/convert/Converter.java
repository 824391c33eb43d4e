// Stand-in for the OkGo library (not served): turns an OkHttp response into T.
package com.lzy.okgo.convert;

import okhttp3.Response;

public interface Converter<T> {
    /** Runs on a background thread. */
    T convertResponse(Response response) throws Throwable;
}
