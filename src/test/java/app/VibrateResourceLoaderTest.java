/*
 * Writes three pattern files into a temporary skin folder's vibrate directory, registers key codes
 * 0 and 5 with pattern names, sets the order {5, 0}, and asks the loader for the pattern text of
 * several key codes. setUp gives the loader the temporary root as base path before it sets the
 * source. RunConfig's current skin id and the source id are both "skin".
 */
package app;

import android.app.Application;
import android.util.SparseArray;

import com.iflytek.inputmethod.depend.config.settings.RunConfig;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * Key vibration of a skin: a key with its own pattern vibrates with it, other keys take the
 * skin's rotating patterns in turn, and a device with high-definition vibration gets the high
 * pattern.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VibrateResourceLoaderTest {

    @Rule
    public TemporaryFolder skinDir = new TemporaryFolder();

    private VibrateResourceLoader loader;

    /**
     * Writes text as UTF-8 to vibrate/<name> under the temporary root, creating the directory on
     * first use; getSoundName returns this content.
     */
    private void pattern(String name, String text) throws IOException {
        File dir = new File(skinDir.getRoot(), "vibrate");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
    }

    @Before
    public void setUp() throws IOException {
        ConfigStorage.init(RuntimeEnvironment.getApplication());
        RunConfig.setCurrentSkinId("skin");
        pattern("space", "10,20");
        pattern("space_hd", "10,20,hd");
        pattern("a", "30");
        SparseArray<KeyVibrateInfo> patterns = new SparseArray<>();
        // Code 0 names space and space_hd, and code 5 names a and a_hd, but no a_hd file is
        // written.
        patterns.put(0, new KeyVibrateInfo("space", "space_hd"));
        patterns.put(5, new KeyVibrateInfo("a", "a_hd"));
        loader = new VibrateResourceLoader();
        loader.setBasePath(skinDir.getRoot().getPath());
        // The array {5, 0} is the rotation that keys without their own pattern are expected to
        // follow.
        loader.setVibrateSource("skin", new KeyInfoData(new int[]{5, 0}, patterns));
    }

    @Test
    public void keysVibrateWithTheirOwnOrTheRotatingPatterns() {
        assertEquals("30", loader.getSoundName(5));
        // Codes 42 and 43 have no entry of their own and take the rotation's patterns in order: 42
        // gets key 5's "30" and 43 gets key 0's "10,20".
        assertEquals("30", loader.getSoundName(42));
        assertEquals("10,20", loader.getSoundName(43));
        // For code 202 the test expects no pattern at all.
        assertNull(loader.getSoundName(202));

        // Once high vibration is supported, code 0 gets the text of the space_hd file instead of
        // space.
        RunConfig.setDeviceSupportHighVibrate(true);
        assertEquals("10,20,hd", loader.getSoundName(0));
    }
}
