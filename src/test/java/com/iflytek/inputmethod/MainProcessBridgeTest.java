package com.iflytek.inputmethod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.iflytek.figi.FIGI;
import com.iflytek.inputmethod.common.skin.SkinSpecialEffectHelper;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.depend.main.services.IMainProcess;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The main process settings bridge: once FlyApp has started the bundles, the IMainProcess
 * service the main activator published carries another bundle's settings writes into the
 * settings store the keyboard reads, and reads them back.
 */
@RunWith(RobolectricTestRunner.class)
public class MainProcessBridgeTest {

    @Test
    public void settingsWrittenThroughBridgeReachStore() throws InterruptedException {
        // The start's default theme becomes the current skin first; the carousel is kept per skin.
        StartedIme.settleSkin();
        assertTrue(RuntimeEnvironment.getApplication() instanceof FlyApp);
        IMainProcess mainProcess = (IMainProcess) FIGI.getBundleContext()
                .getServiceSync(IMainProcess.class.getName());

        // "Show suggestions" (key 8197) is off until set; the decoder asks Settings for it.
        assertFalse(mainProcess.getBoolean(8197));
        mainProcess.setBoolean(8197, true);
        assertTrue(Settings.canShowSuggestions());
        assertTrue(mainProcess.getBoolean(8197));

        // A skin with a carousel hands its interval to the main process, which paces the carousel.
        SkinSpecialEffectHelper.setCurrentSkinCarouseInterval(120000L);
        SkinSpecialEffectHelper.setCurrentSkinContainCarouseInfo(true);
        assertEquals(120000L, Settings.getCarouselThemeUpdateInterval());
    }
}
