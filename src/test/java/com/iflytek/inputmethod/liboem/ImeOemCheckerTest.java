/*
 * Checks ImeOemChecker's singleton gate with a proxy IImeShow that shows and records each dialog,
 * a process that counts its runs, a device marked not provisioned, and the stored agreement
 * cleared. An unlisted key passes through, a listed key is held while the dialog shows, and a
 * click on the dialog's positive button runs the held process once and stores the agreement, after
 * which the listed key passes too.
 */
package com.iflytek.inputmethod.liboem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.provider.Settings;

import com.iflytek.inputmethod.depend.config.settings.AssistSettings;
import com.iflytek.inputmethod.depend.main.services.IImeShow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;

import java.lang.reflect.Proxy;

import java.util.ArrayList;
import java.util.List;

/**
 * The OEM consent gate: while the user has not agreed, a listed key shows the consent dialog
 * instead of running, and runs only once the dialog is confirmed; after that it passes.
 */
@RunWith(RobolectricTestRunner.class)
public class ImeOemCheckerTest {

    @Test
    public void listedKeyWaitsForConsent() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Both the unprovisioned flag and the cleared agreement are set before the first call to
        // the checker, so every assertion below starts from the not-agreed state.
        Settings.Global.putInt(activity.getContentResolver(), Settings.Global.DEVICE_PROVISIONED, 0);
        AssistSettings.setOemUserAgreePrivacy(false);
        List<Dialog> shown = new ArrayList<>();
        IImeShow show = (IImeShow) Proxy.newProxyInstance(IImeShow.class.getClassLoader(),
                new Class<?>[]{IImeShow.class}, (proxy, method, args) -> {
                    // Only showDialog is handled: the dialog is really shown so that its views
                    // exist for the later click, and it is recorded. Every other method returns
                    // false where its return type is primitive boolean, because returning null
                    // there would fail when unboxed, and null otherwise.
                    if (method.getName().equals("showDialog")) {
                        ((Dialog) args[0]).show();
                        return shown.add((Dialog) args[0]);
                    }
                    return method.getReturnType() == boolean.class ? false : null;
                });
        // A one-element array lets the lambda increment the count, since captured locals must be
        // effectively final.
        int[] runs = {0};
        IHandleProcess process = () -> runs[0]++;
        ImeOemChecker checker = ImeOemChecker.getInstance();

        // -66 is listed, 100 is not.
        assertFalse(checker.handleProcessForOem(activity, process, show, 100));
        // True here means the checker took the call over, and the count of 0 below shows the
        // process has not run yet.
        assertTrue(checker.handleProcessForOem(activity, process, show, -66));
        assertEquals(1, shown.size());
        assertEquals(0, runs[0]);

        // The process runs only from this click, so the count goes from 0 to 1 and the agreement
        // is stored; the same listed key then returns false.
        shown.get(0).findViewById(R.id.positive_btn).performClick();
        assertEquals(1, runs[0]);
        assertTrue(AssistSettings.isOemUserAgreePrivacy());
        assertFalse(checker.handleProcessForOem(activity, process, show, -66));
    }
}
