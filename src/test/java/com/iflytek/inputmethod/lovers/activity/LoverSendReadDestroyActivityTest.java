/*
 * Sets up the app-wide state that the send helper and the screen read (AppUtil, ConfigStorage, and
 * FIGI with bundle install delayed), then calls the helper from a plain host activity. It checks
 * that the recorded intent names LoverSendReadDestroyActivity and that the manifest resolves it,
 * then builds that screen twice from the same intent. The first build must show a dialog with no
 * visible EditText and the second a different dialog that has one, so whatever marks the tip as
 * seen persists between the two builds.
 */
package com.iflytek.inputmethod.lovers.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import app.ConfigStorage;

import com.iflytek.figi.FIGI;
import com.iflytek.inputmethod.common.util.AppUtil;
import com.iflytek.inputmethod.depend.lovers.helper.SendReadDestroyHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Sending a read-destroy message from the keyboard opens the send screen; the screen shows the
 * tip the first time and goes straight to the message editor after that.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoverSendReadDestroyActivityTest {

    @Test
    public void keyboardSendOpensTheScreenWhichShowsTheTipOnceThenTheEditor() {
        // The application is a bare Application from @Config, and all three setups below run
        // before the helper is called.
        Application app = RuntimeEnvironment.getApplication();
        AppUtil.setApplication(app);
        ConfigStorage.init(app);
        FIGI.App.attachBaseContext(app, new com.iflytek.figi.Config().setBundleInstallDelay(true));
        Activity keyboardHost = Robolectric.buildActivity(Activity.class).setup().get();

        new SendReadDestroyHelper().sendMsg(keyboardHost);
        // getNextStartedActivity pops the intent recorded by startActivity, and returns null when
        // nothing was started.
        Intent started = shadowOf(keyboardHost).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(LoverSendReadDestroyActivity.class.getName(), started.getComponent().getClassName());
        // A non-null ResolveInfo shows that the manifest declares the activity, and not just that
        // the class name matches.
        assertNotNull(app.getPackageManager().resolveActivity(started, 0));

        Robolectric.buildActivity(LoverSendReadDestroyActivity.class, started).setup();
        Dialog tip = ShadowDialog.getLatestDialog();
        assertNotNull(tip);
        assertTrue(tip.isShowing());
        assertFalse(hasEditor(tip.getWindow().getDecorView()));

        // This is the same intent a second time; getLatestDialog returns the newest dialog shown.
        Robolectric.buildActivity(LoverSendReadDestroyActivity.class, started).setup();
        Dialog editor = ShadowDialog.getLatestDialog();
        // assertNotSame makes sure the second screen showed its own dialog rather than the tip
        // being read again.
        assertNotSame(tip, editor);
        assertTrue(editor.isShowing());
        assertTrue(hasEditor(editor.getWindow().getDecorView()));
    }

    /**
     * Depth-first search that returns true at the first EditText reached only through visible
     * views. A view that is INVISIBLE or GONE cuts off its whole subtree, so an editor hidden
     * inside the tip is not counted. For example, a visible decor view, then a GONE container,
     * then an EditText gives false.
     */
    private static boolean hasEditor(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof EditText) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasEditor(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }
}
