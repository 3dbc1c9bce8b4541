package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.google.protobuf.nano.MessageNano;
import com.iflytek.inputmethod.StartedIme;
import com.iflytek.inputmethod.blc.pb.translate.nano.GetTranslatedText;
import com.iflytek.inputmethod.depend.config.urladdress.UrlAddresses;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;

/**
 * Job 28 (translation): on the started keyboard the user opens the chat assistant and taps its
 * translation tab; the editor's text is sent to the translation service (a local stand-in here),
 * the answer is shown, and "Send" replaces the editor's text with it.
 */
@RunWith(RobolectricTestRunner.class)
public class TranslatePresenterTest {

    private HttpServer server;
    private StartedIme started;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/operation", exchange -> {
            GetTranslatedText.ClientTranslationReq request = MessageNano.mergeFrom(
                    new GetTranslatedText.ClientTranslationReq(), exchange.getRequestBody().readAllBytes());
            GetTranslatedText.TranslationItem item = new GetTranslatedText.TranslationItem();
            item.original = request.content;
            item.translated = "你好".equals(request.content) && "en".equals(request.to) ? "hello" : "?";
            GetTranslatedText.ClientTranslationResponse response = new GetTranslatedText.ClientTranslationResponse();
            response.items = new GetTranslatedText.TranslationItem[] {item};
            byte[] body = MessageNano.toByteArray(response);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        ConfigStorage.init(RuntimeEnvironment.getApplication());
        UrlAddresses.setUrlForServer("operationblc", "http://127.0.0.1:" + server.getAddress().getPort() + "/operation");
    }

    @After
    public void tearDown() {
        server.stop(0);
        if (started != null) {
            started.stop();
        }
    }

    @Test
    public void translationIsShownAndReplacesTheTypedText() {
        started = StartedIme.start();
        started.editor.setText("你好");
        started.editor.setSelection(2);
        Context context = RuntimeEnvironment.getApplication();
        ChatAssistant assistant = ChatAssistant.open(started);

        assistant.tapTab(context.getString(R.string.module_translate_name));
        View shown = null;
        long end = System.currentTimeMillis() + 10_000;
        while (shown == null && System.currentTimeMillis() < end) {
            ChatAssistant.sleep();
            ChatAssistant.idle(100);
            shown = assistant.find(v -> v instanceof TextView && v.isShown() && "hello".contentEquals(((TextView) v).getText()));
        }
        assertNotNull("the translation is not shown", shown);

        assistant.find(v -> v.getId() == R.id.translate_send_view).performClick();
        ChatAssistant.idle(400);

        assertEquals("hello", started.editor.getText().toString());
    }

}
