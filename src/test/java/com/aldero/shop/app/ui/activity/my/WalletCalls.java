package com.aldero.shop.app.ui.activity.my;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mivemex.base.api.Configs;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import shopserver.ShopServer;

/** Calls of the logged-in user (Configs) to the stand-in server, for setting up the wallet tests. */
final class WalletCalls {
    private WalletCalls() {
    }

    /** a request of the logged-in user; answers the envelope */
    static JsonObject call(ShopServer server, String path, String... form) throws Exception {
        Request.Builder b = new Request.Builder().url(server.url() + path)
                .header("uid", String.valueOf(Configs.INSTANCE.getUserInfo().getId()))
                .header("token", Configs.INSTANCE.getToken());
        if (form.length > 0) {
            FormBody.Builder body = new FormBody.Builder();
            for (int i = 0; i < form.length; i += 2) body.add(form[i], form[i + 1]);
            b.post(body.build());
        }
        try (okhttp3.Response r = new OkHttpClient().newCall(b.build()).execute()) {
            return JsonParser.parseString(r.body().string()).getAsJsonObject();
        }
    }

    /** the user as the server has it now (new API) */
    static JsonObject user(ShopServer server) throws Exception {
        return call(server, "/api2/person/getUserInfo").getAsJsonObject("data");
    }
}
