package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.iflytek.inputmethod.depend.download.entity.DownloadExtraBundle;
import com.iflytek.inputmethod.depend.input.skin.interfaces.OnSkinOperationListenerImpl;
import com.iflytek.inputmethod.service.data.IImeData;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * A downloaded theme package is installed into the theme skin folder and removed again, through
 * the skin's install and uninstall tasks.
 */
@RunWith(RobolectricTestRunner.class)
public class ThemeInstallTaskTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static SkinDataImpl skin(Context context) {
        IImeData data = (IImeData) Proxy.newProxyInstance(IImeData.class.getClassLoader(),
                new Class<?>[] {IImeData.class}, (proxy, method, args) -> null);
        return new SkinDataImpl(context, data, new EmoticonSettings(), new DataServiceConfig());
    }

    @Test
    public void installsAPackageAndRemovesIt() throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        File download = folder.newFile("green.it");
        try (FileWriter writer = new FileWriter(download)) {
            writer.write("theme package");
        }
        DownloadExtraBundle bundle = new DownloadExtraBundle();
        bundle.putBoolean("is_theme_skin", true);
        List<Object[]> results = new ArrayList<>();
        SkinDataImpl skin = skin(context);

        new ThemeInstallTask(skin, "green-leaf", download.getAbsolutePath(), bundle,
                (result, id, path, flag) -> results.add(new Object[] {result, id, path})).run();

        assertEquals(1, results.size());
        assertEquals(0, results.get(0)[0]);
        File installed = new File((String) results.get(0)[2]);
        assertEquals("green-leaf.it", installed.getName());
        assertTrue(installed.isFile());

        boolean[] removed = new boolean[1];
        new ThemeUninstallTask(skin, "green-leaf", new OnSkinOperationListenerImpl() {
            @Override
            public void onSkinUnistalled(boolean success) {
                removed[0] = success;
            }
        }).run();

        assertTrue(removed[0]);
        assertFalse(installed.exists());
    }

    @Test
    public void aMissingPackageReportsAFailedInstall() {
        List<Integer> results = new ArrayList<>();

        new ThemeInstallTask(skin(RuntimeEnvironment.getApplication()), "none", "/no/such/file.it", null,
                (result, id, path, flag) -> results.add(result)).run();

        assertEquals(1, results.size());
        assertEquals(1, (int) results.get(0));
    }
}
