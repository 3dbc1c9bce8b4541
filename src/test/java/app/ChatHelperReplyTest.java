package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Chat-reply suggestions: on the started keyboard the user types, opens the chat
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

    /** Types the text, opens the chat helper tab on the started keyboard and waits for the reply to show. */
    private TextView shownReply(String replies, String typed, String reply) throws Exception {
        server = new ChatReplyServer(replies, 0);
        // The user has seen the swipe guide (its animation runs until swiped away).
        RunConfig.setBoolean("has_show_smart_assistant_swipe_guide", true);
        started = StartedIme.start();
        ConfigStorage.putString("url_blc", UrlAddresses.LOCAL_SERVER, "http://127.0.0.1:" + server.getPort());
        started.editor.setText(typed);
        started.editor.setSelection(typed.length());
        ChatAssistant assistant = ChatAssistant.open(started);

        assistant.tapTab(RuntimeEnvironment.getApplication().getString(R.string.module_chat_helper_name));
        View shown = null;
        // The screen's frames: the pager scrolls to the tab's page as its window is drawn.
        Canvas screen = new Canvas(Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888));
        Rect seen = new Rect();
        for (int i = 0; i < 300 && shown == null; i++) {
            ChatAssistant.sleep();
            ChatAssistant.idle(100);
            assistant.panel.getRootView().draw(screen);
            shown = assistant.find(v -> v instanceof TextView && v.isShown() && reply.contentEquals(((TextView) v).getText())
                    && ((View) v.getParent()).getGlobalVisibleRect(seen) && seen.width() == ((View) v.getParent()).getWidth());
        }
        assertNotNull("the reply is not offered", shown);
        return (TextView) shown;
    }

    @Test
    public void chosenReplyReplacesTheTypedText() throws Exception {
        View reply = shownReply("bye\tsee you soon\tgood night\nhello\thi\n", "bye", "see you soon");
        while (!reply.isClickable()) {
            reply = (View) reply.getParent();
        }
        reply.performClick();
        ChatAssistant.idle(400);

        assertEquals("see you soon", started.editor.getText().toString());
        assertEquals("the cursor stands after the reply", 12, started.editor.getSelectionStart());
    }

    /**
     * On 720x1280 the chat helper page shows the reply beside its Next button;
     * Next touched where drawn shows the next reply, and a touch on the reply's drawn text commits it.
     */
    @Test
    @Config(qualifiers = "w720dp-h1280dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aReplyTouchedWhereDrawnIsCommittedAndNextShowsAnother() throws Exception {
        TextView reply = shownReply("吃\t走，一起去吃\t我请客\n", "吃饭吗", "走，一起去吃");
        StartedIme.tapInWindow(((View) reply.getParent()).findViewById(R.id.chat_helper_exchange_icon_tv));
        ChatAssistant.idle(400);
        assertEquals("我请客", reply.getText().toString());

        int[] at = new int[2];
        reply.getLocationInWindow(at);
        StartedIme.touchInWindow(reply, at[0] + reply.getLayout().getLineWidth(0) / 2, at[1] + reply.getHeight() / 2f);
        ChatAssistant.idle(400);
        assertEquals("我请客", started.editor.getText().toString());
    }

}
