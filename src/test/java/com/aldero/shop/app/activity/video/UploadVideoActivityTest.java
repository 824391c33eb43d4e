/*
 * Drives the video upload form through its checks, then through the hand-off to the uploader
 * screen. The form asks in order for a type, a title and a video, each missing field giving its
 * own toast. The recorder's result is delivered straight to the form, which then starts
 * SVideoUploadActivity for a result instead of uploading itself. That screen stores both files in
 * the server's object store and returns; its result is passed back to the form, which creates the
 * record the server then lists.
 */
package com.aldero.shop.app.activity.video;

import static com.aldero.shop.app.AppRobolectric.latestToast;
import static com.aldero.shop.app.AppRobolectric.settle;
import static com.aldero.shop.app.AppRobolectric.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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
import java.io.File;
import java.nio.file.Files;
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
 * uploading a video. The form's checks, then the recorder's result, the upload screen putting
 * the video and its cover into the server's store, and the record the server keeps.
 */
@RunWith(RobolectricTestRunner.class)
public class UploadVideoActivityTest {
    private static final String PHONE = "13600006666";
    @Rule public final ServerRule backend = new ServerRule();

    @Before
    public void armClicks() {
        AppRobolectric.armClicks();
    }


    /**
     * Depth-first search for the first TextView whose text equals the given text; returns null if
     * none matches.
     */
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

    /**
     * Lists the user's videos through /person/getUserVideo with type 0 and the user's own id.
     */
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
        // Lets the form load before its first tap.
        settle(1000);

        upload.findViewById(R.id.submit).performClick();
        // With nothing filled in, the type is the first field checked.
        waitFor(() -> "请选择视频类型".equals(latestToast()));
        settle(1500);
        upload.findViewById(R.id.type_layout).performClick();
        settle(500);
        // The type picker opens as a dialog; its options may load after it shows, hence the wait
        // below.
        Dialog sheet = ShadowDialog.getLatestDialog();
        waitFor(() -> withText(sheet.getWindow().getDecorView(), "数码") != null);
        withText(sheet.getWindow().getDecorView(), "数码").performClick();
        // Picking an option closes the sheet and writes the type onto the form.
        assertEquals("数码", ((TextView) upload.findViewById(R.id.type)).getText().toString());

        upload.findViewById(R.id.submit).performClick();
        waitFor(() -> "请输入标题".equals(latestToast()));
        settle(1500);
        ((EditText) upload.findViewById(R.id.title)).setText("开箱新耳机");
        upload.findViewById(R.id.submit).performClick();
        // Type and title pass, so the missing video is reported last.
        waitFor(() -> "请选择视频".equals(latestToast()));
        settle(1500);

        // the recorder's answer
        File clip = File.createTempFile("clip", ".mp4"), cover = File.createTempFile("cover", ".jpg");
        // These bytes are the clip's content, compared byte for byte with what the store holds
        // below.
        byte[] bytes = {0, 0, 0, 24, 'f', 't', 'y', 'p'};
        Files.write(clip.toPath(), bytes);
        // The cover's content is only checked for presence in the store.
        Files.write(cover.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1});
        // Sends the recorder's result straight to the form, with the cover and video paths under
        // the extras ImgPath and VideoPath.
        upload.onActivityResult(1001, Activity.RESULT_OK,
                new Intent().putExtra("ImgPath", cover.getPath()).putExtra("VideoPath", clip.getPath()));
        upload.findViewById(R.id.submit).performClick();
        settle(1000);
        // Submitting with a video starts the uploader for a result; no record exists on the server
        // yet.
        Intent toUploader = shadowOf(upload).getNextStartedActivityForResult().intent;
        assertEquals(SVideoUploadActivity.class.getName(), toUploader.getComponent().getClassName());
        assertTrue(myVideos(me).isEmpty());

        // the uploader puts both files into the server's store and returns the video id and cover URL
        SVideoUploadActivity uploader = Robolectric.buildActivity(SVideoUploadActivity.class, toUploader).setup().get();
        waitFor(uploader::isFinishing);
        // Passes the uploader's result code and intent back to the form, as the framework would.
        shadowOf(upload).receiveResult(toUploader, shadowOf(uploader).getResultCode(), shadowOf(uploader).getResultIntent());
        waitFor(() -> "上传成功".equals(latestToast()));
        assertTrue(upload.isFinishing());
        JsonArray mine = myVideos(me);
        assertEquals(1, mine.size());
        JsonObject v = mine.get(0).getAsJsonObject();
        assertEquals("开箱新耳机", v.get("title").getAsString());
        // The video is stored in the "shop-vod" bucket under video/<aliVideoId>.mp4, with the same
        // bytes as the clip.
        assertArrayEquals(bytes, backend.server.ossObject("shop-vod", "video/" + v.get("aliVideoId").getAsString() + ".mp4"));
        // The cover's key is the part of the image URL after the first ".com/".
        assertNotNull(backend.server.ossObject("shop-vod", v.get("image").getAsString().split(".com/")[1]));
        // The type picked in the sheet is stored as type id 2.
        assertEquals(2, v.get("typeId").getAsInt());
    }
}
