package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.google.protobuf.nano.MessageNano;
import com.iflytek.inputmethod.StartedIme;
import com.iflytek.inputmethod.blc.pb.nano.CommonProtos;
import com.iflytek.inputmethod.blc.pb.search.nano.AssisTalkingProto;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.config.urladdress.UrlAddresses;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Job 29 (chat-reply suggestions): on the started keyboard the user types, opens the chat
 * assistant and its chat helper tab; the typed text is sent to the reply server (a local stand-in
 * here), its replies are listed, and tapping one replaces the typed text with it.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatHelperReplyTest {

    private HttpServer server;
    private StartedIme started;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop(0);
        }
        if (started != null) {
            started.stop();
        }
    }

    @Test
    public void chosenReplyReplacesTheTypedText() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AtomicReference<String> asked = new AtomicReference<>();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/hotword", exchange -> {
            asked.set(AssisTalkingProto.GetAssitWordReq.parseFrom(exchange.getRequestBody().readAllBytes()).hanzi);
            AssisTalkingProto.AssitWordResp response = new AssisTalkingProto.AssitWordResp();
            response.base = new CommonProtos.CommonResponse();
            response.base.retCode = "000000";
            response.sentence = new String[] {"see you soon"};
            byte[] body = MessageNano.toByteArray(response);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        UrlAddresses.setUrlForServer("hotword", "http://127.0.0.1:" + server.getAddress().getPort() + "/hotword");
        // The user has seen the swipe guide (its animation runs until swiped away).
        RunConfig.setBoolean("has_show_smart_assistant_swipe_guide", true);
        started = StartedIme.start();
        started.editor.setText("bye");
        started.editor.setSelection(3);
        ChatAssistant assistant = ChatAssistant.open(started);

        assistant.tapTab(context.getString(R.string.module_chat_helper_name));
        View reply = null;
        for (int i = 0; i < 300 && reply == null; i++) {
            ChatAssistant.sleep();
            ChatAssistant.idle(100);
            reply = assistant.find(v -> v instanceof TextView && v.isShown()
                    && "see you soon".contentEquals(((TextView) v).getText()));
        }
        assertEquals("bye", asked.get());
        assertNotNull("the reply is not offered", reply);
        while (!reply.isClickable()) {
            reply = (View) reply.getParent();
        }
        reply.performClick();
        ChatAssistant.idle(400);

        assertEquals("see you soon", started.editor.getText().toString());
    }

}
