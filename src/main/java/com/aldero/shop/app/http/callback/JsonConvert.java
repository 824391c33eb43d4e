/*
 * Turns an OkHttp response body into the type a callback expects, using Gson through Convert.
 * convertResponse picks a parser from the target: a Class goes to parseClass, a ParameterizedType
 * to parseParameterizedType, and anything else to parseType. For LzyResponse targets it checks the
 * code field. When the code is not accepted it throws an IllegalStateException whose message is
 * the whole reply as JSON, which is what JsonCallback.onError parses back.
 */
package com.aldero.shop.app.http.callback;

import com.google.gson.stream.JsonReader;
import com.aldero.shop.app.http.mode.LzyResponse;
import com.lzy.okgo.convert.Converter;
import com.mivemex.library_tool.tools.JsonUtils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonConvert<T> implements Converter<T> {

    private Type type;
    private Class<T> clazz;

    public JsonConvert() {
    }

    public JsonConvert(Type type) {
        this.type = type;
    }

    public JsonConvert(Class<T> clazz) {
        this.clazz = clazz;
    }

    @Override
    public T convertResponse(Response response) throws Throwable {
        if (type == null) {
            if (clazz == null) {                // 如果没有通过构造函数传进来
                // Fallback when no constructor argument was given: only a subclass with a concrete
                // type argument, such as new JsonConvert<OrderInfo>(){}, has a parameterized
                // superclass here.
                Type genType = getClass().getGenericSuperclass();
                type = ((ParameterizedType) genType).getActualTypeArguments()[0];
            } else {
                return parseClass(response, clazz);
            }
        }

        if (type instanceof ParameterizedType) {
            return parseParameterizedType(response, (ParameterizedType) type);
        } else if (type instanceof Class) {
            return parseClass(response, (Class<?>) type);
        } else {
            return parseType(response, type);
        }
    }

    /**
     * 解析class，外部需要告知我的数据类型
     *
     * @param response 原始响应
     * @param rawType  数据类型
     */
    private T parseClass(Response response, Class<?> rawType) throws Exception {
        if (rawType == null) return null;
        ResponseBody body = response.body();
        if (body == null) return null;

        // The String, JSONObject and JSONArray branches read body.string() instead, which consumes
        // and closes the body, so they need no response.close().
        JsonReader jsonReader = new JsonReader(body.charStream());

        if (rawType == String.class) {
            // noinspection unchecked
            return (T) body.string();
        } else if (rawType == LzyResponse.class) {
            LzyResponse lzyResponse = Convert.fromJson(jsonReader, LzyResponse.class);

            response.close();
            int code = lzyResponse.getCode();
            // Unlike the parameterized path, a raw LzyResponse accepts only code 0; every other
            // code, 2000 included, is thrown.
            if (code == 0) {
                //noinspection unchecked
                return (T) lzyResponse;
            } else {
                throw new IllegalStateException(JsonUtils.Companion.toJsonString(lzyResponse));
            }
        } else if (rawType == JSONObject.class) {
            //noinspection unchecked
            return (T) new JSONObject(body.string());
        } else if (rawType == JSONArray.class) {
            //noinspection unchecked
            return (T) new JSONArray(body.string());
        } else {            // 解析javabean
            // Any other class is treated as a plain bean and filled straight from the JSON, with
            // no code check.
            T usuallyT = Convert.fromJson(jsonReader, rawType);
            response.close();
            return usuallyT;
        }
    }

    /**
     * 如果返回的数据没有任何格式
     *
     * @param response 原始响应
     * @param type     类型
     */
    private T parseType(Response response, Type type) throws Exception {
        if (type == null) return null;
        ResponseBody body = response.body();
        if (body == null) return null;

        JsonReader jsonReader = new JsonReader(body.charStream());
        // Covers targets that are neither a Class nor a ParameterizedType, such as a generic array
        // type, by letting Gson parse them directly with no code check.
        T usuallyT = Convert.fromJson(jsonReader, type);
        response.close();
        return usuallyT;
    }

    private T parseParameterizedType(Response response, ParameterizedType type) throws Exception {
        if (type == null) return null;
        ResponseBody body = response.body();
        if (body == null) return null;

        JsonReader jsonReader = new JsonReader(body.charStream());

        Type rawType = type.getRawType();                  // 泛型的实际类型
        // For LzyResponse<List<OrderInfo>>, rawType is LzyResponse and typeArgument is
        // List<OrderInfo>.
        Type typeArgument = type.getActualTypeArguments()[0];           // 泛型的参数

        if (rawType != LzyResponse.class) {  // 泛型格式如下： new JsonCallback<任意JavaBean>(this)
            // A generic bean such as List<OrderInfo> is parsed whole, with no code check.
            T usuallyT = Convert.fromJson(jsonReader, type);
            response.close();
            return usuallyT;
        } else {                                                                    // 泛型格式如下： new JsonCallback<LzyResponse<任意JavaBean>>(this)
            if (typeArgument == Void.class) {
                // LzyResponse<Void> has no data to type, so the raw class is used and the code is
                // not checked.
                LzyResponse response1 = Convert.fromJson(jsonReader, LzyResponse.class);
                response.close();
                //noinspection unchecked
                return (T) response1;
            } else {
                // Parsing with the full parameterized type lets Gson build the data field as the
                // declared type rather than as generic maps.
                LzyResponse data = Convert.fromJson(jsonReader, type);
                response.close();
                int code = data.getCode();
                // Codes 0, 2000, 2001, 2025, 4036, 4037 and 4038 are returned for onSuccess. Code
                // 5, for example, falls to the throw; JsonCallback.onError reads it back, and the
                // caller's onError receives its msg.
                if (code == 0) {
                    // noinspection unchecked
                    return (T) data;
                } else if (code == 2000) {
                    //noinspection unchecked
                    return (T) data;
                } else if (code == 2001 || code == 2025 || code == 4036 || code == 4038 || code == 4037) {
                    //noinspection unchecked
                    return (T) data;
                } else {
                    throw new IllegalStateException(JsonUtils.Companion.toJsonString(data));
                }
            }
        }
    }
}
