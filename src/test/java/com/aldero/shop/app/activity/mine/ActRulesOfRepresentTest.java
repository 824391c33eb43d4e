/*
 * Checks that the partner-rules screen opens on the city rules and that its right and left buttons
 * move the pager between the personal and city pages. The helper reads the text shown by whatever
 * page the pager currently holds.
 */
package com.aldero.shop.app.activity.mine;

import static com.aldero.shop.app.AppRobolectric.settle;
import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.widget.TextView;
import com.aldero.shop.app.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** the partner rules, the city page first; the buttons switch the pages. */
@RunWith(RobolectricTestRunner.class)
public class ActRulesOfRepresentTest {
    /**
     * Asks the pager's adapter for the fragment at the current index and reads that fragment's
     * tvContent view; its view must already be created, so callers settle first.
     */
    private static String shown(ActRulesOfRepresent rules) {
        ViewPager pager = rules.findViewById(R.id.view_pager);
        android.support.v4.app.FragmentPagerAdapter pages = (android.support.v4.app.FragmentPagerAdapter) pager.getAdapter();
        return ((TextView) pages.getItem(pager.getCurrentItem()).getView().findViewById(R.id.tvContent)).getText().toString();
    }

    @Test
    public void switchesBetweenCityAndPersonalRules() {
        ActRulesOfRepresent rules = Robolectric.buildActivity(ActRulesOfRepresent.class).setup().visible().get();
        // Lets the pager build and attach its first fragment before its text is read.
        settle(300);
        assertEquals("城市创客规则说明", shown(rules));
        rules.findViewById(R.id.btnRight).performClick();
        // The page change and the new fragment's view need time to settle before the text is
        // compared.
        settle(500);
        assertEquals("个人创客规则说明", shown(rules));
        rules.findViewById(R.id.btnLeft).performClick();
        settle(500);
        assertEquals("城市创客规则说明", shown(rules));
    }
}
