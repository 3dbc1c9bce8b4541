/*
 * Tests MusicSkinManager's handling of a skin's sound eggs. The test loads a ThemeStyleData
 * holding two eggs, keyed hello and thunder, and checks the egg count and the lookup by file name.
 * It then checks that release leaves no sound and a count of zero.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.iflytek.inputmethod.depend.input.skin.entities.SoundEggItem;
import com.iflytek.inputmethod.depend.input.soundegg.SoundEggData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A music skin's sound eggs: loaded from the parsed theme data, found by file name, and dropped
 * on release.
 */
@RunWith(RobolectricTestRunner.class)
public class MusicSkinManagerTest {

    @Test
    public void loadsSoundEggsOfTheAppliedSkinAndDropsThemOnRelease() {
        MusicSkinManager manager = new MusicSkinManager(RuntimeEnvironment.application);
        // The skin path is set before load, matching the order in which an applied skin is loaded.
        manager.setSkinPath("/skins/rain");

        SoundEggData eggs = new SoundEggData();
        eggs.addSoundEggItem("hello", new SoundEggItem("hello.mp3"));
        eggs.addSoundEggItem("thunder", new SoundEggItem("boom.mp3"));
        ThemeStyleData style = new ThemeStyleData();
        style.setSoundEggData(eggs);

        manager.load(style);

        assertTrue(manager.hasSound());
        assertEquals(2, manager.getSoundEggCount());
        // The file name contains the key thunder and maps to it, while the mapped file boom.mp3 is
        // not what is matched; quiet.mp3 contains no key and gives null.
        assertEquals("thunder", manager.findSoundEggName("say thunder now.mp3"));
        assertNull(manager.findSoundEggName("quiet.mp3"));

        manager.release();

        // After release, both hasSound and the count fall back to their empty state, so a released
        // manager plays nothing.
        assertFalse(manager.hasSound());
        assertEquals(0, manager.getSoundEggCount());
    }
}
