/*
 * Checks the carousel end to end on a started keyboard. The test writes a theme, with its info and
 * carousel files, into the keyboard's theme folder. It then enables that theme through the main
 * process service. It checks that the keyboard's theme now carries the parsed carousel, that the
 * run config records the theme as the carousel theme, and that the layout background is a frame
 * drawable.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.iflytek.inputmethod.StartedIme;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.input.skin.SkinDirUtils;
import com.iflytek.inputmethod.depend.input.view.InputViewParams;
import com.iflytek.inputmethod.depend.main.services.IMainProcess;
import com.iflytek.inputmethod.input.animation.carousel.drawable.DynamicFrameDrawable;
import com.iflytek.inputmethod.service.data.IImeData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * The carousel effect: a theme that carries a carousel, enabled through the main process,
 * gives the started keyboard's theme its carousel pictures and starts the carousel's interval, and
 * the keyboard's animation manager (AnimationManagerProxy) shows the carousel's frames.
 */
@RunWith(RobolectricTestRunner.class)
public class CarouselThemeTest {

    private StartedIme started;

    @After
    public void tearDown() {
        // Assumes the test got far enough to set started.
        started.stop();
    }

    private static void write(File file, String text) throws IOException {
        file.getParentFile().mkdirs();
        try (FileWriter writer = new FileWriter(file)) {
            writer.write(text);
        }
    }


    @Test
    public void aCarouselThemeGivesTheKeyboardItsPictures() throws Exception {
        started = StartedIme.start();
        // The skin is settled before the theme files are written and again after enableTheme, so
        // the checks read the state left by the theme switch.
        StartedIme.settleSkin();
        Context context = RuntimeEnvironment.getApplication();
        File theme = new File(SkinDirUtils.getThemeDirPath(context));
        // ID=seasons is the id later passed to enableTheme; DEFAULT_RES and RESOLUTION of 720
        // match the carousel/720 folder that holds image.ini.
        write(new File(theme, "theme_info.ini"), "[THEME_INFO]\nID=seasons\nNAME=Seasons\nPROTOCAL_VERSION=1.0\nDYNAMIC=2\n"
                + "DEFAULT_RES=720\nRESOLUTION=720\n");
        write(new File(theme, "carousel/carousel.ini"), "[CAROUSEL]\nCAROUSEL_SET=WORK,REST\nCAROUSEL_TYPE=1\n"
                + "CHANGE_FREQUENCY=30\nCAROUSEL_DEFAULT=0\n"
                + "[WORK]\nFROM_TIME=Week_1\nTO_TIME=Week_5\nIMAGE=1\n"
                + "[REST]\nFROM_TIME=Week_6\nTO_TIME=Week_7\nIMAGE=2\n");
        write(new File(theme, "carousel/720/image.ini"), "[Image0]\nSRC=default.png\n"
                + "[Image1]\nSRC=work.png\n[Image2]\nSRC=rest.png\n");

        StartedIme.service(IMainProcess.class).enableTheme("seasons", null, false, false);
        StartedIme.settleSkin();

        // Same carousel as the parser test: two items (WORK and REST), so a valid carousel here
        // means the files written above were read.
        CarouselData carousel = StartedIme.service(IImeData.class).getTheme().getCarouselData();
        assertTrue(carousel.isValid());
        assertEquals(2, carousel.getCarouselItems().size());
        assertEquals("seasons", RunConfig.getCarouselThemeId());
        // The keyboard's animation manager turned to the carousel and drew its frames behind the keys.
        assertTrue(StartedIme.service(InputViewParams.class).getLayoutBackground() instanceof DynamicFrameDrawable);
    }
}
