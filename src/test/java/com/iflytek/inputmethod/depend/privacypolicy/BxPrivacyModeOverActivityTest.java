package com.iflytek.inputmethod.depend.privacypolicy;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.iflytek.inputmethod.depend.config.settings.AssistSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The gate before a settings page: the page (300, the personal centre) opens only once the privacy
 * mode was granted; without it the gate asks for the mode and opens nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class BxPrivacyModeOverActivityTest {

    private static ActivityController<BxPrivacyModeOverActivity> open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BxPrivacyModeOverActivity.class);
        intent.putExtra(BxPrivacyModeOverActivity.KEY_NEED_PRIVACY_MODE, true);
        intent.putExtra(BxPrivacyModeOverActivity.KEY_TARGET_TYPE, 300);
        ActivityController<BxPrivacyModeOverActivity> controller =
                Robolectric.buildActivity(BxPrivacyModeOverActivity.class, intent).setup();
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        return controller;
    }

    @Test
    public void pageOpensOnlyAfterPrivacyModeWasGranted() {
        AssistSettings.setPrivacyAuthorized(false);
        BxPrivacyModeOverActivity refused = open().get();
        assertNull(Shadows.shadowOf(refused).getNextStartedActivity());

        AssistSettings.setPrivacyAuthorized(true);
        BxPrivacyModeOverActivity granted = open().get();
        Intent started = Shadows.shadowOf(granted).getNextStartedActivity();
        assertNotNull(started);
        assertTrue(granted.isFinishing());
    }
}
