/*
 * The first test builds a zip in the cache download folder and runs a ZipInstallTask on it
 * directly, with a download request pointing at that folder. It then checks the unpacked file and
 * the deleted zip, waits up to five seconds for message 1 on the main-looper handler given to the
 * model, and reads the VoiceModel's selected list. The second test releases a VoiceModel before
 * the assist service is published, then checks that the model's processService is not the
 * published object.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.iflytek.figi.FIGI;
import com.iflytek.inputmethod.FlyApp;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.download.entity.DownloadObserverInfo;
import com.iflytek.inputmethod.depend.download2.common.DownloadRequestInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VoicePackZipInstallTest {

    @Test
    public void downloadedPackZipIsUnpackedAndListedAsInstalled() throws Exception {
        Context context = RuntimeEnvironment.application;
        File dir = new File(context.getCacheDir(), "download");
        dir.mkdirs();
        File zip = new File(dir, "piano.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("piano/info.ini"));
            // These values drive the asserts: NAME becomes the pack key, ID its url and VERSION
            // its scale.
            out.write("[THEME_INFO]\nID=1001\nNAME=Piano\nVERSION=3\n".getBytes("UTF-8"));
            out.closeEntry();
            out.putNextEntry(new ZipEntry("piano/key.ogg"));
            out.write(new byte[]{1, 2, 3});
            out.closeEntry();
        }
        // Nothing is downloaded here; the request carries the folder, and its url ends in the
        // zip's file name, piano.zip.
        DownloadRequestInfo request = new DownloadRequestInfo("http://example.invalid/piano.zip");
        request.setFileDir(dir.getPath());
        Handler handler = new Handler(Looper.getMainLooper());
        VoiceModel model = new VoiceModel(context, handler);

        // run() is called on the test thread, so the unpacking and the removal of the zip are done
        // when it returns; only the model's update is awaited below.
        new ZipInstallTask(new VoiceZipDownloadCallback(new VoiceDownloadCallback(model), "1", null),
                new DownloadObserverInfo(request, 4, 0)).run();

        assertTrue(new File(VoicePathUtils.getVoiceDataDir(context), "piano/key.ogg").exists());
        assertFalse(zip.exists());
        // Polls every 20 ms for up to 5000 ms. The main looper is never run, so message 1 stays
        // queued once posted and hasMessages can see it; the test takes it as the sign that the
        // model has been updated.
        long end = System.currentTimeMillis() + 5000;
        while (!handler.hasMessages(1) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertTrue(handler.hasMessages(1));
        assertEquals(1, model.selectedVoices.size());
        VoicePackEntry pack = model.selectedVoices.get(0);
        assertEquals("Piano", pack.getKey());
        assertEquals("1001", pack.getUrl());
        assertEquals(3, pack.getScale());
    }

    @Test
    @Config(application = FlyApp.class)
    public void closedPageHearsNoMoreOfTheAssistService() {
        // The handler is null here, and release comes before the publish, so the service appears
        // only after the model has been released.
        VoiceModel model = new VoiceModel(RuntimeEnvironment.application, null);
        model.release();
        Object assist = Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{AssistProcessService.class},
                (p, m, a) -> null);
        FIGI.getBundleContext().publishService(AssistProcessService.class.getName(), assist);
        // The published proxy must not have reached the released model.
        assertNotSame(assist, model.processService);
    }
}
