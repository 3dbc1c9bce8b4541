package app;

import android.os.Bundle;

import com.iflytek.inputmethod.depend.config.settings.Settings;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The keyboard evaluator: the game keyboard key toggles the float keyboard; the magic keyboard wins while on. */
@RunWith(RobolectricTestRunner.class)
public class ServiceHolderTest {

    @After
    public void tearDown() {
        DeviceCapability.reset();
        Settings.setMagicKeyboardOn(false);
    }

    @Test
    public void gameKeyboardKeyTogglesFloatKeyboardAndMagicKeyboardWinsWhileOn() {
        ServiceHolder holder = new ServiceHolder();
        Bundle gameKey = new Bundle();
        gameKey.putInt("emit_action", 2);

        assertEquals(LayoutAreaInputMethod.class, holder.onEvaluateKeyboard(null, null, null));
        assertEquals(FloatKeyboardService.class, holder.onEvaluateKeyboard(null, null, gameKey));
        // The float keyboard's view model publishes the float mode when it registers.
        DeviceCapability.setGameKeyboardEnabled(true);
        assertEquals(FloatKeyboardService.class, holder.onEvaluateKeyboard(null, null, null));
        assertEquals(LayoutAreaInputMethod.class, holder.onEvaluateKeyboard(null, null, gameKey));
        assertEquals(LayoutAreaInputMethod.class, holder.onEvaluateKeyboard(null, null, null));

        Settings.setMagicKeyboardOn(true);
        assertEquals(MagicKeyboard.class, holder.onEvaluateKeyboard(null, null, null));
    }
}
