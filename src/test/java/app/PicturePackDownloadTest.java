package app;


import android.view.View;
import android.widget.TextView;

import com.iflytek.common.util.io.FileUtils;
import com.iflytek.inputmethod.StartedIme;
import com.iflytek.inputmethod.blc.server.ResourceServer;
import com.iflytek.inputmethod.depend.config.settings.AssistSettings;
import com.iflytek.inputmethod.depend.config.urladdress.UrlAddresses;
import com.iflytek.inputmethod.depend.download2.DownloadHelper;
import com.iflytek.inputmethod.depend.input.emoji.constants.ExpDataConstant;
import com.iflytek.inputmethod.depend.input.process.IKeyActionService;
import com.iflytek.inputmethod.input.view.display.expression.base.view.ScrollableTabView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The picture tab's pack list is the resource server's picture packs (type 82), and a
 * tap on a pack's button downloads it (PictureListController through DownloadServiceImpl, type
 * 15), installs it as its folder in the expression picture folder and shows it installed; the open
 * panel adds the pack's tab at once, named without the server's version, also after the
 * input method was stopped and started again. Shown again, an installed pack is offered only when
 * the server has a newer version, and its update replaces the pack's pictures;
 * a failed one keeps them.
 */
@RunWith(RobolectricTestRunner.class)
public class PicturePackDownloadTest {

    private StartedIme started;
    private ResourceServer server;
    private final File pack = new File(ExpDataConstant.getSdcardExpressionPictureNewDir(), "dogs");
    private String link;

    @After
    public void tearDown() {
        if (server != null) {
            // The download engine is a process-wide singleton: forget this test's task.
            DownloadHelper.remove("http://127.0.0.1:" + server.getPort() + link, true, null);
            server.stop();
            ConfigStorage.remove("url_blc", UrlAddresses.LOCAL_SERVER);
        }
        FileUtils.deleteFile(pack);
        EmojiPackData.versionFile(pack).delete();
        if (started != null) {
            started.stop();
        }
    }

