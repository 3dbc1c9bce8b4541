package app;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import com.iflytek.inputmethod.common.skin.SkinSpecialEffectHelper;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * Key sound as the settings give it: with a sound skin in use, a key press plays the skin's sound
 * for the key while the skin's music switch is on, and nothing once the user turns it off.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SoundManagerKeySoundTest {

    private final List<String> played = new ArrayList<>();
    private SoundManager soundManager;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        ConfigStorage.init(context);
        soundManager = new SoundManager(context);
    }

    @After
    public void tearDown() {
        soundManager.release();
    }

    private MusicSkin recordingSkin() {
        return (MusicSkin) Proxy.newProxyInstance(MusicSkin.class.getClassLoader(),
                new Class[] {MusicSkin.class}, (proxy, method, args) -> {
                    if (method.getName().equals("playSound")) {
                        played.add("playSound:" + args[0]);
                    }
                    Class<?> type = method.getReturnType();
                    if (type == boolean.class) {
                        return Boolean.FALSE;
                    }
                    return type == int.class ? 0 : null;
                });
    }

    @Test
    public void skinSoundFollowsTheSkinMusicSwitch() {
        soundManager.setMusicSkinEnabled(recordingSkin(), true);
        RunConfig.setCurrentMusicType(2);

        soundManager.playKeyDownSound(0, 42);
        assertEquals(1, played.size());
        assertEquals("playSound:42", played.get(0));

        SkinSpecialEffectHelper.setCurrentSkinMusicStatus(false);
        soundManager.playKeyDownSound(0, 43);
        assertEquals(1, played.size());
    }
}
