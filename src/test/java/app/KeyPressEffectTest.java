package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Vibrator;

import com.iflytek.inputmethod.StartedIme;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.input.process.OnKeyActionListener;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 43 (key vibration): with the keyboard shown and the keyboard-voice vibration chosen, a key
 * pressed on the keyboard reaches the key action service the main bundle publishes, which has the
 * keyboard voice service give the short key vibration.
 */
@RunWith(RobolectricTestRunner.class)
public class KeyPressEffectTest {

    private StartedIme started;

    @After
    public void tearDown() {
        started.stop();
    }

    @Test
    public void aKeyPressGivesTheChosenVibration() {
        started = StartedIme.start();
        RunConfig.setCurrentVibrateType(2);
        Vibrator vibrator = (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);

        StartedIme.service(OnKeyActionListener.class).onKeyDown(50, 0, 10f, 10f);

        assertTrue(shadowOf(vibrator).isVibrating());
        assertEquals(20, shadowOf(vibrator).getMilliseconds());
    }
}
