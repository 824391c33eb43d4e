package com.aldero.shop.app.ui.fragment;

import android.content.Intent;
import androidx.fragment.app.FragmentActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mivemex.base.api.Configs;
import com.mivemex.base.mvp.FragmentContainerActivity;
import com.mivemex.base.route.RouterHelper;
import java.util.Map;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import shopserver.ShopServer;

/** For the secrets tests: calls of the logged-in user (Configs) to the stand-in server, and container pages by route. */
public final class SecretCalls {
    private SecretCalls() {
    }

    /** GET with query params (POST form when post is true) as the logged-in user, or anonymously; answers the envelope */
    public static JsonObject call(ShopServer server, boolean post, String path, String... params) throws Exception {
        Request.Builder b = new Request.Builder();
        if (Configs.INSTANCE.getUserInfo() != null) {
            b.header("uid", String.valueOf(Configs.INSTANCE.getUserInfo().getId())).header("token", Configs.INSTANCE.getToken());
        }
        HttpUrl.Builder url = HttpUrl.get(server.url() + "/api2/" + path).newBuilder();
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < params.length; i += 2) {
            if (post) form.add(params[i], params[i + 1]);
            else url.addQueryParameter(params[i], params[i + 1]);
        }
        b.url(url.build());
        if (post) b.post(form.build());
        try (okhttp3.Response r = new OkHttpClient().newCall(b.build()).execute()) {
            return JsonParser.parseString(r.body().string()).getAsJsonObject();
        }
    }

    /** the post as its detail page gets it */
    public static JsonObject post(ShopServer server, long id) throws Exception {
        return call(server, false, "myzone/dynamic/getDetailed", "publishId", String.valueOf(id)).getAsJsonObject("data");
    }

    /** the next activity the app starts (ARouter starts it after its interceptors, on the main thread) */
    public static Intent nextStarted() {
        Intent[] next = new Intent[1];
        com.aldero.shop.app.AppRobolectric.waitFor(() ->
                (next[0] = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** the container page of a route, started as RouterHelper.goContainerPage starts it */
    public static FragmentActivity page(String route, Map<String, Object> args) {
        Intent intent = RouterHelper.INSTANCE.goContainerPageIntent(RuntimeEnvironment.getApplication(), route, args, false);
        return (FragmentActivity) Robolectric.buildActivity(FragmentContainerActivity.class, intent).setup().visible().get();
    }
}
