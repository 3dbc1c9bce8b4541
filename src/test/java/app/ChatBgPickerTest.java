package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.iflytek.inputmethod.StartedIme;
import com.iflytek.inputmethod.blc.server.ResourceServer;
import com.iflytek.inputmethod.common.view.popup.IPopupManager;
import com.iflytek.inputmethod.depend.config.urladdress.UrlAddresses;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Chat backgrounds from the start: the picker (window type 43) asks the resource server (its
 * replacement) for the catalogue, shows its categories and backgrounds; a tapped background is
 * downloaded, unpacked and put in use, and biubiu's balloon (window type 22) shows it. A refused
 * catalogue still ends the picker's loading.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatBgPickerTest {

    private StartedIme started;
    private ResourceServer server;

    @After
    public void tearDown() {
        if (started != null) {
            started.stop();
        }
        server.stop();
        ConfigStorage.remove("url_blc", UrlAddresses.LOCAL_SERVER);
    }

    @Test
    public void aTappedBackgroundIsDownloadedAndShownInTheBalloon() throws Exception {
        File folder = serve("chatbg@1.0", "{\"categories\": [{\"id\": 1, \"name\": \"Nature\", \"backgrounds\": ["
                + "{\"id\": 101, \"name\": \"Ocean\", \"link\": \"/files/chatbg/ocean.zip\"}]}]}");
        File picture = new File(folder, "chatbg/ocean/ocean.png");
        picture.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        started = StartedIme.start();

        assertTrue(StartedIme.service(IPopupManager.class).showPopupWindow(43, false, null));
        View panel = latestPopup().getContentView();
        View ocean = await(panel, "Ocean");
        assertNotNull(find(panel, "Nature"));
        ocean.performClick();

        View balloon = null;
        for (int i = 0; i < 500 && balloon == null; i++) {
            Thread.sleep(20);
            StartedIme.idle();
            if (new File(RuntimeEnvironment.getApplication().getFilesDir(), "chatbg/101/ocean.png").isFile()) {
                assertTrue(StartedIme.service(IPopupManager.class).showPopupWindow(22, false, null));
                balloon = ((ViewGroup) latestPopup().getContentView().findViewById(R.id.biubiu_container)).getChildAt(0);
            }
        }
        assertNotNull(balloon);
        assertTrue(balloon.getBackground() instanceof BitmapDrawable);
    }

    /** A catalogue whose major version isn't 1 is refused: the picker ends its loading all the same. */
    @Test
    public void aCatalogueOfAnotherMajorVersionEndsTheLoading() throws Exception {
        serve("chatbg@2.0", "{\"categories\": []}");
        started = StartedIme.start();

        assertTrue(StartedIme.service(IPopupManager.class).showPopupWindow(43, false, null));
        View loading = latestPopup().getContentView().findViewById(R.id.loading);
        // A task at a time: while the spinner turns, the main looper is never idle.
        for (long end = System.currentTimeMillis() + 10000; loading.getVisibility() == View.VISIBLE
                && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertEquals(View.GONE, loading.getVisibility());
    }

    /** Starts the resource server with the catalogue as its item of type 81; gives its folder. */
    private File serve(String item, String catalogue) throws Exception {
        File folder = new File(RuntimeEnvironment.getApplication().getCacheDir(), "resources");
        File file = new File(folder, RemoteChatBgImpl.RES_TYPE + "/" + item + "/catalogue.json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), catalogue.getBytes(StandardCharsets.UTF_8));
        server = new ResourceServer(folder, 0);
        ConfigStorage.putString("url_blc", UrlAddresses.LOCAL_SERVER, "http://127.0.0.1:" + server.getPort());
        return folder;
    }

    private static PopupWindow latestPopup() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup != null && popup.isShowing());
        return popup;
    }

    /** Runs the main thread until the view shows the text, laying it out as a window would. */
    private static View await(View root, String text) throws InterruptedException {
        View found = null;
        for (int i = 0; i < 500 && found == null; i++) {
            Thread.sleep(20);
            StartedIme.idle();
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 800);
            found = find(root, text);
        }
        assertNotNull(found);
        return found;
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
