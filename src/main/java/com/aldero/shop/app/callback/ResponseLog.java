/*
 * Writes network request and response details to the log for an OkGo response wrapper.
 * handleResponse logs the request headers, then the method, URL and decoded request body, then the
 * response body formatted as JSON, then the response URL, status code and headers. handleError
 * logs the exception's stack trace, the request method, URL and headers, and the response status
 * and headers. Each section falls back to a "--" placeholder when the raw call, body or raw
 * response is absent. The class keeps no state, so its methods can be called in any order.
 */
package com.aldero.shop.app.callback;

import com.blankj.utilcode.util.LogUtils;
import com.lzy.okgo.model.Response;
import com.orhanobut.logger.Logger;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;

public class ResponseLog {
    public <T> void handleResponse(Response<T> response) {
        Call call = response.getRawCall();
        // With no raw call there is no request to describe, so the else branch logs placeholder
        // lines under a failure label instead.
        if (call != null) {

            // collect request header
            Headers header = call.request().headers();
            // Each header name is listed once, and header.get returns only the last value for a
            // name that repeats.
            Set<String> names = header.names();
            StringBuilder builder = new StringBuilder();
            for (String head : names) {
                builder.append(head).append(" ： ").append(header.get(head)).append("\n");
            }
            LogUtils.i("请求头：\n" + builder.toString());

            // print request method and parameter
            String parameter = "--";
            RequestBody requestBody = call.request().body();
            // The body is written into an in-memory buffer so it can be read back as text;
            // parameter stays "--" when there is no body or writing fails.
            Buffer buffer = new Buffer();
            if (requestBody != null) {
                try {
                    requestBody.writeTo(buffer);
                    Charset charset = Charset.forName("UTF-8");
                    MediaType contentType = requestBody.contentType();
                    if (contentType != null) {
                        // The content type's charset is used when it names one; otherwise UTF-8 is
                        // used.
                        charset = contentType.charset(Charset.forName("UTF-8"));
                    }
                    parameter = buffer.readString(charset);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            LogUtils.i("请求结果：成功\n请求方式：" + call.request().method()
                    + "\n请求地址：" + call.request().url()
                    + "\n请求参数：" + parameter.toString() + "\n");
        } else {
            LogUtils.i("请求结果：失败\n请求方式：--");
            LogUtils.i("请求头：--");
            LogUtils.i("请求参数：--");
        }

        // print reponse result
        T body = response.body();
        if (body == null) {
            LogUtils.i("响应数据：--");
        } else {
            // The body goes to Logger at error level rather than to LogUtils, and is passed
            // through Convert.formatJson first.
            Logger.e("响应数据：\n" + Convert.formatJson(body));
        }


        // collect reponse header
        okhttp3.Response rawResponse = response.getRawResponse();
        if (rawResponse != null) {
            Headers headers = rawResponse.headers();

            Set<String> names = headers.names();
            StringBuilder builder = new StringBuilder();

            // Unlike handleError, the response's request URL is logged ahead of the status code.
            builder.append("url ： ").append(rawResponse.request().url()).append("\n");
            builder.append("stateCode ： ").append(rawResponse.code()).append("\n");
            for (String head : names) {
                builder.append(head).append(" ： ").append(headers.get(head)).append("\n");
            }
            LogUtils.i("响应头：\n" + builder.toString());
        }
    }

    public <T> void handleError(Response<T> response) {
        // A null response is ignored without logging anything.
        if (null == response){
            return;
        }
        if (response.getException()!=null){
            // The stack trace goes to standard error, separate from the LogUtils output below.
            response.getException().printStackTrace();
        }
        // print request method, url and header
        Call call = response.getRawCall();
        if (call != null) {

            LogUtils.i("请求失败\n请求方式：\n" + call.request().method() + "\nurl："+call.request().url());

            Headers header = call.request().headers();
            Set<String> names = header.names();
            StringBuilder builder = new StringBuilder();
            for (String head : names) {
                builder.append(head).append(" ： ").append(header.get(head)).append("\n");
            }
            LogUtils.i("请求头：\n" + builder.toString());
        } else {
            LogUtils.i("请求失败\n请求方式：--");
            LogUtils.i("请求头：--");
        }
        //print reponse result
        LogUtils.i("响应数据：--");
        // print reponse header
        okhttp3.Response rawResponse = response.getRawResponse();
        if (rawResponse != null) {
            Headers headers = rawResponse.headers();

            Set<String> names = headers.names();
            StringBuilder builder = new StringBuilder();

            builder.append("stateCode ： ").append(rawResponse.code()).append("\n");
            for (String head : names) {
                builder.append(head).append(" ： ").append(headers.get(head)).append("\n");
            }

            LogUtils.i("响应头：\n" + builder.toString());
        } else {
            LogUtils.i("响应头：--");
        }
    }
}
