package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.google.protobuf.nano.MessageNano;
import com.iflytek.inputmethod.blc.pb.translate.nano.GetTranslatedText;
import com.iflytek.inputmethod.depend.config.urladdress.UrlAddresses;
import com.iflytek.inputmethod.depend.inputconnection.InputConnectionService;
import com.iflytek.inputmethod.depend.main.services.IImeCore;
import com.sun.net.httpserver.HttpServer;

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
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The translate panel's presenter sends the typed text to the translation service (a local
 * stand-in here), shows the answer, and on commit clears the editor and commits the translation
 * in its place.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TranslatePresenterTest {

    private HttpServer server;
    private final List<String> editorCalls = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/operation", exchange -> {
            GetTranslatedText.ClientTranslationReq request = MessageNano.mergeFrom(
                    new GetTranslatedText.ClientTranslationReq(), readAll(exchange.getRequestBody()));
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
    }

    @Test
    public void translationIsShownAndReplacesTheTypedText() throws Exception {
        AssistContext host = host();
        RecordingView view = new RecordingView();
        TranslatePresenter presenter = new TranslatePresenter(host, view);

        presenter.requestTranslate("你好");
        long end = System.currentTimeMillis() + 10_000;
        while (!view.messages.contains("hello") && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(view.messages.contains("hello"));

        presenter.commitResult(false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));

        assertEquals("[clearText, commitText:hello]", editorCalls.toString());
        assertTrue(view.dismissed);
    }

    private AssistContext host() {
        Context context = RuntimeEnvironment.getApplication();
        MainThreadExecutor executor = new ThreadDispatcher();
        AssistState state = new AssistState();
        OpLogger opLogger = (OpLogger) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {OpLogger.class}, (p, m, args) -> null);
        AssistContext[] holder = new AssistContext[1];
        ImeInput[] input = new ImeInput[1];
        holder[0] = (AssistContext) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {AssistContext.class}, (p, m, args) -> {
                    switch (m.getName()) {
                        case "getContext": return context;
                        case "getExecutor": return executor;
                        case "getResources": return state;
                        case "getOpLogger": return opLogger;
                        case "getImeInput": return input[0];
                        case "getSessionId": return "com.example.chat";
                        default: return null;
                    }
                });
        input[0] = new ImeInputController(holder[0]);
        input[0].setImeCore(imeCore());
        return holder[0];
    }

    private IImeCore imeCore() {
        InputConnectionService connection = (InputConnectionService) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[] {InputConnectionService.class}, (p, m, args) -> {
                    if (m.getName().equals("clearText")) {
                        editorCalls.add("clearText");
                    } else if (m.getName().equals("commitText")) {
                        editorCalls.add("commitText:" + args[0]);
                    }
                    return m.getReturnType() == boolean.class ? Boolean.TRUE : null;
                });
        return (IImeCore) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {IImeCore.class},
                (p, m, args) -> m.getName().equals("getInputConnectionService") ? connection : null);
    }

    private static class RecordingView implements DialogContract.DialogView {
        final List<String> messages = new ArrayList<>();
        boolean dismissed;

        @Override
        public void show() {
        }

        @Override
        public void setMessage(String value) {
            messages.add(value);
        }

        @Override
        public void setMessageWithFlag(String value, boolean force) {
            messages.add("error:" + value);
        }

        @Override
        public void hide() {
        }

        @Override
        public void dismiss() {
            dismissed = true;
        }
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
