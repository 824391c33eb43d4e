package com.aldero.shop.app.activity.video;

import static com.aldero.shop.app.AppRobolectric.latestToast;
import static com.aldero.shop.app.AppRobolectric.settle;
import static com.aldero.shop.app.AppRobolectric.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import com.aldero.shop.app.AppRobolectric;
import com.aldero.shop.app.R;
import com.aldero.shop.app.ServerRule;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mivemex.base.entity.UserInfo;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * O40: uploading a video. The form's checks, then the recorder's result, the upload screen (the
 * uploader is a stand-in: the test hands back what a working upload returns) and the record the
 * server keeps.
 */
@RunWith(RobolectricTestRunner.class)
public class UploadVideoActivityTest {
    private static final String PHONE = "13600006666";
    @Rule public final ServerRule backend = new ServerRule();

    @Before
    public void armClicks() {
        AppRobolectric.armClicks();
    }


    private static View withText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private JsonArray myVideos(UserInfo me) throws Exception {
        Request req = new Request.Builder().url(backend.server.url() + "/person/getUserVideo?type=0&id=" + me.getId())
                .header("token", me.getToken()).header("uid", String.valueOf(me.getId())).build();
        try (okhttp3.Response r = new OkHttpClient().newCall(req).execute()) {
            return JsonParser.parseString(r.body().string()).getAsJsonObject().getAsJsonArray("data");
        }
    }

    @Test
    public void checksTheFormThenTheServerKeepsTheVideo() throws Exception {
        UserInfo me = backend.login(PHONE);
        Intent start = new Intent(RuntimeEnvironment.getApplication(), UploadVideoActivity.class).putExtra("parameter_one", 0);
        UploadVideoActivity upload = Robolectric.buildActivity(UploadVideoActivity.class, start).setup().visible().get();
        settle(1000);

        upload.findViewById(R.id.submit).performClick();
        waitFor(() -> "请选择视频类型".equals(latestToast()));
        settle(1500);
        upload.findViewById(R.id.type_layout).performClick();
        settle(500);
        Dialog sheet = ShadowDialog.getLatestDialog();
        waitFor(() -> withText(sheet.getWindow().getDecorView(), "数码") != null);
        withText(sheet.getWindow().getDecorView(), "数码").performClick();
        assertEquals("数码", ((TextView) upload.findViewById(R.id.type)).getText().toString());

        upload.findViewById(R.id.submit).performClick();
        waitFor(() -> "请输入标题".equals(latestToast()));
        settle(1500);
        ((EditText) upload.findViewById(R.id.title)).setText("开箱新耳机");
        upload.findViewById(R.id.submit).performClick();
        waitFor(() -> "请选择视频".equals(latestToast()));
        settle(1500);

        // the recorder's answer
        upload.onActivityResult(1001, Activity.RESULT_OK,
                new Intent().putExtra("ImgPath", "/sdcard/cover.jpg").putExtra("VideoPath", "/sdcard/clip.mp4"));
        upload.findViewById(R.id.submit).performClick();
        settle(1000);
        Intent toUploader = shadowOf(upload).getNextStartedActivityForResult().intent;
        assertEquals(SVideoUploadActivity.class.getName(), toUploader.getComponent().getClassName());
        assertEquals("/sdcard/clip.mp4", toUploader.getStringExtra("parameter_two"));
        assertTrue(myVideos(me).isEmpty());

        // what a working uploader returns: the VOD video id and the cover URL
        upload.onActivityResult(0, Activity.RESULT_OK,
                new Intent().putExtra("parameter_one", "vod-7f3a").putExtra("parameter_two", "/img/cover-7f3a.png"));
        waitFor(() -> "上传成功".equals(latestToast()));
        assertTrue(upload.isFinishing());
        JsonArray mine = myVideos(me);
        assertEquals(1, mine.size());
        JsonObject v = mine.get(0).getAsJsonObject();
        assertEquals("开箱新耳机", v.get("title").getAsString());
        assertEquals("vod-7f3a", v.get("aliVideoId").getAsString());
        assertEquals(2, v.get("typeId").getAsInt());
    }
}
