package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.iflytek.inputmethod.StartedIme;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.config.urladdress.UrlAddresses;
import com.iflytek.inputmethod.smartassistant.server.ChatReplyServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 29 (chat-reply suggestions): on the started keyboard the user types, opens the chat
 * assistant and its chat helper tab; the typed text is sent to the reply server (its replacement,
 * started with a table of replies), its replies are listed, and tapping one replaces the typed
 * text with it.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatHelperReplyTest {

    private ChatReplyServer server;
    private StartedIme started;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
            ConfigStorage.remove("url_blc", UrlAddresses.LOCAL_SERVER);
        }
        if (started != null) {
            started.stop();
        }
    }

    @Test
    public void chosenReplyReplacesTheTypedText() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        server = new ChatReplyServer("bye\tsee you soon\tgood night\nhello\thi\n", 0);
        // The user has seen the swipe guide (its animation runs until swiped away).
        RunConfig.setBoolean("has_show_smart_assistant_swipe_guide", true);
        started = StartedIme.start();
        ConfigStorage.putString("url_blc", UrlAddresses.LOCAL_SERVER, "http://127.0.0.1:" + server.getPort());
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
        assertNotNull("the reply is not offered", reply);
        while (!reply.isClickable()) {
            reply = (View) reply.getParent();
        }
        reply.performClick();
        ChatAssistant.idle(400);

        assertEquals("see you soon", started.editor.getText().toString());
    }

}