    @Test
    public void userDownloadsAPackFromThePictureTab() throws Exception {
        File dogs = new File(serve("/files/82/dogs@2.zip"), DoutuDataManager.PACK_RES_TYPE + "/dogs@2");
        dogs.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dogs, "wave.png"))) {
            out.write(android.util.Base64.decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGP438AAAAQB"
                    + "AYDFKhhdAAAAAElFTkSuQmCC", android.util.Base64.DEFAULT));
        }
        new File(pack, "wave.png").delete();

        // cats, served after dogs, shows that the list is there.
        assertTrue(new File(dogs.getParentFile(), "cats").createNewFile());
        // The system stops the input method and starts it again (another keyboard picked and back).
        StartedIme.start().stop();

        View button = waitInstalled(tapPack("dogs"));
        assertEquals("the pack shows installed", installed(), String.valueOf(button.getContentDescription()));
        assertTrue("the pack's picture is in its folder", new File(pack, "wave.png").isFile());
        assertTrue("the open panel shows the pack's tab, named without its version", packTabShown("dogs"));
        showListAgain();
        assertNull("the current pack is no update", packButton("dogs"));

        // Served as dogs@3 with another picture (the keyboard shown again), the pack is an update,
        // and current once that is installed.
        DownloadHelper.remove("http://127.0.0.1:" + server.getPort() + link, true, null);
        link = "/files/82/dogs@3.zip";
        assertTrue(new File(dogs, "wave.png").renameTo(new File(dogs, "jump.png")));
        assertTrue(dogs.renameTo(new File(dogs.getParentFile(), "dogs@3")));
        started.ime.hideWindow();
        started.ime.showWindow(true);
        ExpressionKeyboard.pressEmojiKey(started);
        button = showPack("dogs");
        assertEquals("a newer version is an update", RuntimeEnvironment.getApplication().getString(
                R.string.expression_collection_button_installed_update), String.valueOf(button.getContentDescription()));
        button.performClick();
        assertEquals("the update is installed", installed(), String.valueOf(waitInstalled(button).getContentDescription()));
        showListAgain();
        assertNull("the updated pack is no update", packButton("dogs"));

        // The update's pictures replace the old ones: in the folder, on the pack's page and in what a tap sends.
        assertArrayEquals(new String[]{"jump.png"}, pack.list());
        assertEquals("the tab shows the update's picture", new File(pack, "jump.png").getAbsolutePath(),
                ((TabItem) packTab("dogs").getTag()).getSubtitle());
        packTab("dogs").performClick();
        ExpressionKeyboard.settleByTask(started, 30);
        android.support.v7.widget.RecyclerView page = ExpressionKeyboard.packPage(started);
        assertEquals("the page shows the update's picture alone", 1, page.getChildCount());
        ExpressionKeyboard.tapPicture(started, page.getChildAt(0));
        String sent = "file://" + new File(pack, "jump.png").getAbsolutePath();
        assertEquals(sent, started.editor.getText().toString());

        // An update to dogs@4 that is no zip fails (the user is told): the pack keeps its picture,
        // which a tap still sends, and is installed when the keyboard shows again.
        DownloadHelper.remove("http://127.0.0.1:" + server.getPort() + link, true, null);
        link = "/files/82/dogs@4";
        FileUtils.deleteFile(new File(dogs.getParentFile(), "dogs@3"));
        assertTrue(FileUtils.writeStringToFile("no zip", new File(dogs.getParentFile(), "dogs@4").getPath(), true, false));
        started.ime.hideWindow();
        started.ime.showWindow(true);
        ExpressionKeyboard.pressEmojiKey(started);
        showPack("dogs").performClick();
        waitFailed();
        packTab("dogs").performClick();
        ExpressionKeyboard.settleByTask(started, 30);
        ExpressionKeyboard.tapPicture(started, ExpressionKeyboard.packPage(started).getChildAt(0));
        assertEquals(sent + sent, started.editor.getText().toString());
        started.ime.hideWindow();
        started.ime.showWindow(true);
        ExpressionKeyboard.pressEmojiKey(started);
        ExpressionKeyboard.settleByTask(started, 20);
        assertTrue("the pack is still installed", packTabShown("dogs"));
    }

    @Test
    public void aPackThatIsNoZipLeavesNoTab() throws Exception {
        File packs = new File(serve("/files/82/broken"), DoutuDataManager.PACK_RES_TYPE);
        packs.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(packs, "broken"))) {
            out.write("no zip".getBytes());
        }

        tapPack("broken");
        waitFailed();
        // The keyboard hidden and shown again reads the installed packs anew, and opens the panel
        // on the picture tab it remembers (settled by task: a pack page that never loads keeps
        // asking for layout).
        started.stop();
        started = StartedIme.start(android.text.InputType.TYPE_CLASS_TEXT, "com.tencent.mobileqq");
        StartedIme.service(IKeyActionService.class).onKeyAction(3, -1049);
        ExpressionKeyboard.settleByTask(started, 20);

        assertTrue("the picture tab is open", packTabShown(RuntimeEnvironment.getApplication().getString(
                R.string.expression_content_description_hot)));
        assertFalse("a failed install shows no tab", packTabShown("broken"));
    }

    /** Starts the resource server on the folder it returns; the test's pack is fetched at path. */
    private File serve(String path) throws IOException {
        File folder = new File(RuntimeEnvironment.getApplication().getCacheDir(), "resources");
        server = new ResourceServer(folder, 0);
        link = path;
        ConfigStorage.putString("url_blc", UrlAddresses.LOCAL_SERVER, "http://127.0.0.1:" + server.getPort());
        return folder;
    }

    private static String installed() {
        return RuntimeEnvironment.getApplication().getString(R.string.expression_collection_button_installed);
    }

    /** Settles until the button of dogs shows installed and the pack's tab is shown: that button. */
    private View waitInstalled(View button) {
        for (int i = 0; i < 500 && !(installed().contentEquals(button.getContentDescription()) && packTabShown("dogs")); i++) {
            ExpressionKeyboard.settleByTask(started, 1);
            // A changed row may be drawn by another view.
            View shown = packButton("dogs");
            button = shown == null ? button : shown;
        }
        return button;
    }

    /** Settles until the user is told that the pack's download or install failed. */
    private void waitFailed() {
        String failed = RuntimeEnvironment.getApplication().getString(R.string.expression_hint_network_error);
        for (int i = 0; i < 500 && !failed.equals(ShadowToast.getTextOfLatestToast()); i++) {
            ExpressionKeyboard.settleByTask(started, 1);
        }
        assertEquals("the install failed", failed, ShadowToast.getTextOfLatestToast());
    }

    /** Shows the emoji tab, then the picture tab's list again. */
    private void showListAgain() {
        for (int tab : new int[]{0, 2}) {
            ExpressionKeyboard.shown(started, ExpressionTabView.class).get(tab).performClick();
            ExpressionKeyboard.settleByTask(started, 30);
        }
        assertNotNull("the list is shown again", packButton("cats"));
    }

    /** Opens the picture tab, waits for the pack named name in its list and taps its button. */
    private View tapPack(String name) {
        started = ExpressionKeyboard.openPanel("com.tencent.mobileqq");
        View button = showPack(name);
        button.performClick();
        return button;
    }

    /** Shows the open expression panel's picture list and waits for the pack named name: its button. */
    private View showPack(String name) {
        AssistSettings.setPrivacyAuthorized(true);
        View hot = packTab(RuntimeEnvironment.getApplication().getString(R.string.expression_content_description_hot));
        (hot != null ? hot : ExpressionKeyboard.shown(started, ExpressionTabView.class).get(2)).performClick();
        View button = null;
        for (int i = 0; i < 500 && button == null; i++) {
            ExpressionKeyboard.settleByTask(started, 1);
            button = packButton(name);
        }
        assertNotNull("the picture tab lists the server's pack by its name", button);
        return button;
    }

    /** Whether the picture panel's tab bar shows a tab for the pack named name. */
    private boolean packTabShown(String name) {
        return packTab(name) != null;
    }

    /** The picture panel's tab for the pack named name; null when none is shown. */
    private View packTab(String name) {
        for (ScrollableTabView tabs : ExpressionKeyboard.shown(started, ScrollableTabView.class)) {
            for (int i = 0; i < tabs.getChildCount(); i++) {
                if (name.contentEquals(String.valueOf(tabs.getChildAt(i).getContentDescription()))) {
                    return tabs.getChildAt(i);
                }
            }
        }
        return null;
    }

    /** The download button of the shown pack whose title is name; null when none is shown. */
    private View packButton(String name) {
        for (TextView text : ExpressionKeyboard.shown(started, TextView.class)) {
            if (text.getId() == R.id.expression_collection_title && name.contentEquals(text.getText())) {
                return ((View) text.getParent()).findViewById(R.id.expression_collection_download_button);
            }
        }
        return null;
    }
}
