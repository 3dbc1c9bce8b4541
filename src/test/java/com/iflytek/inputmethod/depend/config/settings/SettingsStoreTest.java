/*
 * After ConfigStorage.init, checks that a RunConfig setter writes through to a named
 * SharedPreferences file. It also checks that a listener registered on Settings hears only the
 * keys it registered for, and only until it is unregistered.
 */
package com.iflytek.inputmethod.depend.config.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import app.ConfigStorage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SettingsStoreTest {

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Has to run before any RunConfig or Settings use, in every test.
        ConfigStorage.init(context);
    }

    @Test
    public void runConfigValueLandsInItsPreferencesFile() {
        RunConfig.setCurrentMusicType(3);
        RunConfig.setUserLogin(true);

        assertEquals(3, RunConfig.getCurrentMusicType());
        // The login flag is the key that code outside RunConfig checks with contains().
        assertTrue(RunConfig.contains("setting_user_login"));
        // Reads straight from the inner_preferences file; the default of -1 makes a missing key
        // fail the check instead of matching.
        assertEquals(3, context.getSharedPreferences("inner_preferences", Context.MODE_PRIVATE)
                .getInt("current_music_type", -1));
    }

    @Test
    public void listenerHearsItsKeyUntilUnregistered() {
        final List<String> changed = new ArrayList<>();
        OnOutConfigListener listener = new OnOutConfigListener() {
            @Override
            public void onConfigChange(String ch, List<String> keys) {
                changed.addAll(keys);
            }

            @Override
            public void onConfigRemove(String ch, List<String> keys) {
            }

            @Override
            public void onConfigError(String ch, String errorDetail) {
            }
        };
        Settings.registerDataListener(Collections.singletonList("key_voice_assist_switch"), listener);

        Settings.setVoiceAssistdMode(true);
        // Changes a key the listener did not register for, so it must not appear in the changed
        // list.
        Settings.setSpaceSpeechMode(1);

        assertTrue(Settings.isVoiceAssistMode());
        // These checks follow the setters with no looper idling, so they rely on listeners being
        // told synchronously.
        assertEquals(Collections.singletonList("key_voice_assist_switch"), changed);

        Settings.unregisterDataListener(listener);
        Settings.setVoiceAssistdMode(false);
        assertFalse(Settings.isVoiceAssistMode());
        // Still one entry after the unregister, so the last setter went unreported.
        assertEquals(1, changed.size());
    }
}
