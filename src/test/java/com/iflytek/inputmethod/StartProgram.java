package com.iflytek.inputmethod;

import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The README's start command (not part of the test suite): Robolectric creates FlyApp as Android
 * does (attachBaseContext, then onCreate); this prints what the plug-in framework reported while
 * it started the bundles and took the services they published, then starts the input method
 * service FlyIME (which takes the main bundle's ImeProxy) and asks it for its input view.
 */
@RunWith(RobolectricTestRunner.class)
public class StartProgram {

    @Test
    public void start() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof FlyApp);
        System.out.println("== FlyApp started; the plug-in framework reported:");
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FIGI")) {
            System.out.println("  " + item.msg);
        }
        FlyIME ime = Robolectric.setupService(FlyIME.class);
        View inputView = ime.onCreateInputView();
        System.out.println("== FlyIME started; its input view: " + inputView);
    }
}
