package com.aldero.shop.app;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mivemex.base.api.Configs;
import com.mivemex.base.api.interceptor.ServerInterceptor;
import com.mivemex.base.entity.UserInfo;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import org.junit.rules.ExternalResource;
import shopserver.ShopServer;

/** Starts the stand-in backend for one test and points the app's hosts at it. */
public class ServerRule extends ExternalResource {
    public final ShopServer server = new ShopServer();
    private javax.net.ssl.SSLSocketFactory defaultTls;

    @Override
    protected void before() throws Throwable {
        server.start();
        System.setProperty(ServerInterceptor.PROPERTY, server.url());
        // the OSS SDK's own clients (upload, STS keys) reach the server as their HTTP(S) proxy
        server.proxySettings().forEach(System::setProperty);
        defaultTls = javax.net.ssl.HttpsURLConnection.getDefaultSSLSocketFactory();
        javax.net.ssl.HttpsURLConnection.setDefaultSSLSocketFactory(server.trustingSocketFactory());
        AppRobolectric.armClicks();
    }

    @Override
    protected void after() {
        System.clearProperty(ServerInterceptor.PROPERTY);
        server.proxySettings().keySet().forEach(System::clearProperty);
        javax.net.ssl.HttpsURLConnection.setDefaultSSLSocketFactory(defaultTls);
        try {
            server.shutdown();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** a GET (no fields) or form POST to a path of the server as the user; the whole answer */
    public JsonObject call(UserInfo me, String path, String... fields) throws Exception {
        Request.Builder b = new Request.Builder().url(server.url() + "/" + path)
                .header("token", me.getToken()).header("uid", String.valueOf(me.getId()));
        if (fields.length > 0) {
            FormBody.Builder form = new FormBody.Builder();
            for (int i = 0; i < fields.length; i += 2) form.add(fields[i], fields[i + 1]);
            b.post(form.build());
        }
        try (okhttp3.Response r = new OkHttpClient().newCall(b.build()).execute()) {
            return JsonParser.parseString(r.body().string()).getAsJsonObject();
        }
    }

    /** call, failing unless the server accepted it (code 0) */
    public JsonObject accepted(UserInfo me, String path, String... fields) throws Exception {
        JsonObject json = call(me, path, fields);
        if (json.get("code").getAsInt() != 0) throw new AssertionError(path + ": " + json);
        return json;
    }

    /** A session made the way the login screen makes one: SMS code, login, the answer kept in Configs. */
    public UserInfo login(String phone) throws Exception {
        UserInfo user = session(phone);
        Configs.INSTANCE.setUserInfo(user);
        return user;
    }

    /** another user's session, made the same way without touching the app's own login */
    public UserInfo session(String phone) throws Exception {
        OkHttpClient http = new OkHttpClient();
        post(http, "/api2/user/phoneCode", new FormBody.Builder().add("type", "1").add("phone", phone).build());
        JsonObject answer = post(http, "/api2/user/login", new FormBody.Builder()
                .add("phone", phone).add("code", server.smsCode(phone)).add("loginType", "1").build());
        return new Gson().fromJson(answer.get("data"), UserInfo.class);
    }

    private JsonObject post(OkHttpClient http, String path, FormBody body) throws Exception {
        try (okhttp3.Response r = http.newCall(new Request.Builder().url(server.url() + path).post(body).build()).execute()) {
            JsonObject json = JsonParser.parseString(r.body().string()).getAsJsonObject();
            if (json.get("code").getAsInt() != 0) throw new AssertionError(path + ": " + json);
            return json;
        }
    }
}
