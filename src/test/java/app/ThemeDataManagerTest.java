package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.iflytek.inputmethod.StartedIme;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.input.skin.SkinDirUtils;
import com.iflytek.inputmethod.depend.input.skin.entities.ThemeInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * A theme unpacked on disk is loaded and applied: its theme_info.ini is read, the scene and the
 * resolution folder for the screen are picked, and the theme becomes the current skin.
 */
@RunWith(RobolectricTestRunner.class)
public class ThemeDataManagerTest {

    /**
     * FlyApp's start loads the default theme on the skin's serial queue and records it as the
     * current skin; it is let run out first, or it could overwrite what these tests check.
     */
    @Before
    public void letTheStartedSkinLoadFinish() throws InterruptedException {
        StartedIme.settleSkin();
    }

    private static ThemeDataManager themeOnDisk(String info) throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        File dir = new File(SkinDirUtils.getThemeDirPath(context));
        dir.mkdirs();
        try (FileWriter writer = new FileWriter(new File(dir, "theme_info.ini"))) {
            writer.write(info);
        }
        ThemeDataManager manager = new ThemeDataManager(context);
        manager.setThemeLocation(false, null);
        return manager;
    }

    @Test
    public void appliesTheSceneAndResolutionOfADiskTheme() throws IOException {
        ThemeDataManager manager = themeOnDisk("[THEME_INFO]\nID=green-leaf\nNAME=Green\n"
                + "PROTOCAL_VERSION=1.0\nDEFAULT_RES=1080\nRESOLUTION=720,1080\n"
                + "MULTI_THEME=1\nATTACHED_SCENES=day,night\n");

        ThemeInfo info = manager.loadThemeInfo();
        manager.parseThemeData("night", 0, 1080, 1920, null);

        assertEquals("green-leaf", info.getThemeID());
        assertEquals("night", manager.getThemeName());
        assertEquals("1080", manager.getMatchedDir());
        assertNotNull(manager.getSkinData());
        assertEquals("green-leaf", RunConfig.getCurrentSkinId());
    }

    @Test
    public void aSceneTheThemeDoesNotCarryKeepsTheMainOne() throws IOException {
        ThemeDataManager manager = themeOnDisk("[THEME_INFO]\nID=plain\nPROTOCAL_VERSION=1.0\n"
                + "DEFAULT_RES=1080\nRESOLUTION=1080\n");

        manager.loadThemeInfo();
        manager.parseThemeData("night", 0, 1080, 1920, null);

        assertEquals("SmartWhite", manager.getThemeName());
        assertEquals("plain", RunConfig.getCurrentSkinId());
    }

    @Test
    public void aThemeWithoutInfoIsNotApplied() {
        ThemeDataManager manager = new ThemeDataManager(RuntimeEnvironment.getApplication());
        manager.setThemeLocation(false, null);

        assertNull(manager.loadThemeInfo());
        manager.parseThemeData(null, 0, 1080, 1920, null);

        assertNull(manager.getSkinData());
    }
}
