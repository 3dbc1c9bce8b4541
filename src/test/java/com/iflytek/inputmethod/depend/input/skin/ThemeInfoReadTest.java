/*
 * Writes a theme_info.ini into a fresh temporary folder and reads it back through
 * ThemeInfoUtils.getSdcardThemeInfo. It then passes the info's default resolution and resolution
 * list to DataUtils.getResData, which picks the resource folder for a given screen size. The other
 * tests check a folder with no ini, a screen narrower than every folder, and the conversion
 * between height ratios and settings steps.
 */
package com.iflytek.inputmethod.depend.input.skin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.iflytek.inputmethod.depend.input.skin.entities.ThemeInfo;
import com.iflytek.inputmethod.service.data.DataUtils;
import com.iflytek.inputmethod.service.data.entity.ResData;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * A theme's info file is read and its resource folder is picked for the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ThemeInfoReadTest {

    /**
     * JUnit makes a new folder for each test and deletes it afterwards, so the ini written in one
     * test is never seen by another.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void infoIsReadAndFolderPickedForScreen() throws IOException {
        File theme = folder.newFolder("theme");
        try (FileWriter writer = new FileWriter(new File(theme, "theme_info.ini"))) {
            writer.write("[THEME_INFO]\nID=abc\nNAME=Blue\nVERSION=5.5\nPROTOCAL_VERSION=1.0\n"
                    + "DEFAULT_RES=720\nRESOLUTION=720, 1080\nMULTI_THEME=1\nATTACHED_SCENES=night\n");
        }

        ThemeInfo info = ThemeInfoUtils.getSdcardThemeInfo(theme.getAbsolutePath());

        assertEquals("abc", info.getThemeID());
        assertEquals(5.5f, info.getThemeVersion(), 0f);
        assertTrue(info.isMultiTheme());
        assertArrayEquals(new String[]{"night"}, info.getAttachedScenes());
        // The ini has no alpha key, so 255 is what the info reports when the key is absent.
        assertEquals(255, info.getThemeAlaph());

        // The shorter side here is 1080, which equals a listed folder, so "1080" is matched and
        // the x ratio is 1080 / 1080 = 1.
        ResData wide = DataUtils.getResData(0, 1080, 2340, info.getDefaultRes(), info.getResolution(), false);
        assertEquals("1080", wide.mMatched_dir);
        assertEquals(1f, wide.mMatched_ratio_x, 0f);
        // Arguments are swapped against the call above; the shorter side 900 is below 1080, so
        // "720" is picked and the ratio is 900 / 720 = 1.25.
        ResData narrow = DataUtils.getResData(0, 2000, 900, info.getDefaultRes(), info.getResolution(), false);
        assertEquals("720", narrow.mMatched_dir);
        assertEquals(1.25f, narrow.mMatched_ratio_x, 0.001f);
    }

    @Test
    public void folderWithoutInfoHasNone() throws IOException {
        assertNull(ThemeInfoUtils.getSdcardThemeInfo(folder.newFolder("empty").getAbsolutePath()));
    }

    @Test
    public void screenNarrowerThanEveryFolderTakesTheNarrowest() {
        // The list is given with 1080 first and no default; 720 is still chosen, and 480 / 720 ≈
        // 0.667 scales down below 1.
        ResData res = DataUtils.getResData(0, 480, 800, null, new String[]{"1080", "720"}, false);
        assertEquals("720", res.mMatched_dir);
        assertEquals(480f / 720f, res.mMatched_ratio_x, 0.001f);
    }

    @Test
    public void heightStepsStayWithinTheSettingsRange() {
        // Step 6 maps to a height ratio of 1.3; a ratio of 2 is clamped to step 6, and 0.1 is
        // clamped to the lowest step, -10.
        assertEquals(1.3f, DataUtils.getHeightRatioByModifiedValue(6), 0.001f);
        assertEquals(6, DataUtils.getMotifiedValueByHeightRatio(2f));
        assertEquals(-10, DataUtils.getMotifiedValueByHeightRatio(0.1f));
        // A width and height that are only swapped, as on rotation, do not count as a resolution
        // change.
        assertFalse(DataUtils.isResolutionChanged(1080, 2340, 2340, 1080));
    }
}
