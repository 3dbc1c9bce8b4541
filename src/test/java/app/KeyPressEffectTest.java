package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Vibrator;

import com.iflytek.inputmethod.StartedIme;
import com.iflytek.inputmethod.common.skin.SkinSpecialEffectHelper;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.input.skin.SkinDirUtils;
import com.iflytek.inputmethod.depend.main.services.IMainProcess;
import com.iflytek.inputmethod.input.process.OnKeyActionListener;
import com.iflytek.inputmethod.service.data.IImeData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Key-press effects from the start: a music skin enabled through the main process hands
 * its key sounds to the sound manager, and a key pressed on the started keyboard reaches the key
 * action service the main bundle publishes, which plays the skin's sound for the key and gives the
 * chosen key vibration; with the skin's music turned off, a key press plays nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class KeyPressEffectTest {

    private StartedIme started;

    @After
    public void tearDown() {
        started.stop();
    }

    private static void write(File file, String text) throws IOException {
        file.getParentFile().mkdirs();
        try (FileWriter writer = new FileWriter(file)) {
            writer.write(text);
        }
    }

    /** Waits until the skin's sound player thread has done what it was handed. */
    private static void settlePlayer(Object player) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        ((Handler) ReflectionHelpers.getField(player, "handler")).post(done::countDown);
        done.await(5, TimeUnit.SECONDS);
    }

    @Test
    public void aKeyPressOnAMusicSkinPlaysItsKeySoundAndVibrates() throws Exception {
        // A new process has no sound manager yet: one an earlier test's application left holds that
        // application's services.
        ReflectionHelpers.setStaticField(SoundManager.class, "instance", null);
        started = StartedIme.start();
        StartedIme.settleSkin();
        Context context = RuntimeEnvironment.getApplication();
        File theme = new File(SkinDirUtils.getThemeDirPath(context));
        write(new File(theme, "theme_info.ini"), "[THEME_INFO]\nID=rain\nNAME=Rain\nPROTOCAL_VERSION=1.0\n"
                + "DEFAULT_RES=720\nRESOLUTION=720\n");
        write(new File(theme, "music/soundkey.ini"), "[SOUNDKEY]\n0=drop.ogg\n");
        String sound = new File(theme, "music/res/drop.ogg").getPath();
        write(new File(sound), "ogg");
        // The device's system volume, and the skin volume and vibration the user chose on the sound
        // settings screen.
        ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_SYSTEM, 5, 0);
        RunConfig.setFloat("music_skin_volume", 0.5f);
        RunConfig.setCurrentVibrateType(2);

        StartedIme.service(IMainProcess.class).enableTheme("rain", null, false, false);
        StartedIme.settleSkin();
        Object player = ReflectionHelpers.getField(ReflectionHelpers.getField(
                StartedIme.service(IImeData.class).getTheme().getMusicSoundSkin(), "player"), "normalPlayer");
        settlePlayer(player);
        SoundPool pool = ReflectionHelpers.getField(player, "soundPool");
        // The platform reports the skin's sound loaded.
        shadowOf(pool).notifyPathLoaded(sound, true);

        StartedIme.service(OnKeyActionListener.class).onKeyDown('a', 0, 10f, 10f);
        settlePlayer(player);

        assertTrue(shadowOf(pool).wasPathPlayed(sound));
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        assertTrue(shadowOf(vibrator).isVibrating());
        assertEquals(20, shadowOf(vibrator).getMilliseconds());

        // Once the user turns the skin's music off, a key press plays nothing.
        shadowOf(pool).clearPlayed();
        SkinSpecialEffectHelper.setCurrentSkinMusicStatus(false);
        StartedIme.service(OnKeyActionListener.class).onKeyDown('b', 0, 10f, 10f);
        settlePlayer(player);
        assertFalse(shadowOf(pool).wasPathPlayed(sound));
    }
}
