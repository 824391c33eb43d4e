/*
 * Walks the launch flow against ShopServer. On the first start, the splash opens GuideActivity
 * with the server's guide pages, and entering from the last page opens NavActivity. A second
 * LaunchActivity then goes straight to NavActivity. The second test delays the guide answer past
 * the splash and checks that its late arrival starts nothing.
 */
package com.aldero.shop.app.activity;

import static com.aldero.shop.app.AppRobolectric.settle;
import static com.aldero.shop.app.AppRobolectric.startNext;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import com.aldero.shop.app.R;
import com.aldero.shop.app.ServerRule;
import com.aldero.shop.app.activity.enter.GuideActivity;
import com.aldero.shop.app.bean.Guide;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** after the splash, the guide pages the server serves, entering the main screen; later starts skip the guide. */
@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {
    @Rule public final ServerRule backend = new ServerRule();

    @Test
    public void showsTheServersGuideOnceThenTheMainScreen() {
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().visible().get();
        settle(3500);
        GuideActivity guide = startNext(launch);
        // The guide's pager is the first child of the banner view, and the server's answer gives
        // it four pages.
        ViewPager pages = (ViewPager) ((ViewGroup) guide.findViewById(R.id.banner_guide_background)).getChildAt(0);
        assertEquals(4, pages.getAdapter().getCount());
        // The guide list travels in the intent under parameter_one, and its image paths are rooted
        // at the server's url.
        Guide first = guide.getIntent().<Guide>getParcelableArrayListExtra("parameter_one").get(0);
        assertEquals(backend.server.url() + "/img/guide1.png", first.getImage());
        // Index 3 is the last of the four pages, where the enter button applies.
        pages.setCurrentItem(3);
        guide.findViewById(R.id.btn_guide_enter).performClick();
        assertEquals(NavActivity.class, startNext(guide).getClass());

        // The ServerRule and app state are the same as above, so this start skips the guide.
        LaunchActivity again = Robolectric.buildActivity(LaunchActivity.class).setup().visible().get();
        settle(3500);
        assertEquals(NavActivity.class, startNext(again).getClass());
    }

    @Test
    public void aGuideAnswerAfterTheSplashHasMovedOnOpensNothingMore() {
        // settle(3500) sleeps only 35 × 20 ms = 0.7 s of real time, so the delayed guide answer is
        // still pending when the splash moves on. settle(15000) then sleeps 150 × 20 ms = 3 s,
        // which outlasts the 2000 delay.
        backend.server.delay("/system/getGuide", 2000);
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().visible().get();
        settle(3500);
        assertEquals(NavActivity.class, startNext(launch).getClass());
        settle(15000);
        assertNull(org.robolectric.Shadows.shadowOf(launch).peekNextStartedActivity());
    }
}
