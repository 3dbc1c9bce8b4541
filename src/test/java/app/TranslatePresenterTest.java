/*
 * Starts a local TranslateServer from a tab-separated word table and points the local-server URL
 * setting at its port. It then starts the IME with 你好世界 typed and runs three translations against
 * the server. Each test polls for up to 10 seconds, sleeping and idling the looper between view
 * searches, and stops at the first match. tearDown stops the server, removes the URL setting, then
 * stops the IME.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.iflytek.inputmethod.StartedIme;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.depend.config.urladdress.UrlAddresses;
import com.iflytek.inputmethod.depend.main.services.IImeShow;
import com.iflytek.inputmethod.translate.server.TranslateServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Translation: on the started keyboard the editor's text is sent to the translation
 * service (its replacement, started with a word table), the translation is shown, and "Send"
 * replaces the editor's text with it: from the chat assistant's translation tab, and from the
 * translate popup (window type 32). A language pair the service has no words for shows its error.
 */
@RunWith(RobolectricTestRunner.class)
public class TranslatePresenterTest {

    private TranslateServer server;
    private StartedIme started;

    @Before
    public void setUp() throws Exception {
        // The first line names the pair zh to en; each further line maps one word, so 你好世界 becomes
        // "hello world".
        server = new TranslateServer("zh\ten\n你好\thello\n世界\tworld\n", 0);
        ConfigStorage.init(RuntimeEnvironment.getApplication());
        // Written before the IME starts, under the url_blc group, so requests go to the port this
        // server bound.
        ConfigStorage.putString("url_blc", UrlAddresses.LOCAL_SERVER, "http://127.0.0.1:" + server.getPort());
        started = StartedIme.start();
        started.editor.setText("你好世界");
        // Selection 4 puts the cursor after all four characters.
        started.editor.setSelection(4);
    }

    @After
    public void tearDown() {
        server.stop();
        ConfigStorage.remove("url_blc", UrlAddresses.LOCAL_SERVER);
        started.stop();
    }

    @Test
    public void translationIsShownAndReplacesTheTypedText() {
        Context context = RuntimeEnvironment.getApplication();
        ChatAssistant assistant = ChatAssistant.open(started);

        assistant.tapTab(context.getString(R.string.module_translate_name));
        View shown = null;
        // A wall-clock deadline bounds the poll; the loop ends at the first shown TextView whose
        // text is exactly "hello world".
        long end = System.currentTimeMillis() + 10_000;
        while (shown == null && System.currentTimeMillis() < end) {
            ChatAssistant.sleep();
            ChatAssistant.idle(100);
            shown = assistant.find(v -> v instanceof TextView && v.isShown() && "hello world".contentEquals(((TextView) v).getText()));
        }
        assertNotNull("the translation is not shown", shown);

        // Send replaces the editor's whole text, so only the translation remains.
        assistant.find(v -> v.getId() == R.id.translate_send_view).performClick();
        ChatAssistant.idle(400);

        assertEquals("hello world", started.editor.getText().toString());
    }

    @Test
    public void aPairTheServerHasNoWordsForShowsTheServerError() {
        // A different translate mode is set before the assistant opens; the table covers only zh
        // to en, so the text shown must be the serve_error string.
        Settings.setTranslateMode(3);
        Context context = RuntimeEnvironment.getApplication();
        ChatAssistant assistant = ChatAssistant.open(started);

        assistant.tapTab(context.getString(R.string.module_translate_name));
        String error = context.getString(R.string.serve_error);
        View shown = null;
        long end = System.currentTimeMillis() + 10_000;
        while (shown == null && System.currentTimeMillis() < end) {
            ChatAssistant.sleep();
            ChatAssistant.idle(100);
            shown = assistant.find(v -> v instanceof TextView && v.isShown() && error.contentEquals(((TextView) v).getText()));
        }
        assertNotNull("the server error is not shown", shown);
    }

    @Test
    public void translatePopupPutsTheTranslationInPlaceOfTheSelection() {
        // Selects characters 2 to 4, 世界, so only that part is translated and replaced.
        started.editor.setSelection(2, 4);
        // showPopup must return true; the popup is then the latest PopupWindow that the shadow
        // application recorded.
        assertTrue(StartedIme.service(IImeShow.class).showPopup(32, 0));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(popup);
        View shown = null;
        long end = System.currentTimeMillis() + 10_000;
        while (shown == null && System.currentTimeMillis() < end) {
            ChatAssistant.sleep();
            ChatAssistant.idle(100);
            // The popup's own content view is searched here, not the assistant's views.
            shown = ChatAssistant.find(popup.getContentView(), v -> v instanceof TextView && "world".contentEquals(((TextView) v).getText()));
        }
        assertNotNull("the translation is not shown", shown);

        String send = RuntimeEnvironment.getApplication().getString(R.string.send_translate_text);
        ChatAssistant.find(popup.getContentView(), v -> v instanceof TextView && send.contentEquals(((TextView) v).getText())).performClick();
        ChatAssistant.idle(400);

        // The unselected 你好 stays in front of the translation.
        assertEquals("你好world", started.editor.getText().toString());
    }
}
