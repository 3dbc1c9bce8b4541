package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import com.iflytek.inputmethod.StartedIme;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.config.urladdress.UrlAddresses;
import com.iflytek.inputmethod.depend.input.process.IKeyActionService;
import com.iflytek.inputmethod.search.server.BarrageServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Barrage phrases: on the started keyboard, the assistant key (-2419) whose extras ask
 * for the barrage assistant with a tab goes through the key service the main bundle publishes to
 * the smart assistant, which shows the tab's phrases from the barrage service, those holding the
 * typed text first, under the panel's header; touching one where it is drawn replaces the typed
 * text with it. The search bundle's barrage service fetches the tab's phrases from the barrage
 * server's replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class BarrageAssistantTest {

    private BarrageServer server;
    private StartedIme started;

    @After
    public void tearDown() {
        if (started != null) {
            started.stop();
        }
        if (server != null) {
            server.stop();
            ConfigStorage.remove("url_blc", UrlAddresses.LOCAL_SERVER);
        }
    }

    @Test
    public void aPhraseTouchedWhereDrawnReplacesTheTypedText() throws Exception {
        File phrases = Files.createTempDirectory("barrage").toFile();
        Files.write(new File(phrases, "hot.txt").toPath(), "ok then\nhaha\nsee you\n".getBytes(StandardCharsets.UTF_8));
        Files.write(new File(phrases, "new.txt").toPath(), "hahaha\n".getBytes(StandardCharsets.UTF_8));
        server = new BarrageServer(phrases, 0);
        ConfigStorage.putString("url_blc", UrlAddresses.LOCAL_SERVER, "http://127.0.0.1:" + server.getPort());
        // The user has seen the swipe guide (its animation runs until swiped away).
        RunConfig.setBoolean("has_show_smart_assistant_swipe_guide", true);
        started = StartedIme.start();
        started.editor.setText("ha");
        started.editor.setSelection(2);
        Bundle extras = new Bundle();
        extras.putString("type", "barrage");
        extras.putString("editor", "video");
        extras.putString("assistant_id", "7");
        extras.putStringArray("tab_id", new String[] {"1"});
        extras.putStringArray("name_id", new String[] {"hot"});
        extras.putStringArray("names", new String[] {"Hot"});

        StartedIme.service(IKeyActionService.class).onKeyAction(3, -2419, 0, null, extras);
        View root = started.inputView.getRootView();
        View first = null;
        for (int i = 0; i < 300 && first == null; i++) {
            ChatAssistant.sleep();
            ChatAssistant.idle(300);
            first = ChatAssistant.find(root, v -> v.getId() == R.id.tv_barrage_content && v.isShown());
        }
        assertNotNull("the barrage phrases are not shown", first);
        assertEquals("haha", ((TextView) first).getText().toString());
        StartedIme.tapInWindow(first);
        ChatAssistant.idle(400);

        assertEquals("haha", started.editor.getText().toString());
    }

    /**
     * The barrage assistant opened by the assistant key whose extras name it: its tab title stands
     * out from the header, and the close icon touched where it is drawn closes the panel.
     */
    @Test
    public void headerTitleReadsAndTheCloseIconClosesThePanel() {
        started = StartedIme.start();
        Bundle barrage = new Bundle();
        barrage.putString("type", "barrage");
        barrage.putStringArray("tab_id", new String[] {"1"});
        barrage.putStringArray("name_id", new String[] {"hot"});
        barrage.putStringArray("names", new String[] {"Hot"});
        View close = shown(barrage, v -> v.getId() == R.id.barrage_close_image);
        View header = (View) close.getParent();
        TextView title = (TextView) ChatAssistant.find(header, v -> v instanceof TextView);
        int strip = ((ColorDrawable) header.getBackground()).getColor();
        assertTrue("title on its header", ColorUtils.calculateContrast(title.getCurrentTextColor(), strip) > 3);
        StartedIme.tapInWindow(close);
        assertFalse(close.isShown());
    }

    /** Sends the assistant key with the extras, as the host does, and waits for the view shown. */
    private View shown(Bundle extras, java.util.function.Predicate<View> test) {
        StartedIme.service(IKeyActionService.class).onKeyAction(3, -2419, 0, null, extras);
        View found = null;
        for (int i = 0; i < 100 && found == null; i++) {
            ChatAssistant.sleep();
            ChatAssistant.idle(300);
            found = ChatAssistant.find(started.inputView.getRootView(), v -> v.isShown() && test.test(v));
        }
        assertNotNull(found);
        return found;
    }
}
