/*
 * Launches BxPrivacyModeOverActivity through its companion launcher and builds the activity by
 * hand from the captured intent. It then drives the privacy dialog by clicking its refuse and sure
 * buttons. Authorization is a setting read and written through AssistSettings. The test sets it to
 * false first and checks it after each choice. Both gates are opened in one test, so the refusal
 * must leave no started intent in the queue, or the acceptance check would read it.
 */
package com.iflytek.inputmethod.depend.privacypolicy;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;

import com.iflytek.inputmethod.depend.config.settings.AssistSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.R;

/**
 * The privacy gate before a settings page: while privacy is not authorized the page stays shut;
 * refusing total mode closes the gate without it, choosing total mode authorizes and opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class BxPrivacyModeGateTest {

    /**
     * Navigation target passed to the launcher; the page started after acceptance must carry
     * "home_tab_skin" in its extras.
     */
    private static final int SKIN_HOME = 101;

    private BxPrivacyModeOverActivity openGate(Application app) {
        // The launcher only starts an intent. The shadow application captures it, so the activity
        // has to be built from that intent below.
        BxPrivacyModeOverActivity.Companion.launchWithSettingNavigator(app, null, SKIN_HOME, true, false, false);
        Intent gate = shadowOf(app).getNextStartedActivity();
        BxPrivacyModeOverActivity activity =
                Robolectric.buildActivity(BxPrivacyModeOverActivity.class, gate).setup().get();
        // Runs main-looper work due within 600 ms, so the dialog is showing before the test looks
        // for it.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        return activity;
    }

    @Test
    public void pageOpensOnlyAfterTotalModeIsChosen() {
        Application app = RuntimeEnvironment.getApplication();
        AssistSettings.setPrivacyAuthorized(false);

        BxPrivacyModeOverActivity refused = openGate(app);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        // The peek leaves the queue as it is; no page may have started while the dialog is open.
        assertNull(shadowOf(app).peekNextStartedActivity());
        dialog.findViewById(R.id.tv_refuse).performClick();
        // Runs work the click posted, so the activity's finishing state is settled before it is
        // checked.
        ShadowLooper.idleMainLooper();
        assertTrue(refused.isFinishing());
        // Unlike the peek, this call removes the intent, so an empty result means refusal started
        // no page at all.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(AssistSettings.isPrivacyAuthorized());

        BxPrivacyModeOverActivity accepted = openGate(app);
        // Total mode is chosen on a second gate instance, starting again from the unauthorized
        // state.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(AssistSettings.isPrivacyAuthorized());
        Intent page = shadowOf(app).getNextStartedActivity();
        assertNotNull(page);
        assertTrue(page.toString(), String.valueOf(page.getExtras()).contains("home_tab_skin"));
        assertTrue(accepted.isFinishing());
    }
}
