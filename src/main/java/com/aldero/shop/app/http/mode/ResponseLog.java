/*
 * Writes OkGo request and response details to the log through LogUtils. handleResponse logs the
 * request headers, method, URL and body taken from the raw OkHttp call, then the status code and
 * headers of the raw OkHttp response. handleError prints any stored exception first, then logs the
 * failed call's method, URL and headers and the response status and headers. Neither method keeps
 * state, so they can be called in any order and for any number of responses.
 */
package com.aldero.shop.app.http.mode;

import com.blankj.utilcode.util.LogUtils;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;

/**
 * description 响应后 日志打印
 */
public class ResponseLog {

    /**
     * The request part and the response part are guarded separately. A missing raw call logs "--"
     * placeholders for the request, while a missing raw response skips the response-header block
     * entirely.
     */
    public <T> void handleResponse(Response<T> response) {
        Call rawCall = response.getRawCall();
        if (rawCall != null) {
//2、获取请求头文件
            Headers headers = rawCall.request().headers();
            Set<String> strings = headers.names();
            StringBuilder headerBuilder = new StringBuilder();
            // OkHttp's Headers.get returns the last value for a name, so a header sent several
            // times shows only that one value.
            for (String key :strings ) {
                headerBuilder
                        .append(key)
                        .append(" ： ")
                        .append(headers.get(key))
                        .append("\n");
            }
            LogUtils.i("请求头：\n" + headerBuilder.toString());


            // The body is written into an okio Buffer and decoded as text, so the logged
            // parameters are the bytes actually sent. postParams stays "--" when there is no body
            // or when writeTo throws.
            RequestBody body = rawCall.request().body();
            String postParams="--";
            Buffer buffer=new Buffer();
            if (body!=null){
                try {
                    body.writeTo(buffer);
                    Charset charset=Charset.forName("UTF-8");
                    MediaType contentType=body.contentType();
                    if (contentType!=null){
                        // A charset declared in the body's content type wins. With no content
                        // type, or one without a charset parameter, UTF-8 is used.
                        charset=contentType.charset(Charset.forName("UTF-8"));
                    }
                    postParams=buffer.readString(charset);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }


// 输出上去的数据
            LogUtils.i("请求结果：成功\n"
                    +"请求方式："+rawCall.request().method()+"\n"
                    +"请求地址："+rawCall.request().url()+"\n"
                    +"请求参数："+postParams.toString() +"\n"
            );
        } else {
            LogUtils.i("请求结果：失败" + "\n请求方式：--" );
            LogUtils.i( "请求头：--" );
            LogUtils.i( "请求参数：--");
        }

        // Only a null body is noted here; a non-null response body is not logged by this method.
        if (response.body() == null) {
            LogUtils.i("响应数据：--");
        }





        okhttp3.Response rawResponse = response.getRawResponse();
        if (rawResponse != null) {
            Headers headers = rawResponse.headers();
            Set<String> strings = headers.names();
            StringBuilder builder = new StringBuilder();
            // The URL and status code head the block so each header dump can be matched to its
            // request.
            builder.append("url ： ").append(rawResponse.request().url()).append("\n");
            builder.append("stateCode ： ").append(rawResponse.code()).append("\n");
            for (String key : strings) {
                builder
                        .append(key)
                        .append(" ： ")
                        .append(headers.get(key))
                        .append("\n");
            }
            LogUtils.i("响应头：\n" + builder.toString());
        }


    }

    /**
     * A null response is ignored outright. Otherwise the exception trace is printed before any log
     * lines, and the response-data line is always the "--" placeholder.
     */
    public <T> void handleError(Response<T> response) {
        if (response == null) {
            return;
        }
        if (response.getException() != null) {
            //强制打印异常，这样可以在logcat中看到详细的异常信息
            response.getException().printStackTrace();
        }
        Call rawCall = response.getRawCall();
        if (rawCall != null) {
            LogUtils.i("请求失败"+"\n请求方式：\n" +rawCall.request().method()+"\nurl："+rawCall.request().url());
            Headers headers = rawCall.request().headers();
            Set<String> strings = headers.names();
            StringBuilder builder = new StringBuilder();
            for (String key :strings ) {
                builder
                        .append(key)
                        .append(" ： ")
                        .append(headers.get(key))
                        .append("\n");
            }
            LogUtils.i( "请求头："+"\n" + builder.toString());
        } else {
            LogUtils.i("请求失败" + "\n请求方式：--" );
            LogUtils.i( "请求头：--" );
        }
        LogUtils.i("响应数据：--" );
        okhttp3.Response rawResponse = response.getRawResponse();
        if (rawResponse != null) {
            Headers headers = rawResponse.headers();
            Set<String> strings = headers.names();
            StringBuilder builder = new StringBuilder();
            builder.append("stateCode ： ").append(rawResponse.code()).append("\n");
            for (String key : strings) {
                builder
                        .append(key)
                        .append(" ： ")
                        .append(headers.get(key))
                        .append("\n");
            }
            LogUtils.i( "响应头：" +"\n"+ builder.toString());
        } else {
            LogUtils.i( "响应头：--");
        }




    }

}
