/*
 * Checks the partner screen for two users from the server's seed data. The first user has invite
 * code 1001, one partner member, one normal user and no superior. Their invite button opens the
 * share page for that code. The second user has the first as superior. Tapping the superior opens
 * the superior screen with that user's name and phone.
 */
package com.aldero.shop.app.activity.mine;

import static com.aldero.shop.app.AppRobolectric.settle;
import static com.aldero.shop.app.AppRobolectric.startNext;
import static com.aldero.shop.app.AppRobolectric.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import com.aldero.shop.app.AppRobolectric;
import com.aldero.shop.app.R;
import com.aldero.shop.app.ServerRule;
import com.aldero.shop.app.service.UserInfoService;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** my partner details from the server: invite code, my partners and users, invite friends, my superior. */
@RunWith(RobolectricTestRunner.class)
public class ActPartnerTest {
    @Rule public final ServerRule backend = new ServerRule();

    @Before
    public void armClicks() {
        AppRobolectric.armClicks();
    }


    /** logs in and refreshes the cached user, as the main screen does on start */
    private void loginAs(String phone) throws Exception {
        long id = backend.login(phone).getId();
        Robolectric.buildService(UserInfoService.class).create().startCommand(0, 1);
        waitFor(() -> {
            com.aldero.shop.app.bean.UserInfo u = new com.aldero.shop.app.bean.UserInfo().readObject();
            // Matching the id keeps the second login from passing on the first user's cached
            // record; isApply must also be 1.
            return u != null && u.getId() == id && u.getIsApply() == 1;
        });
    }

    @Test
    public void showsMyPartnersAndMySuperior() throws Exception {
        loginAs("13800000001");
        ActPartner partner = Robolectric.buildActivity(ActPartner.class).setup().visible().get();
        // The invite code is on screen right after setup, so it is read without a wait.
        assertEquals("1001", ((TextView) partner.findViewById(R.id.tvInvitationCode)).getText().toString());
        ViewPager pager = partner.findViewById(R.id.view_pager);
        waitFor(() -> "我的创客会员(1人)".equals(pager.getAdapter().getPageTitle(0).toString())
                && "普通用户(1人)".equals(pager.getAdapter().getPageTitle(1).toString()));
        // The pager's first page holds the list of partner members.
        RecyclerView members = pager.getChildAt(0).findViewById(R.id.recycler_view);
        waitFor(() -> members.getChildCount() == 1);
        assertEquals("小周爱分享", ((TextView) members.getChildAt(0).findViewById(R.id.tvUserName)).getText().toString());

        partner.findViewById(R.id.tvInvitationUser).performClick();
        // With no superior, tapping the superior label starts no activity.
        assertNull("no superior: nothing opens", shadowOf(partner).getNextStartedActivity());
        settle(500);
        partner.findViewById(R.id.btnInvitation).performClick();
        Intent invite = shadowOf(partner).getNextStartedActivity();
        // The share page address ends with the user's invite code as its id parameter.
        assertTrue(invite.getStringExtra("webUrl").endsWith("user_share_qcode.html?id=1001"));

        loginAs("13800000002");
        ActPartner mine = Robolectric.buildActivity(ActPartner.class).setup().visible().get();
        TextView superior = mine.findViewById(R.id.tvInvitationUser);
        assertEquals("小鹿美妆", superior.getText().toString());
        settle(500);
        superior.performClick();
        // startNext builds the activity the tap started, so the superior's own loading can be
        // checked.
        ActSuperior upper = startNext(mine);
        TextView name = upper.findViewById(R.id.tvUserName);
        waitFor(() -> "小鹿美妆".equals(name.getText().toString()));
        assertEquals("手机号：13800000001", ((TextView) upper.findViewById(R.id.tvPhone)).getText().toString());
    }
}
