package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.iflytek.inputmethod.StartedIme;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.service.data.interfaces.ISkin;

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
 * Dark-mode adaptation: in the system's dark mode the light default theme gives way to its dark
 * twin, once; in light mode with the adaptation closed, a dark theme stays.
 */
@RunWith(RobolectricTestRunner.class)
public class ThemeAdaptManagerTest {

    private static final String WHITE = "980106c0-d2d2-11e9-aaef-0800200c9a66";
    private static final String BLACK = "a4fba0b0-d2d2-11e9-aaef-0800200c9a66";

    private final List<String> enabled = new ArrayList<>();

    /**
     * FlyApp's start loads the default theme on the skin's serial queue, which records it as the
     * current skin; the queue is shared by every test's program, so it is let run out before the
     * tests set the current skin, or the load would overwrite it.
     */
    @Before
    public void letTheStartedSkinLoadFinish() throws InterruptedException {
        StartedIme.settleSkin();
    }

    private ThemeAdaptManager manager() {
        ISkin skin = (ISkin) Proxy.newProxyInstance(ISkin.class.getClassLoader(), new Class<?>[] {ISkin.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("enableInnerTheme")) {
                        enabled.add((String) args[0]);
                    }
                    return null;
                });
        return new ThemeAdaptManager(RuntimeEnvironment.getApplication(), new ConfigProvider() { },
                () -> 0, new ThemeManager(skin), new SkinManager());
    }

    @Test
    @Config(qualifiers = "night")
    public void darkModeSwitchesTheLightThemeToItsDarkTwinOnce() {
        RunConfig.setCurrentSkinId(WHITE);
        ThemeAdaptManager manager = manager();

        assertTrue(manager.shouldAdapt());
        AdaptMode mode = manager.resolveAdaptMode();
        manager.applyAdaptMode(mode);

        assertEquals(AdaptMode.ADAPT_MODE_ON, mode);
        assertEquals(1, enabled.size());
        assertEquals(BLACK, enabled.get(0));
        assertFalse(manager.shouldAdapt());
    }

    @Test
    @Config(qualifiers = "notnight")
    public void lightModeKeepsADarkThemeWhileTheAdaptationIsClosed() {
        RunConfig.setCurrentSkinId(BLACK);
        Settings.setDarkModeAdaptOpen(false);
        ThemeAdaptManager manager = manager();

        assertFalse(manager.shouldAdapt());
        assertEquals(AdaptMode.ADAPT_NONE, manager.resolveAdaptMode());
        assertTrue(enabled.isEmpty());
    }
}
