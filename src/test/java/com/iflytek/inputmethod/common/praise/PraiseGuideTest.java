/*
 * Calls handleGuide three times for the user-phrase type and reads the guide-line flag from
 * RunConfig after the second and the third call, so the flag must be raised on the third call and
 * not before.
 */
package com.iflytek.inputmethod.common.praise;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.ConfigStorage;

import com.iflytek.inputmethod.depend.config.blcconfig.BlcConfig;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

/**
 * On a device without a maker's praise dialog, the user-phrase guide raises the keyboard's guide
 * line on the third user phrase, not before.
 */
@RunWith(RobolectricTestRunner.class)
public class PraiseGuideTest {

    @Test
    public void thirdUserPhraseRaisesGuideLine() {
        Application context = RuntimeEnvironment.getApplication();
        // Storage must be set up before any RunConfig or BlcConfig use below.
        ConfigStorage.init(context);
        // Fixes the reported device maker and the config value so that handleGuide takes the same
        // branch on every run.
        ShadowBuild.setManufacturer("OPPO");
        BlcConfig.setConfigValue("010351", 1);
        // Starts from a cleared flag, so a true read below can come only from these calls.
        RunConfig.setNeedShowGuideNewLine(false);

        PraiseManager.INSTANCE.handleGuide(context, PraiseManager.Type.USER_PHRASE);
        PraiseManager.INSTANCE.handleGuide(context, PraiseManager.Type.USER_PHRASE);
        assertFalse(RunConfig.getBoolean("need_show_guide_new_line", false));

        PraiseManager.INSTANCE.handleGuide(context, PraiseManager.Type.USER_PHRASE);
        assertTrue(RunConfig.getBoolean("need_show_guide_new_line", false));
    }
}
