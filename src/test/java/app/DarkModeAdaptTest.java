package app;

import static org.junit.Assert.assertEquals;

import android.content.res.Configuration;

import com.iflytek.inputmethod.StartedIme;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.depend.main.services.IMainProcess;
import com.iflytek.inputmethod.service.data.IImeData;
import com.iflytek.inputmethod.service.data.interfaces.ISkin;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


/**
 * Dark mode: with the light default skin in use and the adaptation switched on, the
 * system turning to dark mode reaches the keyboard through FlyIME's configuration change, and the
 * skin becomes the light skin's dark twin from the assets.
 */
@RunWith(RobolectricTestRunner.class)
public class DarkModeAdaptTest {

    private static final String WHITE = "980106c0-d2d2-11e9-aaef-0800200c9a66";
    private static final String BLACK = "a4fba0b0-d2d2-11e9-aaef-0800200c9a66";

    private StartedIme started;

    @After
    public void tearDown() {
        started.stop();
    }


    @Test
    public void darkModeTurnsTheLightSkinIntoItsDarkTwin() throws Exception {
        started = StartedIme.start();
        StartedIme.settleSkin();
        Settings.setDarkModeAdaptOpen(true);
        StartedIme.service(IMainProcess.class).enableInnerTheme(WHITE);
        StartedIme.settleSkin();
        ISkin skin = StartedIme.service(IImeData.class).getSkin();
        assertEquals(WHITE, skin.getThemeInfo().getThemeID());

        Configuration night = new Configuration(started.ime.getResources().getConfiguration());
        night.uiMode = (night.uiMode & ~Configuration.UI_MODE_NIGHT_MASK) | Configuration.UI_MODE_NIGHT_YES;
        started.ime.onConfigurationChanged(night);
        StartedIme.settleSkin();

        assertEquals(BLACK, skin.getThemeInfo().getThemeID());
    }

    /**
     * The adaptation follows the mode each change brings: a night it was off for stays White,
     * and once it is on, day keeps White and the next night turns it Black.
     */
    @Test
    public void eachChangeIsAdaptedToItsOwnMode() throws Exception {
        started = StartedIme.start();
        StartedIme.settleSkin();
        StartedIme.service(IMainProcess.class).enableInnerTheme(WHITE);
        StartedIme.settleSkin();
        ISkin skin = StartedIme.service(IImeData.class).getSkin();

        turn(true);
        assertEquals(WHITE, skin.getThemeInfo().getThemeID());
        Settings.setDarkModeAdaptOpen(true);
        turn(false);
        assertEquals(WHITE, skin.getThemeInfo().getThemeID());
        turn(true);
        assertEquals(BLACK, skin.getThemeInfo().getThemeID());
    }

    /** The system turns night or day; FlyIME hears of it. */
    private void turn(boolean night) throws InterruptedException {
        Configuration config = new Configuration(started.ime.getResources().getConfiguration());
        config.uiMode = (config.uiMode & ~Configuration.UI_MODE_NIGHT_MASK)
                | (night ? Configuration.UI_MODE_NIGHT_YES : Configuration.UI_MODE_NIGHT_NO);
        started.ime.onConfigurationChanged(config);
        StartedIme.settleSkin();
    }
}
