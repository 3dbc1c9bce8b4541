package app;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.iflytek.inputmethod.StartedIme;
import com.iflytek.inputmethod.depend.input.skin.SkinDirUtils;
import com.iflytek.inputmethod.depend.main.services.IMainProcess;
import com.iflytek.inputmethod.service.data.IImeData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;

/**
 * A video theme (DYNAMIC=4 in its theme_info.ini), enabled on the shown keyboard, gets the video
 * animation manager, which looks up the theme's media style from the input data; the keyboard
 * then hides and shows again in it.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoThemeTest {

    private StartedIme started;

    @After
    public void tearDown() {
        started.stop();
    }

    @Test
    public void aVideoThemeKeepsTheKeyboardShowing() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        started = StartedIme.start();
        StartedIme.settleSkin();

        File info = new File(SkinDirUtils.getThemeDirPath(context), "theme_info.ini");
        info.getParentFile().mkdirs();
        try (FileWriter writer = new FileWriter(info)) {
            writer.write("[THEME_INFO]\nID=video\nNAME=Video\nPROTOCAL_VERSION=1.0\nDYNAMIC=4\n"
                    + "DEFAULT_RES=720\nRESOLUTION=720\n");
        }
        StartedIme.service(IMainProcess.class).enableTheme("video", null, false, false);
        StartedIme.settleSkin();
        started.ime.hideWindow();
        StartedIme.idle();
        started.ime.showWindow(true);
        StartedIme.idle();

        assertEquals("video", StartedIme.service(IImeData.class).getSkin().getThemeInfo().getThemeID());
        assertEquals(4, StartedIme.service(IImeData.class).getSkin().getResources().getAnimType());
    }
}
