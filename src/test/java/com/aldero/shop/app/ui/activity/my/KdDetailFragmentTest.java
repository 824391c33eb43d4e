/*
 * Earns coins through two direct server calls, a check-in and a rewarded video, then opens the
 * coin-detail fragment inside the generic container activity by way of the router's intent. It
 * checks the balance as the sum of both rewards and checks the record list, which shows the later
 * reward first.
 */
package com.aldero.shop.app.ui.activity.my;

import static com.aldero.shop.app.AppRobolectric.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.aldero.shop.app.R;
import com.aldero.shop.app.ServerRule;
import com.mivemex.base.mvp.FragmentContainerActivity;
import com.mivemex.base.route.RouterHelper;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** the coin balance and the coin records the server kept (check-in, rewarded video). */
@RunWith(RobolectricTestRunner.class)
public class KdDetailFragmentTest {
    private static final String PHONE = "13600002305";
    @Rule public final ServerRule backend = new ServerRule();

    @Test
    public void listsTheCoinRecords() throws Exception {
        backend.login(PHONE);
        WalletCalls.call(backend.server, "/api2/tadpole/signTask", "userId", "");
        WalletCalls.call(backend.server, "/api2/tadpole/taskReward", "userId", "");
        backend.login(PHONE);
        // The router builds an intent for the container activity that names the fragment's path;
        // the null arguments and the false flag are passed as given.
        Intent i = RouterHelper.INSTANCE.goContainerPageIntent(RuntimeEnvironment.getApplication(),
                "/module_main/fragment/KedouDetail", null, false);
        FragmentActivity page = (FragmentActivity) Robolectric.buildActivity(FragmentContainerActivity.class, i).setup().visible().get();
        waitFor(() -> page.findViewById(R.id.tvDetailBalance) != null);
        // 15 is the check-in's 5 plus the video's 10.
        assertEquals("15", ((TextView) page.findViewById(R.id.tvDetailBalance)).getText().toString());
        RecyclerView rows = page.findViewById(R.id.rvKedouDetails);
        // Waiting for position 1 ensures both rows are bound before either one is read.
        waitFor(() -> rows.getAdapter() != null && rows.findViewHolderForAdapterPosition(1) != null);
        TextView first = rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvBalanceDetailNumber);
        TextView firstTitle = rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvBalanceDetailTitle);
        // Row 0 is the video reward, the later of the two calls.
        assertEquals("+10", first.getText().toString());
        assertEquals("观看激励视频", firstTitle.getText().toString());
        TextView second = rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tvBalanceDetailNumber);
        assertEquals("+5", second.getText().toString());
    }
}
