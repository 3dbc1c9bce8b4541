/*
 * Checks how a theme's carousel files are read. Each test writes carousel.ini, and an image.ini
 * under a resolution folder, into a temporary theme folder. It then loads them through a fresh
 * CarouselParseFrame and checks the CarouselData it returns. The outcomes covered are a full
 * carousel, a theme with no carousel folder (null), and a carousel with a default picture but no
 * items (present but not valid).
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.iflytek.inputmethod.service.data.module.style.NormalImageData;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.List;

/**
 * The carousel effect's data: a theme's carousel.ini and image.ini read through CarouselParseFrame.
 */
@RunWith(RobolectricTestRunner.class)
public class CarouselParseFrameTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Creates the missing parent folders first so nested paths such as carousel/1080/image.ini can
     * be written; an existing file is overwritten.
     */
    private static void write(File file, String text) throws IOException {
        file.getParentFile().mkdirs();
        try (FileWriter writer = new FileWriter(file)) {
            writer.write(text);
        }
    }

    /**
     * A new frame for each call, so no parsed state carries from one load to the next; the result
     * is null when the theme has no carousel.
     */
    private CarouselData load(File themeDir) {
        CarouselParseFrame frame = new CarouselParseFrame(RuntimeEnvironment.getApplication());
        frame.setResourcePath(themeDir.getAbsolutePath(), false);
        return frame.loadCarouselData();
    }

    @Test
    public void readsItemsTheirSpansAndPictures() throws IOException {
        File theme = folder.newFolder("theme");
        write(new File(theme, "carousel/carousel.ini"), "[CAROUSEL]\n"
                + "CAROUSEL_SET=WORK,REST\n"
                + "CAROUSEL_TYPE=1\n"
                + "CHANGE_FREQUENCY=30\n"
                + "CAROUSEL_DEFAULT=0\n"
                + "[WORK]\nFROM_TIME=Week_1\nTO_TIME=Week_5\nIMAGE=1\n"
                + "[REST]\nFROM_TIME=Week_6\nTO_TIME=Week_7\nIMAGE=2\n");
        // IMAGE=1 of WORK points at [Image1] and IMAGE=2 of REST at [Image2], while
        // CAROUSEL_DEFAULT=0 picks [Image0]; RECT=0,0,100,50 gives work.png a right edge of 100.
        write(new File(theme, "carousel/1080/image.ini"), "[Image0]\nSRC=default.png\n"
                + "[Image1]\nSRC=work.png\nRECT=0,0,100,50\n"
                + "[Image2]\nSRC=rest.png\n");

        CarouselData data = load(theme);

        assertNotNull(data);
        assertTrue(data.isValid());
        assertEquals(1, data.getCarouselType());
        assertEquals(30, data.getUpdateInterval());
        assertEquals("default.png", data.getDefaultImage().getSrcPath());
        List<CarouselItem> items = data.getCarouselItems();
        // Items follow CAROUSEL_SET order, WORK then REST, so index 0 holds Week_1 to Week_5.
        assertEquals(2, items.size());
        assertEquals("Week_1", items.get(0).getFromTime());
        assertEquals("Week_5", items.get(0).getToTime());
        NormalImageData work = (NormalImageData) items.get(0).getImageData();
        assertEquals("work.png", work.getSrcPath());
        assertEquals(100, work.getRect().right);
        assertEquals("rest.png", items.get(1).getImageData().getSrcPath());
    }

    @Test
    public void themeWithoutCarouselHasNone() throws IOException {
        // The folder is empty, so there is no carousel/carousel.ini and no CarouselData at all.
        assertNull(load(folder.newFolder("plain")));
    }

    @Test
    public void carouselWithoutItemsIsNotValid() throws IOException {
        File theme = folder.newFolder("empty");
        // No CAROUSEL_SET, so no items; the default picture is still read, here from a 720 folder
        // rather than 1080.
        write(new File(theme, "carousel/carousel.ini"), "[CAROUSEL]\nCAROUSEL_DEFAULT=0\n");
        write(new File(theme, "carousel/720/image.ini"), "[Image0]\nSRC=default.png\n");

        CarouselData data = load(theme);

        assertNotNull(data);
        assertFalse(data.isValid());
        assertEquals("default.png", data.getDefaultImage().getSrcPath());
    }
}
