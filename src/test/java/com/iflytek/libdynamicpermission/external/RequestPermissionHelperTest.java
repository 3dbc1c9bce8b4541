/*
 * Drives the permission flow on Robolectric's test application. Nothing is launched for real: each
 * test pops the intent that the code started from the shadow application, builds
 * RequestPermissionActivity from it and hands it a denied result. The first test reaches that
 * activity through the keyboard's dialog; the second calls RequestPermissionHelper directly, up to
 * the denial limit.
 */
package com.iflytek.libdynamicpermission.external;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.iflytek.inputmethod.StartedIme;
import com.iflytek.inputmethod.depend.config.settings.AssistSettings;
import com.iflytek.inputmethod.depend.input.process.IKeyActionService;

import app.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Runtime permission requests: in the started keyboard without the microphone
 * permission, the speech key shows the dialog that asks for it; agreeing opens the permission
 * screen, which asks for the microphone and counts a denial.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestPermissionHelperTest {

    private static final String[] RECORD = {Manifest.permission.RECORD_AUDIO};

    /**
     * Only the first test sets it; tearDown stops the keyboard after each test, and the null check
     * covers the second test, which never starts one.
     */
    private StartedIme started;

    @After
    public void tearDown() {
        if (started != null) {
            started.stop();
        }
    }

    @Test
    public void speechKeyWithoutMicrophoneAsksForIt() {
        Application app = RuntimeEnvironment.getApplication();
        AssistSettings.setPrivacyAuthorized(true);
        AssistSettings.setOemUserAgreePrivacy(true);
        started = StartedIme.start();

        StartedIme.service(IKeyActionService.class).onKeyAction(3, -1064, 0, null, null);
        // Run before each check of what the previous action caused, here before the dialog is
        // looked up.
        StartedIme.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        dialog.findViewById(R.id.positive_btn).performClick();
        StartedIme.idle();

        // Robolectric records the started intent without launching it; this pops it, so the
        // activity below is built by hand from that same intent.
        Intent screen = shadowOf(app).getNextStartedActivity();
        assertEquals(RequestPermissionActivity.class.getName(), screen.getComponent().getClassName());
        RequestPermissionActivity activity = Robolectric.buildActivity(RequestPermissionActivity.class, screen)
                .create().get();
        assertArrayEquals(RECORD, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        // No system prompt appears under Robolectric, so the user's denial is delivered directly,
        // with request code 1.
        activity.onRequestPermissionsResult(1, RECORD, new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals(1, RequestPermissionHelper.permissionDeniedTimes(RequestPermissionHelper.PERMISSION_RECORD));
    }

    /** The rule behind it: after two denials the app's settings page is opened instead. */
    @Test
    public void deniedTwiceLeadsToTheSettingsPage() {
        Application app = RuntimeEnvironment.getApplication();
        // Each pass requests, pops the started intent and denies, so the denial count reaches the
        // limit (two passes with a limit of two, as the method's comment says).
        for (int i = 0; i < RequestPermissionHelper.TIMES_ALLOW_USER_DENIED; i++) {
            RequestPermissionHelper.requestPermissionDirectly(RequestPermissionHelper.PERMISSION_RECORD, app, null, null);
            Intent screen = shadowOf(app).getNextStartedActivity();
            RequestPermissionActivity activity = Robolectric.buildActivity(RequestPermissionActivity.class, screen)
                    .create().get();
            activity.onRequestPermissionsResult(1, RECORD, new int[] {PackageManager.PERMISSION_DENIED});
        }

        RequestPermissionHelper.requestPermissionDirectly(RequestPermissionHelper.PERMISSION_RECORD, app, null, null);

        // Every intent from the loop was already popped, so this is the one started by the request
        // just above.
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
    }
}
