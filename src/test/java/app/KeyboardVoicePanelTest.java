package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.iflytek.inputmethod.StartedIme;
import com.iflytek.inputmethod.depend.config.settings.AssistSettings;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.config.settings.Settings;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileWriter;

/**
 * Job 39 (keyboard sound packs): in the started keyboard the menu's sound and vibration item
 * (音效与振动, the settings key -81) opens the keyboard voice popup, which lists the installed voice packs; a chosen one becomes the key sound.
 */
@RunWith(RobolectricTestRunner.class)
public class KeyboardVoicePanelTest {

    private StartedIme started;

    @After
    public void tearDown() {
        if (started != null) {
            started.stop();
        }
    }

    @Test
    public void settingsKeyListsInstalledPackAndChoosingItMakesItTheKeySound() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File pack = new File(VoicePathUtils.getVoiceDataDir(context), "piano");
        pack.mkdirs();
        try (FileWriter writer = new FileWriter(new File(pack, "info.ini"))) {
            writer.write("[THEME_INFO]\nNAME=Piano\nID=p1\nVERSION=2\n");
        }
        AssistSettings.setPrivacyAuthorized(true);
        AssistSettings.setOemUserAgreePrivacy(true);
        started = StartedIme.start();

        MenuPanelKeyTest.tapMenuItem(started, "音效与振动");
        Button piano = null;
        for (int i = 0; i < 100 && piano == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            PopupWindow shown = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            piano = shown == null ? null : findButton(shown.getContentView(), "Piano");
        }
        assertNotNull(piano);
        piano.performClick();

        assertEquals("Piano", Settings.getString("key_keyboard_voice_select_name"));
        assertEquals(1, RunConfig.getCurrentMusicType());
    }

    private static Button findButton(View view, String text) {
        if (view instanceof Button && text.contentEquals(((Button) view).getText())) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                Button found = findButton(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
