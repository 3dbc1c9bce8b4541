package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.iflytek.inputmethod.FlyImeKeyFeedbackTest.RecordingAudioManager;
import com.iflytek.inputmethod.StartedIme;
import com.iflytek.inputmethod.depend.config.settings.AssistSettings;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.keyboardvoice.IKeyboardVoice;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileWriter;

/**
 * Keyboard sound packs: in the started keyboard the menu's sound and vibration item
 * (音效与振动, the settings key -81) opens the keyboard voice popup, which lists the installed voice
 * packs; a chosen one becomes the key sound, named by the popup's title: a key press plays the
 * pack's sound file, or the system's key click for a pack without one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w720dp-h1280dp", shadows = RecordingAudioManager.class)
public class KeyboardVoicePanelTest {

    private StartedIme started;

    @After
    public void tearDown() {
        RecordingAudioManager.EFFECTS.clear();
        if (started != null) {
            started.stop();
        }
    }

    @Test
    public void settingsKeyListsInstalledPackAndChoosingItMakesItTheKeySound() throws Exception {
        File sound = new File(install("piano", "Piano"), KeyboardVoiceImpl.SOUND_FILE);
        sound.createNewFile();
        install("drum", "Drum");
        AssistSettings.setPrivacyAuthorized(true);
        AssistSettings.setOemUserAgreePrivacy(true);
        started = StartedIme.start();

        MenuPanelKeyTest.tapMenuItem(started, "音效与振动");
        shownText("Piano").performClick();

        assertEquals("Piano", Settings.getString("key_keyboard_voice_select_name"));
        shownText("Key sound: Piano");
        assertEquals(1, RunConfig.getCurrentMusicType());
        // The player's SoundPool loads the pack's sound (the shadow reports it loaded); a key plays it.
        NormalSoundPlayer player = ((KeyboardVoiceImpl) StartedIme.service(IKeyboardVoice.class)).player;
        ShadowSoundPool pool = shadowOf((SoundPool) ReflectionHelpers.getField(player, "soundPool"));
        for (int i = 0; i < 100 && !player.hasLoaded(); i++) {
            Thread.sleep(20);
        }
        pool.notifyPathLoaded(sound.getPath(), true);
        started.tap(-1007);
        for (int i = 0; i < 100 && !pool.wasPathPlayed(sound.getPath()); i++) {
            Thread.sleep(20);
        }
        assertTrue(pool.wasPathPlayed(sound.getPath()));
        String click = String.valueOf(AudioManager.FX_KEYPRESS_STANDARD);
        assertFalse(RecordingAudioManager.EFFECTS.contains(click));

        shownText("Drum").performClick();
        started.tap(-1007);
        assertTrue(RecordingAudioManager.EFFECTS.contains(click));
    }

    /** The sound popup stands opaque over the keys, and Back closes it. */
    @Test
    public void soundPopupIsOpaqueOverTheKeysAndBackClosesIt() {
        AssistSettings.setPrivacyAuthorized(true);
        started = StartedIme.start();

        MenuPanelKeyTest.tapMenuItem(started, "音效与振动");
        PopupWindow shown = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Drawable background = shown.getContentView().getBackground();
        assertTrue(background != null && background.getOpacity() == PixelFormat.OPAQUE);

        long now = SystemClock.uptimeMillis();
        KeyEvent back = new KeyEvent(now, now, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0);
        assertTrue(started.ime.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        started.ime.onKeyUp(KeyEvent.KEYCODE_BACK, KeyEvent.changeAction(back, KeyEvent.ACTION_UP));
        StartedIme.idle();
        assertFalse(shown.isShowing());
        assertTrue(started.ime.isInputViewShown());
    }

    /** Installs a pack in its folder of the packs' folder, as a downloaded one is unpacked. */
    private static File install(String folder, String name) throws Exception {
        File pack = new File(VoicePathUtils.getVoiceDataDir(RuntimeEnvironment.getApplication()), folder);
        pack.mkdirs();
        try (FileWriter writer = new FileWriter(new File(pack, "info.ini"))) {
            writer.write("[THEME_INFO]\nNAME=" + name + "\nID=" + folder + "\nVERSION=2\n");
        }
        return pack;
    }

    /** The text (a pack's button, the title) in the shown popup, once it shows it. */
    private static TextView shownText(String name) throws InterruptedException {
        TextView pack = null;
        for (int i = 0; i < 100 && pack == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            PopupWindow shown = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            pack = shown == null ? null : findText(shown.getContentView(), name);
        }
        assertNotNull(pack);
        return pack;
    }

    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
