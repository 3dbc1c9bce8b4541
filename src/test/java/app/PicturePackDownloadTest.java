package app;


import com.iflytek.inputmethod.StartedIme;
import com.iflytek.inputmethod.depend.config.settings.AssistSettings;
import com.iflytek.inputmethod.depend.download2.DownloadHelper;
import com.iflytek.inputmethod.depend.input.emoji.constants.ExpDataConstant;
import com.iflytek.inputmethod.input.view.display.expression.base.view.SlideableViewPager;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Issue 13/6: a picture pack that the picture list's download starts (PictureListController
 * through DownloadServiceImpl, type 15) is fetched from a server on this machine, installed as its
 * folder in the expression picture folder, and reported a success to the list.
 */
@RunWith(RobolectricTestRunner.class)
public class PicturePackDownloadTest {

    private StartedIme started;
    private HttpServer server;
    private String url;
    private final File pack = new File(ExpDataConstant.getSdcardExpressionPictureNewDir(), "dogs");

    @After
    public void tearDown() {
        if (url != null) {
            // The download engine is a process-wide singleton: forget this test's task.
            DownloadHelper.remove(url, true, null);
        }
        new File(pack, "wave.png").delete();
        pack.delete();
        if (server != null) {
            server.stop(0);
        }
        if (started != null) {
            started.stop();
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void downloadedPackIsInstalledAndReported() throws Exception {
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("wave.png"));
            out.write(android.util.Base64.decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGP438AAAAQB"
                    + "AYDFKhhdAAAAAElFTkSuQmCC", android.util.Base64.DEFAULT));
        }
        final byte[] body = zip.toByteArray();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/packs/dogs.zip", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/packs/dogs.zip";
        new File(pack, "wave.png").delete();

        started = ExpressionKeyboard.openPanel("com.tencent.mobileqq");
        AssistSettings.setPrivacyAuthorized(true);
        ExpressionKeyboard.shown(started, ExpressionTabView.class).get(2).performClick();
        ExpressionKeyboard.settleByTask(started, 30);

        PictureListController list = null;
        for (SlideableViewPager pager : ExpressionKeyboard.shown(started, SlideableViewPager.class)) {
            if (pager.getAdapter() instanceof EmojiPagerAdapter) {
                Field model = EmojiPagerAdapter.class.getDeclaredField("recommendAssetModel");
                model.setAccessible(true);
                list = (PictureListController) model.get(pager.getAdapter());
            }
        }
        assertNotNull("the picture tab holds the pack list", list);
        // A pack of the list as a loaded page gives it: its id, and its file's address.
        ExpressionItem2 item = new ExpressionItem2(0, new Object());
        item.setTitle("dogs");
        item.setTag(url);
        Field loaded = ExposureTracker.class.getDeclaredField("items2");
        loaded.setAccessible(true);
        ((List<ExpressionItem2>) loaded.get(list)).add(item);

        assertTrue(list.downloadItem(item));
        for (int i = 0; i < 500 && item.getPosition() != 2; i++) {
            ExpressionKeyboard.settleByTask(started, 1);
        }

        assertEquals("the list hears of the installed pack", 2, item.getPosition());
        assertFalse(item.getSelected());
        assertTrue("the pack's picture is in its folder", new File(pack, "wave.png").isFile());
    }
}
