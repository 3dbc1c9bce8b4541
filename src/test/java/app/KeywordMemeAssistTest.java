package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.iflytek.inputmethod.StartedIme;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.doutu.server.MemeServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Keyword memes: on the chat assistant's meme tab the typed word is shown over the meme
 * server's templates, and a tapped template is drawn with the word and sent to the chat app.
 */
@RunWith(RobolectricTestRunner.class)
public class KeywordMemeAssistTest {

    private StartedIme started;
    private MemeServer server;

    @After
    public void tearDown() {
        started.stop();
        ExpressionKeyboard.stopMemes(server);
    }

    @Test
    public void tappedTemplateIsSentWithTheWord() throws Exception {
        server = ExpressionKeyboard.serveMemes("templates", "frame.png");
        // The user has seen the swipe guide (its animation runs until swiped away).
        RunConfig.setBoolean("has_show_smart_assistant_swipe_guide", true);
        started = StartedIme.start(InputType.TYPE_CLASS_TEXT, "com.tencent.mobileqq");
        started.editor.setText("hi");
        started.editor.setSelection(2);
        ChatAssistant assistant = ChatAssistant.open(started);

        assistant.tapTab(RuntimeEnvironment.getApplication().getString(R.string.module_doutu_name));
        View template = ExpressionKeyboard.waitFor(() -> assistant.find(v -> v.getId() == R.id.gif_pop_adapter
                && v.isShown() && ((ImageView) v).getDrawable() != null));
        View cell = (View) template.getParent();
        assertEquals("hi", ((TextView) cell.findViewById(R.id.tv_ip)).getText().toString());
        while (!cell.isClickable()) {
            cell = (View) cell.getParent();
        }
        cell.performClick();
        Intent sent = ExpressionKeyboard.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        assertNotNull(sent);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.tencent.mobileqq", sent.getPackage());
    }
}
