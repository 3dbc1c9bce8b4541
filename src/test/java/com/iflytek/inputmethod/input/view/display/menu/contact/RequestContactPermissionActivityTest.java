/*
 * Builds RequestContactPermissionActivity with Robolectric and reads the permissions it asked for
 * from the activity shadow. It then answers by calling onRequestPermissionsResult directly, with
 * request code 102. After a grant the activity finishes only once later work has run, so the test
 * keeps sleeping and draining the main looper. A denial and an empty result both finish the
 * activity at once.
 */
package com.iflytek.inputmethod.input.view.display.menu.contact;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The contacts screen asks for the contacts permission on its first resume; once it is granted
 * the contacts are read and the screen closes. A denial or a cancelled request closes it, and the
 * screen opened again asks again.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestContactPermissionActivityTest {

    @Test
    public void grantReadsContactsThenCloses() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // setup() runs create, start and resume, so the first-resume request has already been
        // made.
        RequestContactPermissionActivity activity =
                Robolectric.buildActivity(RequestContactPermissionActivity.class).setup().get();
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertArrayEquals(new String[] {Manifest.permission.READ_CONTACTS}, asked);
        assertFalse(activity.isFinishing());

        // Also grants the permission in the shadow application, so any permission check the
        // activity makes afterwards sees it as held.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        // 102 is the request code passed back in every result in this test class.
        activity.onRequestPermissionsResult(102, asked, new int[] {PackageManager.PERMISSION_GRANTED});
        // Polls up to 200 times at 10 ms, about 2 s in all. Each pass runs the main-looper tasks
        // posted by the contact read.
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(activity.isFinishing());
    }

    @Test
    public void denialClosesAndOpeningAgainAsksAgain() {
        RequestContactPermissionActivity denied =
                Robolectric.buildActivity(RequestContactPermissionActivity.class).setup().get();
        String[] asked = shadowOf(denied).getLastRequestedPermission().requestedPermissions;
        // A denial finishes the activity right away, with no looper idling needed.
        denied.onRequestPermissionsResult(102, asked, new int[] {PackageManager.PERMISSION_DENIED});
        assertTrue(denied.isFinishing());

        RequestContactPermissionActivity again =
                Robolectric.buildActivity(RequestContactPermissionActivity.class).setup().get();
        // A new instance asks again for the same permission, so an earlier denial is not
        // remembered.
        assertArrayEquals(asked, shadowOf(again).getLastRequestedPermission().requestedPermissions);
        // Empty arrays, as a cancelled request delivers, also close the screen.
        again.onRequestPermissionsResult(102, new String[0], new int[0]);
        assertTrue(again.isFinishing());
    }
}
