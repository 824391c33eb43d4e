/*
 * Checks the photo viewer's "n/N" counter and its exit when it is given no photos. Each test
 * builds an Intent with a URL list and a zero-based start index. It then reads the counter text or
 * the finishing state. The counter is one-based, so index 1 of three URLs reads "2/3".
 */
package com.aldero.shop.app.activity;

import static com.aldero.shop.app.AppRobolectric.latestToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;
import android.support.v4.view.ViewPager;
import com.aldero.shop.app.R;
import java.util.ArrayList;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** photos full screen with an "n/N" counter; no photos closes the screen. */
@RunWith(RobolectricTestRunner.class)
public class PhotoViewActivityTest {
    /**
     * Passes the list under IMG_URLS and the index under CURRENT_POSITION. setup().visible() runs
     * create through resume and attaches the window, so views can be looked up on the returned
     * activity right away.
     */
    private static PhotoViewActivity open(ArrayList<String> urls, int at) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PhotoViewActivity.class)
                .putStringArrayListExtra(PhotoViewActivity.IMG_URLS, urls).putExtra(PhotoViewActivity.CURRENT_POSITION, at);
        return Robolectric.buildActivity(PhotoViewActivity.class, i).setup().visible().get();
    }

    @Test
    public void swipingCountsThePhotos() {
        PhotoViewActivity page = open(new ArrayList<>(Arrays.asList("http://127.0.0.1/img/a.png", "http://127.0.0.1/img/b.png", "http://127.0.0.1/img/c.png")), 1);
        TextView count = page.findViewById(R.id.tv_image_count);
        assertEquals("2/3", count.getText().toString());
        ((ViewPager) page.findViewById(R.id.view_pager_photo)).setCurrentItem(2);
        assertEquals("3/3", count.getText().toString());
    }

    @Test
    public void noPhotosClosesTheScreen() {
        // An empty list gives a toast and finish() during setup, so the activity is already
        // finishing when open returns it.
        PhotoViewActivity page = open(new ArrayList<>(), 0);
        assertEquals("无图片数据", latestToast());
        assertTrue(page.isFinishing());
    }
}
