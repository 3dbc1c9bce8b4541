/*
 * Gets the KeyboardManagerService inside the started input method by reflection, through the ime's
 * proxy field. It registers lifecycle callbacks that each record the service's lifecycle state
 * when called. Then it stops this instance and starts and stops a second one. The registration
 * outlives the first instance, so the second start also reports to it.
 */
package com.iflytek.inputmethod.kms;

import static org.junit.Assert.assertEquals;

import android.inputmethodservice.InputMethodService;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;

import com.iflytek.inputmethod.StartedIme;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** The input method's lifecycle callbacks, as the started program dispatches them. */
@RunWith(RobolectricTestRunner.class)
public class KeyboardManagerServiceTest {

    @Test
    public void imeListenersSeeTheImeScopeAfterCreateAndBeforeDestroy() {
        StartedIme started = StartedIme.start();
        // Reads the private fields "proxy" and "keyboardManagerService" by name. If either field
        // is renamed, this line fails.
        KeyboardManagerService kms = ReflectionHelpers.getField(
                ReflectionHelpers.getField(started.ime, "proxy"), "keyboardManagerService");
        List<Object> seen = new ArrayList<>();
        kms.registerLifecycleCallbacks(new KeyboardManagerService.ImeLifecycleCallbacks() {
            @Override
            public void onImeCreated(@NonNull InputMethodService service) {
                // A missing lifecycle is recorded as null rather than throwing, so the assertion
                // shows it as a wrong state.
                seen.add(kms.getLifecycle() == null ? null : kms.getLifecycle().getCurrentState());
            }

            @Override
            public void onImeDestroyed(@NonNull InputMethodService service) {
                seen.add(kms.getLifecycle() == null ? null : kms.getLifecycle().getCurrentState());
            }

            // Keyboard creation and destruction are not part of this check.
            @Override
            public void onKeyboardCreated(@NonNull Keyboard keyboard) {
            }

            @Override
            public void onKeyboardDestroyed(@NonNull Keyboard keyboard) {
            }
        });

        // The callbacks were registered after the first creation, so this stop adds only a
        // destroyed entry.
        started.stop();
        StartedIme.start().stop();
        // The three entries are the first destroy, then the second create and destroy. The scope
        // is CREATED at each of these points.
        assertEquals(Arrays.asList(Lifecycle.State.CREATED, Lifecycle.State.CREATED, Lifecycle.State.CREATED), seen);
    }
}
