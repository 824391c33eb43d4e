/*
 * Checks that an avatar chosen on the user-info page is uploaded and saved. Tapping the avatar
 * item opens the picture selector, and the test then calls its static result listener with one
 * compressed file. The server's user info is polled until its head URL has the bucket prefix; then
 * the suffix is checked and the stored object is fetched from the test server's bucket and
 * compared byte for byte with the file. Finally the test waits for the app's cached user info to
 * hold the same URL.
 */
package com.aldero.shop.app.ui.activity.my;

import static com.aldero.shop.app.AppRobolectric.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import com.aldero.shop.app.R;
import com.aldero.shop.app.ServerRule;
import com.google.gson.JsonObject;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.mivemex.base.api.Configs;
import com.mivemex.base.entity.UserInfo;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** the avatar picked in the gallery goes up through the OSS SDK to the stand-in's bucket; the user keeps its URL. */
@RunWith(RobolectricTestRunner.class)
public class AvatarUploadTest {
    @Rule public final ServerRule backend = new ServerRule();

    @Test
    public void avatarIsUploadedAndKept() throws Exception {
        UserInfo me = backend.login("13700009998");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        UserInfoEditActivity page = Robolectric.buildActivity(UserInfoEditActivity.class).setup().visible().get();
        // The listener is a static field. Clearing it first means the wait below ends only once
        // this tap has set a new listener, not on one left over from an earlier run.
        PictureSelectionConfig.listener = null;
        page.findViewById(R.id.itemUserHead).performClick();
        waitFor(() -> PictureSelectionConfig.listener != null);

        // the gallery (PictureSelector) hands back one compressed photo
        File photo = File.createTempFile("avatar", ".png");
        // Arbitrary content. The same array is compared with the stored object at the end.
        byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', 4, 5, 6, 7};
        Files.write(photo.toPath(), bytes);
        LocalMedia media = new LocalMedia();
        // The file is given only as the compressed path, so the upload must read it from there for
        // the stored bytes to match.
        media.setCompressed(true);
        media.setCompressPath(photo.getPath());
        PictureSelectionConfig.listener.onResult(new ArrayList<>(List.of(media)));

        String prefix = "https://aldero.oss-cn-hangzhou.aliyuncs.com/user/image-";
        // The upload and the user update run asynchronously, so the server is polled. Checked
        // exceptions are rethrown unchecked because the lambda cannot throw them.
        waitFor(() -> {
            try {
                JsonObject u = backend.call(me, "api2/person/getUserInfo").getAsJsonObject("data");
                return u.get("head").getAsString().startsWith(prefix);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        String head = backend.call(me, "api2/person/getUserInfo").getAsJsonObject("data").get("head").getAsString();
        assertTrue(head, head.endsWith(".png"));
        // The object key is the head URL with the bucket host prefix removed.
        byte[] stored = backend.server.ossObject("aldero", head.substring("https://aldero.oss-cn-hangzhou.aliyuncs.com/".length()));
        assertNotNull("the object is in the bucket", stored);
        assertArrayEquals(bytes, stored);
        // the page's refresh keeps the new head in the app's user info
        waitFor(() -> head.equals(Configs.INSTANCE.getUserInfo().getHead()));
    }
}
