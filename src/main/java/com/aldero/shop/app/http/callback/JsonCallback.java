/*
 * Signs every OkGo request before it is sent and turns replies into the typed onSuccess(T) and
 * onError(String) callbacks. onStart adds a nonce and timestamp to the parameters, signs them, and
 * puts the sign plus an AES-encrypted JSON of user and app details into headers. convertResponse
 * hands body parsing to JsonConvert, which throws for rejected codes. onError reads that thrown
 * message back as an LzyResponse to extract the server's message.
 */
package com.aldero.shop.app.http.callback;

import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.aldero.shop.app.http.mode.LzyResponse;
import com.aldero.shop.app.utils.ConfigAESDecodeUtils;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.request.base.Request;
import com.mivemex.base.api.Configs;
import com.mivemex.base.api.http.HttpVerifyUtils;
import com.mivemex.library_tool.tools.JsonUtils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.Response;

public abstract class JsonCallback<T> extends AbsCallback<T> {

    private static final String TAG = "RequestParams";
    /**
     * At most one of type and clazz is set by the constructors; when neither is, convertResponse
     * derives type from the subclass's generic argument and caches it here.
     */
    private Type type;
    private Class<T> clazz;

    public JsonCallback() {
    }

    public JsonCallback(Type type) {
        this.type = type;
    }

    public JsonCallback(Class<T> clazz) {
        this.clazz = clazz;
    }


    @Override
    public void onStart(Request<T, ? extends Request> request) {
        super.onStart(request);
        LinkedHashMap<String, List<String>> params = request.getParams().urlParamsMap;
        if (params != null) {
            List<String> nonceStr = new ArrayList<>();
            nonceStr.add(HttpVerifyUtils.getRandomString(8));
            // nonceStr and reqTime go into the parameters before signing, so both are sent and
            // covered by the sign; the random 8-character nonce makes each sign differ even for
            // identical calls.
            params.put("nonceStr", nonceStr);

            ArrayList<String> reqTime = new ArrayList<>();
            reqTime.add(System.currentTimeMillis() + "");
            params.put("reqTime", reqTime);

            String sign = HttpVerifyUtils.sign(params);
            String jsonParams = initJsonParams(sign);
            // A fresh 16-character IV is made per request and sent in clear before the dot, as iv
            // + "." + ciphertext, so the header carries everything decryption needs besides the
            // key.
            String iv = HttpVerifyUtils.getRandomString(16);
            String authorization = ConfigAESDecodeUtils.encrypt(jsonParams, ConfigAESDecodeUtils.getAesEncryptKey(), iv);
            // Header values may not contain line breaks, so any CR or LF in the encoded ciphertext
            // is removed.
            authorization = authorization.replaceAll("\r|\n", "");
            request.headers("sign", sign);
            request.headers("authorization", iv + "." + authorization);
        }
    }

    private String initJsonParams(String sign) {
        HashMap<String, String> paramsTemp = new HashMap<>();
        // uid and token are added only when user info is stored; from falls back to "10" when
        // nothing is saved, and addToMap drops any empty value, such as a blank token.
        if (Configs.INSTANCE.getUserInfo() != null) {
            addToMap(paramsTemp, "uid", Configs.INSTANCE.getUserInfo().getId() + "");
            addToMap(paramsTemp, "token", Configs.INSTANCE.getToken());
        }

        addToMap(paramsTemp, "from", SPUtils.getInstance().getString("from", "10"));
        addToMap(paramsTemp, "version", AppUtils.getAppVersionName());
        addToMap(paramsTemp, "sign", sign);

        return JsonUtils.Companion.toJsonString(paramsTemp);
    }

    private void addToMap(HashMap<String, String> map, String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            map.put(key, value);
        }
    }

    @Override
    public T convertResponse(Response response) throws Throwable {
        if (type == null) {
            if (clazz == null) {
                Type genType = getClass().getGenericSuperclass();
                // Example: for new DialogCallback<LzyResponse<List<OrderInfo>>>(activity){...} the
                // superclass is DialogCallback<LzyResponse<List<OrderInfo>>>, so argument 0 is
                // LzyResponse<List<OrderInfo>>; a subclass whose superclass is not parameterized
                // fails this cast.
                type = ((ParameterizedType) genType).getActualTypeArguments()[0];
                return new JsonConvert<T>(type).convertResponse(response);
            } else {
                return new JsonConvert<T>(clazz).convertResponse(response);
            }
        }
        return new JsonConvert<T>(type).convertResponse(response);
    }

    protected abstract void onError(String error);

    protected abstract void onSuccess(T data);


    @Override
    public void onError(com.lzy.okgo.model.Response<T> response) {
        super.onError(response);
        if (response != null) {
            String error = response.getException().getMessage();
            try {
                LzyResponse lzyResponse = new Gson().fromJson(error, LzyResponse.class);
                // The message is expected to be the JSON that JsonConvert throws; code 2000 clears
                // the stored user info and skips onError(String), and any other code passes the
                // server's msg on. Text that is not JSON, or that Gson parses to null, lands in
                // the catch and is passed on raw.
                if (lzyResponse.getCode() == 2000) {
                    Configs.INSTANCE.setUserInfo(null);
                } else {
                    onError(lzyResponse.getMsg());
                }

            } catch (Exception e) {
                e.printStackTrace();
                // 错误信息不是 JSON 时直接回传原文
                onError(error);
            }
        }
    }

    @Override
    public void onSuccess(com.lzy.okgo.model.Response<T> response) {
        Log.d(TAG, "onSuccess: " + response.code());
        // Only HTTP 200 reaches onSuccess(T); any other status becomes onError with a fixed
        // message.
        if (response.code() == 200) {
            onSuccess(response.body());
        } else {
            onError("服务器异常，请求失败");
        }
    }
}
