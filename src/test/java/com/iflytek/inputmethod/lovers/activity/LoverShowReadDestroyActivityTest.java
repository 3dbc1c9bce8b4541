/*
 * Calls the companion showDialog of LoverReadDestroyDialog with null as the first argument and a
 * host activity. It then checks that the host recorded a start of LoverShowReadDestroyActivity and
 * that the package manager resolves that intent to the same class.
 */
package com.iflytek.inputmethod.lovers.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.iflytek.inputmethod.common.util.AppUtil;
import com.iflytek.inputmethod.depend.lovers.dialog.LoverReadDestroyDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Without the keyboard's dialog service, a received read-destroy message is shown by the show
 * screen that LoverReadDestroyDialog names, and that screen is registered.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoverShowReadDestroyActivityTest {

    @Test
    public void messageWithoutImeShowOpensTheRegisteredShowScreen() {
        Application app = RuntimeEnvironment.getApplication();
        // AppUtil gets the application before showDialog runs.
        AppUtil.setApplication(app);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LoverReadDestroyDialog.Companion.showDialog(null, host);
        Intent started = shadowOf(host).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(LoverShowReadDestroyActivity.class.getName(), started.getComponent().getClassName());
        // resolveActivity matches the intent's explicit component against the merged manifest, and
        // comparing activityInfo.name confirms that the registered entry is this class.
        ResolveInfo info = app.getPackageManager().resolveActivity(started, 0);
        assertNotNull(info);
        assertEquals(LoverShowReadDestroyActivity.class.getName(), info.activityInfo.name);
    }
}
