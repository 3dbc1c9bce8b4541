/*
 * Starts the input method through StartedIme and adds an InputModeUpdateLifecycleObserver to the
 * shown keyboard's lifecycle. It changes mode type 2 twice: once while the keyboard is shown, and
 * once after hideWindow. Only the first change must reach the listener.
 */
package com.iflytek.inputmethod.keyboard.normal.fragments.lifecycle;

import static org.junit.Assert.assertEquals;

import com.iflytek.inputmethod.StartedIme;
import com.iflytek.inputmethod.input.mode.InputMode;
import com.iflytek.inputmethod.input.mode.InputModeManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An input-mode listener kept registered by the shown keyboard's lifecycle. */
@RunWith(RobolectricTestRunner.class)
public class InputModeUpdateLifecycleObserverTest {

    @Test
    public void theListenerHearsModeChangesWhileTheKeyboardIsResumedOnly() {
        StartedIme started = StartedIme.start();
        InputMode mode = StartedIme.service(InputMode.class);
        InputModeManager modes = StartedIme.service(InputModeManager.class);
        List<Integer> heard = new ArrayList<>();
        InputModeUpdateLifecycleObserver observer = new InputModeUpdateLifecycleObserver();
        observer.setInputMode(mode);
        observer.setSimpleInputModeChangeListener((type, value) -> {
            // Only type 2 is recorded, so changes to other mode types do not affect the assertion.
            if (type == 2L) {
                heard.add(value);
            }
        });
        started.shownKeyboard().getLifecycle().addObserver(observer);

        // Reads the current value; adding 1 makes sure the next set is a real change.
        int enterAction = mode.getMode(2L);
        modes.setInputMode(2L, enterAction + 1);
        // confirm applies the pending set; listeners are expected to hear of it only then.
        modes.confirm();
        // Hiding the window moves the keyboard's lifecycle out of resumed, so the observer should
        // stop listening.
        started.ime.hideWindow();
        // Setting the original value back is also a change, but it happens while hidden and must
        // go unheard.
        modes.setInputMode(2L, enterAction);
        modes.confirm();
        assertEquals(Arrays.asList(enterAction + 1), heard);
        started.stop();
    }
}
