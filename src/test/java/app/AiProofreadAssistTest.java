package app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.text.Spanned;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import com.iflytek.inputmethod.StartedIme;
import com.iflytek.inputmethod.depend.config.urladdress.UrlAddresses;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Job 27 (AI proofreading): on the started keyboard the user opens the chat assistant and taps
 * its proofreading tab; the editor's text is sent to the proofreading service (a local stand-in
 * here), the reported error is marked in the panel, and tapping the mark and "Apply" replaces the
 * text in the editor with the fix.
 */
@RunWith(RobolectricTestRunner.class)
public class AiProofreadAssistTest {

    private static final String TYPED = "我门去学校";

    private HttpServer server;
    private final AtomicReference<String> sentText = new AtomicReference<>();
    private StartedIme started;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/proofread", exchange -> {
            try {
                JSONObject request = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                String input = request.getJSONObject("payload").getJSONObject("input_data").getString("text");
                String text = new JSONObject(new String(Base64.decode(input, Base64.NO_WRAP), StandardCharsets.UTF_8))
                        .getJSONObject("data").getString("text");
                sentText.set(text);
                JSONObject fragment = new JSONObject().put("ori_frag", "门").put("crct_frag", "们")
                        .put("begin_pos", text.indexOf('门')).put("end_pos", text.indexOf('门') + 1);
                JSONObject data = new JSONObject().put("text", text)
                        .put("item", new JSONObject().put("vec_fragment", new JSONArray().put(fragment)));
                JSONObject result = new JSONObject().put("code", 0).put("message", "ok").put("data", data);
                String encoded = Base64.encodeToString(result.toString().getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
                JSONObject response = new JSONObject()
                        .put("header", new JSONObject().put("code", 0))
                        .put("payload", new JSONObject().put("tcs_result", new JSONObject().put("text", encoded)));
                byte[] body = response.toString().getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            } catch (Exception e) {
                exchange.sendResponseHeaders(500, -1);
            }
        });
        server.start();
        ConfigStorage.init(RuntimeEnvironment.getApplication());
        UrlAddresses.setUrlForServer("aiproofread", "http://127.0.0.1:" + server.getAddress().getPort() + "/proofread");
    }

    @After
    public void tearDown() {
        server.stop(0);
        if (started != null) {
            started.stop();
        }
    }

    @Test
    public void chosenCorrectionReplacesTheEditorText() throws Exception {
        started = StartedIme.start();
        started.editor.setText(TYPED);
        started.editor.setSelection(TYPED.length());
        Context context = RuntimeEnvironment.getApplication();
        ChatAssistant assistant = ChatAssistant.open(started);

        assistant.tapTab(context.getString(R.string.module_ai_proofread_name));
        TextView result = null;
        long end = System.currentTimeMillis() + 10_000;
        while (result == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            result = (TextView) assistant.find(v -> v instanceof TextView && marks((TextView) v).length > 0);
        }
        assertEquals(TYPED, sentText.get());
        AiProofreadClickableSpan[] marks = marks(result);
        assertEquals(1, marks.length);
        Spanned shown = (Spanned) result.getText();
        assertEquals("门", shown.subSequence(shown.getSpanStart(marks[0]), shown.getSpanEnd(marks[0])).toString());

        marks[0].onClick(result);
        View apply = assistant.find(v -> v instanceof TextView
                && context.getString(R.string.ai_proofread_apply_selected).contentEquals(((TextView) v).getText()));
        apply.performClick();
        ChatAssistant.idle(400);

        assertEquals("我们去学校", started.editor.getText().toString());
    }

    private static AiProofreadClickableSpan[] marks(TextView view) {
        CharSequence text = view.getText();
        if (!(text instanceof Spanned)) {
            return new AiProofreadClickableSpan[0];
        }
        return ((Spanned) text).getSpans(0, text.length(), AiProofreadClickableSpan.class);
    }

}
