package app;


import android.view.View;
import android.widget.TextView;

import com.iflytek.inputmethod.StartedIme;
import com.iflytek.inputmethod.blc.server.ResourceServer;
import com.iflytek.inputmethod.depend.config.settings.AssistSettings;
import com.iflytek.inputmethod.depend.config.urladdress.UrlAddresses;
import com.iflytek.inputmethod.depend.download2.DownloadHelper;
import com.iflytek.inputmethod.depend.input.emoji.constants.ExpDataConstant;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Issue 41/6: the picture tab's pack list is the resource server's picture packs (type 82), and a
 * tap on a pack's button downloads it (PictureListController through DownloadServiceImpl, type
 * 15), installs it as its folder in the expression picture folder and shows it installed.
 */
@RunWith(RobolectricTestRunner.class)
public class PicturePackDownloadTest {

    private StartedIme started;
    private ResourceServer server;
    private final File pack = new File(ExpDataConstant.getSdcardExpressionPictureNewDir(), "dogs");

    @After
    public void tearDown() {
        if (server != null) {
            // The download engine is a process-wide singleton: forget this test's task.
            DownloadHelper.remove("http://127.0.0.1:" + server.getPort() + "/files/82/dogs.zip", true, null);
            server.stop();
            ConfigStorage.remove("url_blc", UrlAddresses.LOCAL_SERVER);
        }
        new File(pack, "wave.png").delete();
        pack.delete();
        if (started != null) {
            started.stop();
        }
    }

    @Test
    public void userDownloadsAPackFromThePictureTab() throws Exception {
        File folder = new File(RuntimeEnvironment.getApplication().getCacheDir(), "resources");
        File dogs = new File(folder, DoutuDataManager.PACK_RES_TYPE + "/dogs");
        dogs.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dogs, "wave.png"))) {
            out.write(android.util.Base64.decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGP438AAAAQB"
                    + "AYDFKhhdAAAAAElFTkSuQmCC", android.util.Base64.DEFAULT));
        }
        server = new ResourceServer(folder, 0);
        ConfigStorage.putString("url_blc", UrlAddresses.LOCAL_SERVER, "http://127.0.0.1:" + server.getPort());
        new File(pack, "wave.png").delete();

        started = ExpressionKeyboard.openPanel("com.tencent.mobileqq");
        AssistSettings.setPrivacyAuthorized(true);
        ExpressionKeyboard.shown(started, ExpressionTabView.class).get(2).performClick();
        View button = null;
        for (int i = 0; i < 500 && button == null; i++) {
            ExpressionKeyboard.settleByTask(started, 1);
            button = packButton("dogs");
        }
        assertNotNull("the picture tab lists the server's pack by its name", button);

        button.performClick();
        String installed = RuntimeEnvironment.getApplication().getString(
                ResourceIds.StringIds.expression_collection_button_installed);
        for (int i = 0; i < 500 && !installed.contentEquals(button.getContentDescription()); i++) {
            ExpressionKeyboard.settleByTask(started, 1);
            // A changed row may be drawn by another view.
            View shown = packButton("dogs");
            button = shown == null ? button : shown;
        }

        assertEquals("the pack shows installed", installed, String.valueOf(button.getContentDescription()));
        assertTrue("the pack's picture is in its folder", new File(pack, "wave.png").isFile());
    }

    /** The download button of the shown pack whose title is name; null when none is shown. */
    private View packButton(String name) {
        for (TextView text : ExpressionKeyboard.shown(started, TextView.class)) {
            if (text.getId() == ResourceIds.Id.expression_collection_title && name.contentEquals(text.getText())) {
                return ((View) text.getParent()).findViewById(ResourceIds.Id.expression_collection_download_button);
            }
        }
        return null;
    }
}
