package com.iflytek.inputmethod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.os.Vibrator;

import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.input.process.OnKeyActionListener;

import app.SoundManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioManager;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import app.SoundManager;

/**
 * Key sound and vibration: with the keyboard shown and the user's sound and vibration
 * switches on, a key press on the key service the program publishes plays the key-press sound at
 * the chosen volume and vibrates the device.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FlyImeKeyFeedbackTest.RecordingAudioManager.class)
public class FlyImeKeyFeedbackTest {

    /** The system's audio service, recording the sound effects it is asked to play. */
    @Implements(AudioManager.class)
    public static class RecordingAudioManager extends ShadowAudioManager {
        public static final List<String> EFFECTS = new ArrayList<>();

        @Implementation
        protected void playSoundEffect(int effectType, float volume) {
            EFFECTS.add(effectType + "@" + volume);
        }

        @Implementation
        protected void playSoundEffect(int effectType) {
            EFFECTS.add(String.valueOf(effectType));
        }
    }

    private StartedIme started;

    @After
    public void tearDown() {
        RecordingAudioManager.EFFECTS.clear();
        started.stop();
    }

    @Test
    public void keyPressPlaysSoundAndVibrates() {
        RunConfig.setMusicSwitch(true);
        RunConfig.setFloat("default_skin_volume", 0.5f);
        RunConfig.setVibrateSwitch(true);
        // A new process has no sound manager yet: one an earlier test's application left holds that
        // application's audio and vibrator services.
        ReflectionHelpers.setStaticField(SoundManager.class, "instance", null);
        started = StartedIme.start();
        OnKeyActionListener keys = StartedIme.service(OnKeyActionListener.class);

        keys.onKeyDown(0, 30, 10f, 10f);

        assertEquals(1, RecordingAudioManager.EFFECTS.size());
        assertEquals(AudioManager.FX_KEYPRESS_STANDARD + "@0.5", RecordingAudioManager.EFFECTS.get(0));
        Vibrator vibrator = (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
        assertTrue(shadowOf(vibrator).isVibrating());
        assertEquals(25, shadowOf(vibrator).getMilliseconds());
    }
}
