package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.text.Spanned;
import android.util.Base64;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.iflytek.inputmethod.depend.config.urladdress.UrlAddresses;
import com.iflytek.inputmethod.depend.inputconnection.InputConnectionService;
import com.iflytek.inputmethod.depend.main.services.IImeCore;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The proofreading module sends the committed text to its service (a local stand-in here), marks
 * the reported error in its panel, and on applying the chosen fix replaces the text in the editor.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AiProofreadAssistTest {

    private static final String TYPED = "我门去学校";

    private HttpServer server;
    private final AtomicReference<String> sentText = new AtomicReference<>();
    private final List<String> editorCalls = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/proofread", exchange -> {
            try {
                JSONObject request = new JSONObject(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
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
    }

    @Test
    public void chosenCorrectionReplacesTheCommittedText() throws Exception {
        AiProofreadAssist module = new AiProofreadAssist(host());
        ViewGroup page = (ViewGroup) module.getView();
        TextView resultView = (TextView) ((ScrollView) page.getChildAt(2)).getChildAt(0);

        module.onClick();
        long end = System.currentTimeMillis() + 10_000;
        while (marks(resultView).length == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(TYPED, sentText.get());
        Spanned shown = (Spanned) resultView.getText();
        AiProofreadClickableSpan[] marks = marks(resultView);
        assertEquals(1, marks.length);
        assertEquals("门", shown.subSequence(shown.getSpanStart(marks[0]), shown.getSpanEnd(marks[0])).toString());

        marks[0].onClick(resultView);
        module.onHintVisibilityChanged(false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));

        assertTrue(editorCalls.toString(), editorCalls.contains("commitText:我们去学校"));
    }

    private static AiProofreadClickableSpan[] marks(TextView view) {
        CharSequence text = view.getText();
        if (!(text instanceof Spanned)) {
            return new AiProofreadClickableSpan[0];
        }
        return ((Spanned) text).getSpans(0, text.length(), AiProofreadClickableSpan.class);
    }

    private AssistContext host() {
        Context context = RuntimeEnvironment.getApplication();
        MainThreadExecutor executor = new ThreadDispatcher();
        AssistState state = new AssistState();
        AssistStyle style = new SkinStyleProvider(context, null);
        OpLogger opLogger = (OpLogger) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {OpLogger.class}, (p, m, args) -> null);
        ImeInput[] input = new ImeInput[1];
        AssistContext host = (AssistContext) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {AssistContext.class}, (p, m, args) -> {
                    switch (m.getName()) {
                        case "getContext":
                        case "getBundleAppContext": return context;
                        case "getExecutor": return executor;
                        case "getResources": return state;
                        case "getStyle": return style;
                        case "getOpLogger": return opLogger;
                        case "getImeInput": return input[0];
                        default: return null;
                    }
                });
        input[0] = new ImeInputController(host);
        input[0].setImeCore(imeCore());
        return host;
    }

    private IImeCore imeCore() {
        InputConnectionService connection = (InputConnectionService) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[] {InputConnectionService.class}, (p, m, args) -> {
                    if (m.getName().equals("deleteSurroundingText")) {
                        editorCalls.add("delete:" + args[0] + "," + args[1]);
                    } else if (m.getName().equals("commitText")) {
                        editorCalls.add("commitText:" + args[0]);
                    }
                    return m.getReturnType() == boolean.class ? Boolean.TRUE : null;
                });
        return (IImeCore) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {IImeCore.class},
                (p, m, args) -> {
                    switch (m.getName()) {
                        case "getInputConnectionService": return connection;
                        case "getTextBeforCursorPinyinDisplayEditor": return TYPED;
                        case "getTextAfterCursor": return "";
                        case "isTalkbackEnable": return false;
                        default: return m.getReturnType() == boolean.class ? Boolean.FALSE : null;
                    }
                });
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
