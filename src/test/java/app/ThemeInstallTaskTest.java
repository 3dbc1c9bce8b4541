/*
 * Installs a small downloaded file as theme "green-leaf" through the skin of the started IME's
 * data service, then uninstalls it, and checks that a path with no file reports a failed install.
 * Installs and uninstalls are followed by StartedIme.settleSkin before their callbacks' results
 * are read, so the queued work has finished when the assertions run.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.iflytek.inputmethod.StartedIme;
import com.iflytek.inputmethod.depend.download.entity.DownloadExtraBundle;
import com.iflytek.inputmethod.depend.input.skin.interfaces.OnSkinOperationListenerImpl;
import com.iflytek.inputmethod.service.data.IImeData;
import com.iflytek.inputmethod.service.data.interfaces.ISkin;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * A downloaded theme package is installed into the theme skin folder and removed again
 * by the skin of the data service that the started main bundle publishes.
 */
@RunWith(RobolectricTestRunner.class)
public class ThemeInstallTaskTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();


    private static ISkin skin() {
        // Fetched anew on each call from the data service that StartedIme publishes.
        return StartedIme.service(IImeData.class).getSkin();
    }

    @Test
    public void installsAPackageAndRemovesIt() throws Exception {
        File download = folder.newFile("green.it");
        try (FileWriter writer = new FileWriter(download)) {
            writer.write("theme package");
        }
        DownloadExtraBundle bundle = new DownloadExtraBundle();
        // The is_theme_skin flag puts the package among the theme skins.
        bundle.putBoolean("is_theme_skin", true);
        List<Object[]> results = new ArrayList<>();

        skin().installTheme("green-leaf", download.getAbsolutePath(), bundle,
                (result, id, path, flag) -> results.add(new Object[] {result, id, path}));
        StartedIme.settleSkin();

        assertEquals(1, results.size());
        // Result 0 is the success case here, while the missing file in the other test reports 1.
        assertEquals(0, results.get(0)[0]);
        File installed = new File((String) results.get(0)[2]);
        // The installed copy takes the theme id plus .it as its name, not the download's name
        // green.it.
        assertEquals("green-leaf.it", installed.getName());
        assertTrue(installed.isFile());

        // A one-element array lets the anonymous listener set the outcome it reports.
        boolean[] removed = new boolean[1];
        skin().unistallTheme("green-leaf", new OnSkinOperationListenerImpl() {
            @Override
            public void onSkinUnistalled(boolean success) {
                removed[0] = success;
            }
        });
        StartedIme.settleSkin();

        assertTrue(removed[0]);
        assertFalse(installed.exists());
    }

    @Test
    public void aMissingPackageReportsAFailedInstall() throws Exception {
        List<Integer> results = new ArrayList<>();

        // No bundle is given here, and the callback still fires exactly once for a path with no
        // file.
        skin().installTheme("none", "/no/such/file.it", null, (result, id, path, flag) -> results.add(result));
        StartedIme.settleSkin();

        assertEquals(1, results.size());
        assertEquals(1, (int) results.get(0));
    }
}
