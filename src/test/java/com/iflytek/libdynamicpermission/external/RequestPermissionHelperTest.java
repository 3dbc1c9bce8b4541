package com.iflytek.libdynamicpermission.external;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

import app.ConfigStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A missing permission is asked for on the permission screen, which counts each denial; after
 * two denials the app's settings page is opened instead.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RequestPermissionHelperTest {

    private static final String[] RECORD = {Manifest.permission.RECORD_AUDIO};

    @Test
    public void deniedTwiceLeadsToTheSettingsPage() {
        Application app = RuntimeEnvironment.getApplication();
        ConfigStorage.init(app);

        for (int i = 0; i < RequestPermissionHelper.TIMES_ALLOW_USER_DENIED; i++) {
            assertFalse(RequestPermissionHelper.requestPermissionDirectly(
                    RequestPermissionHelper.PERMISSION_RECORD, app, null, null));
            Intent started = shadowOf(app).getNextStartedActivity();
            assertEquals(RequestPermissionActivity.class.getName(), started.getComponent().getClassName());

            RequestPermissionActivity activity = Robolectric.buildActivity(RequestPermissionActivity.class, started)
                    .create().get();
            assertArrayEquals(RECORD, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
            activity.onRequestPermissionsResult(1, RECORD, new int[] {PackageManager.PERMISSION_DENIED});
            assertTrue(activity.isFinishing());
        }
        assertEquals(2, RequestPermissionHelper.permissionDeniedTimes(RequestPermissionHelper.PERMISSION_RECORD));

        RequestPermissionHelper.requestPermissionDirectly(RequestPermissionHelper.PERMISSION_RECORD, app, null, null);

        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
    }
}
