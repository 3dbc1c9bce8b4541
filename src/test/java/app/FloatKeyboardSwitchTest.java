package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.iflytek.inputmethod.StartedIme;
import com.iflytek.inputmethod.input.process.OnKeyActionListener;
import com.iflytek.inputmethod.keyboard.floatkbd.view.container.FloatContainerView;
import com.iflytek.inputmethod.kms.KeyboardManagerService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/**
 * Job 9 from the start: the keyboard's float key (-2422, on the shown layout) goes through the
 * published key listener to the function keys, which ask the keyboard evaluator again; it picks
 * the float keyboard, whose input view stands in the float container with its drag bar. The same
 * key docks the keyboard again.
 */
@RunWith(RobolectricTestRunner.class)
public class FloatKeyboardSwitchTest {

    private StartedIme started;

    @After
    public void tearDown() {
        DeviceCapability.reset();
        started.stop();
    }

    private Object shownKeyboard() {
        KeyboardManagerService kms = ReflectionHelpers.getField(
                ReflectionHelpers.getField(started.ime, "proxy"), "keyboardManagerService");
        return kms.getCurKeyboard();
    }

    private void pressFloatKey() {
        KeyAction key = KeyAction.obtain(3, -2422);
        assertTrue(StartedIme.service(OnKeyActionListener.class).onKeyAction(key));
        StartedIme.idle();
    }

    @Test
    public void floatKeyShowsTheFloatKeyboardAndDocksItAgain() {
        started = StartedIme.start();
        assertTrue(shownKeyboard() instanceof LayoutAreaInputMethod);

        pressFloatKey();
        assertTrue(shownKeyboard() instanceof FloatKeyboardService);
        assertTrue(DeviceCapability.isInFloatMode());
        FloatContainerView container = started.ime.getWindow().getWindow().getDecorView()
                .findViewById(R.id.input_floatable_layout);
        assertTrue(container.isShown());
        assertEquals(FloatContainerCallback.class, container.getAdjustCallback().getClass());

        pressFloatKey();
        assertFalse(DeviceCapability.isInFloatMode());
        assertTrue(shownKeyboard() instanceof LayoutAreaInputMethod);
    }
}
