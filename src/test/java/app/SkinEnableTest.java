package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import android.content.Context;

import com.iflytek.inputmethod.StartedIme;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.download.entity.DownloadExtraBundle;
import com.iflytek.inputmethod.depend.input.skin.SkinDirUtils;
import com.iflytek.inputmethod.depend.input.skin.interfaces.OnSkinOperationListenerImpl;
import com.iflytek.inputmethod.depend.main.services.IMainProcess;
import com.iflytek.inputmethod.newlayout.InputSkinService;
import com.iflytek.inputmethod.service.data.IImeData;
import com.iflytek.inputmethod.service.data.interfaces.ISkin;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The started program's skin has read the assets' theme manifest and the default theme's
 * info; a theme unpacked on disk, enabled through the main process as the settings screens ask
 * it, replaces it, its scene is picked, and the keyboard's skin resources are rebuilt, also after
 * the input method was stopped and started again.
 */
@RunWith(RobolectricTestRunner.class)
public class SkinEnableTest {

    private StartedIme started;

    @After
    public void tearDown() {
        started.stop();
    }


    @Test
    public void aThemeOnDiskReplacesTheDefaultAndTheKeyboardIsRebuilt() throws Exception {
        // Stopped and started again in the same process, as after another keyboard was picked.
        StartedIme.start().stop();
        started = StartedIme.start();
        StartedIme.settleSkin();
        ISkin skin = StartedIme.service(IImeData.class).getSkin();
        assertEquals("491ba222-ff93-4946-9305-4d6b3db94a3a", skin.getThemeInfo().getThemeID());
        InputSkinService keyboardSkin = StartedIme.service(InputSkinService.class);
        InputResources before = keyboardSkin.getResources();

        Context context = RuntimeEnvironment.getApplication();
        File dir = new File(SkinDirUtils.getThemeDirPath(context));
        dir.mkdirs();
        try (FileWriter writer = new FileWriter(new File(dir, "theme_info.ini"))) {
            writer.write("[THEME_INFO]\nID=green-leaf\nNAME=Green\nPROTOCAL_VERSION=1.0\n"
                    + "DEFAULT_RES=720\nRESOLUTION=720\nMULTI_THEME=1\nATTACHED_SCENES=day,night\n");
        }
        List<String> enabled = new ArrayList<>();
        IMainProcess main = StartedIme.service(IMainProcess.class);
        main.addOnSkinOperationListener(new OnSkinOperationListenerImpl() {
            @Override
            public void onSkinEnabled(String id, boolean success) {
                enabled.add(id + ":" + success);
            }
        });
        main.enableTheme("green-leaf", null, false, false);
        StartedIme.settleSkin();

        assertEquals("[green-leaf:true]", enabled.toString());
        assertEquals("green-leaf", skin.getThemeInfo().getThemeID());
        assertEquals("green-leaf", RunConfig.getCurrentSkinId());
        assertNotSame(before, keyboardSkin.getResources());
    }

    /**
     * A theme package installed by the skin is unpacked and applied when it is enabled by its path;
     * a package that is no theme changes nothing.
     */
    @Test
    public void anInstalledThemePackageIsApplied() throws Exception {
        started = StartedIme.start();
        StartedIme.settleSkin();
        File download = File.createTempFile("blue", ".it");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(download))) {
            zip.putNextEntry(new ZipEntry("theme_info.ini"));
            zip.write(("[THEME_INFO]\nID=blue-sky\nNAME=Blue\nPROTOCAL_VERSION=1.0\n"
                    + "DEFAULT_RES=720\nRESOLUTION=720\n").getBytes(StandardCharsets.UTF_8));
        }
        DownloadExtraBundle bundle = new DownloadExtraBundle();
        bundle.putBoolean("is_theme_skin", true);
        List<String> installed = new ArrayList<>();
        ISkin skin = StartedIme.service(IImeData.class).getSkin();
        skin.installTheme("blue-sky", download.getAbsolutePath(), bundle,
                (result, id, path, flag) -> installed.add(path));
        StartedIme.settleSkin();

        StartedIme.service(IMainProcess.class).enableTheme("blue-sky", installed.get(0), false, false);
        StartedIme.settleSkin();

        assertEquals("blue-sky", skin.getThemeInfo().getThemeID());

        // A package that holds no theme_info.ini is no theme: enabling it keeps the theme in use.
        File other = File.createTempFile("other", ".it");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(other))) {
            zip.putNextEntry(new ZipEntry("readme.txt"));
            zip.write("no theme".getBytes(StandardCharsets.UTF_8));
        }
        skin.installTheme("other", other.getAbsolutePath(), bundle, (result, id, path, flag) -> installed.add(path));
        StartedIme.settleSkin();
        StartedIme.service(IMainProcess.class).enableTheme("other", installed.get(1), false, false);
        StartedIme.settleSkin();

        assertEquals("blue-sky", skin.getThemeInfo().getThemeID());
        assertEquals("blue-sky", RunConfig.getCurrentSkinId());
    }
}
