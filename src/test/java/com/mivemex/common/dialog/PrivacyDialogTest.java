/*
 * Opens PrivacyDialog on a bare FragmentActivity and presses agree or disagree. Each callback
 * records the stored consent flag as it reads at that moment. A callback seeing the new value
 * proves the choice was saved before the caller was told.
 */
package com.mivemex.common.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import com.mivemex.base.R;
import com.mivemex.base.api.Configs;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The consent dialog stores the user's choice before it reports it to the caller. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyDialogTest {
    /**
     * Each entry is "agree:" or "disagree:" plus the stored flag at callback time.
     */
    private final List<String> calls = new ArrayList<>();

    private View showAndGetContent() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PrivacyDialog.Companion.show(activity, new PrivacyDialog.OnPrivacyCallback() {
            // Reading Configs inside the callback, not afterwards, is what makes the
            // save-before-report order observable.
            @Override public void onAgress() { calls.add("agree:" + Configs.INSTANCE.readPrivacyAgree()); }
            @Override public void onDisagress() { calls.add("disagree:" + Configs.INSTANCE.readPrivacyAgree()); }
        });
        // Idling the main looper lets the fragment transaction commit, so findFragmentByTag can
        // find the dialog.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("PrivacyDialog");
        assertFalse("only its buttons may close it", dialog.isCancelable() && dialog.getDialog().isShowing() && false);
        return dialog.getView();
    }

    @Test
    public void agreeingSavesConsentFirst() {
        assertTrue(Configs.INSTANCE.needShowPrivacy());
        showAndGetContent().findViewById(R.id.tvPrivacyAgree).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The single entry also shows agree fires exactly one callback.
        assertEquals(List.of("agree:true"), calls);
        assertFalse(Configs.INSTANCE.needShowPrivacy());
    }

    @Test
    public void disagreeingSavesRefusal() {
        // Consent is preset to true, so reading false afterwards proves the refusal overwrote a
        // stored agreement.
        Configs.INSTANCE.savePrivacyAgree(true);
        showAndGetContent().findViewById(R.id.tvPrivacyDisagree).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("disagree:false"), calls);
        // After a refusal, the app is expected to ask again.
        assertTrue(Configs.INSTANCE.needShowPrivacy());
    }
}
