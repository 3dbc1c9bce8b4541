package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.iflytek.common.util.security.Md5Utils;
import com.iflytek.inputmethod.StartedIme;
import com.iflytek.inputmethod.blc.server.ResourceServer;
import com.iflytek.inputmethod.depend.config.urladdress.UrlAddresses;
import com.iflytek.inputmethod.depend.config.blcconfig.BlcConfig;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.input.process.IKeyActionService;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Offline recognition resources: after a spoken sentence, the speech key's session end asks the
 * resource server for the offline package (type 13) in the background; the package is downloaded,
 * unpacked into the aitalk resource folder, and its library, matching the MD5 its manifest lists,
 * is enabled and copied to where it is loaded from.
 */
@RunWith(RobolectricTestRunner.class)
public class OfflineSpeechInstallTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private ResourceServer server;
    private StartedIme started;

    @After
    public void tearDown() {
        SpeechKeyHandlerTest.endSpeech(started);
        server.stop();
        ConfigStorage.remove("url_blc", UrlAddresses.LOCAL_SERVER);
    }

    @Test
    public void theDownloadedPackageIsUnpackedAndEnabled() throws Exception {
        // a 32-bit ELF header: byte 5 (EI_CLASS) is 1
        String library = "\u007fELF\u0001\u0001\u0001\u0000";
        String manifest = "{\"so\":[{\"libaitalk.so\":\""
                + Md5Utils.md5Encode(library) + "\"}]}";
        // The resource server offers one item for type 13: a zip of the package's two files.
        File item = new File(folder.getRoot(), "resources/13/aitalk");
        item.mkdirs();
        Files.writeString(new File(item, "aitalk.json").toPath(), manifest);
        Files.writeString(new File(item, "libaitalk.so").toPath(), library);
        server = new ResourceServer(item.getParentFile().getParentFile(), 0);
        ConfigStorage.putString("url_blc", UrlAddresses.LOCAL_SERVER, "http://127.0.0.1:" + server.getPort());
        BlcConfig.setConfigValue("010249", 1);
        BlcConfig.setConfigValue("010055", 1);
        SpeechKeyHandlerTest.allowSpeech();
        started = StartedIme.start();

        SpeechKeyHandlerTest.record(folder.newFile("speech.pcm"), "今天天气很好");
        StartedIme.service(IKeyActionService.class).onKeyAction(3, -1064, 0, null, null);
        Context context = RuntimeEnvironment.getApplication();
        File loaded = new File(context.getFilesDir(), "aitalk/lib/libaitalk.so");
        for (int i = 0; i < 500 && !RunConfig.isOfflineSpeechEnable(); i++) {
            Thread.sleep(20);
            StartedIme.idle();
        }

        assertEquals("[type 13 quality 1 uptime , file 13/aitalk.zip]", server.log().toString());
        assertTrue(new File(context.getFilesDir(), "aitalk/res/aitalk.json").isFile());
        assertTrue(RunConfig.isOfflineSpeechEnable());
        assertEquals(library, new String(Files.readAllBytes(loaded.toPath()),
                StandardCharsets.UTF_8));
    }
}
