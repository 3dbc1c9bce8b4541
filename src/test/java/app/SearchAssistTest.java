package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.iflytek.inputmethod.StartedIme;
import com.iflytek.inputmethod.depend.config.urladdress.UrlAddresses;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 30 (in-keyboard web search): on the started keyboard the user opens the chat assistant and
 * its search tab, types a word in the search box and taps the search button; the web search page
 * for it opens in the keyboard's web page and the word is shown in the search history.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchAssistTest {

    private StartedIme started;

    @After
    public void tearDown() {
        if (started != null) {
            started.stop();
        }
    }

    @Test
    public void typedWordOpensTheWebSearchPageAndIsRemembered() {
        Context context = RuntimeEnvironment.getApplication();
        UrlAddresses.setUrlForServer("smsugdefault", "https://search.example/s?q={0}");
        // No hot-word server answers: the module asks for its hot words on first show.
        UrlAddresses.setUrlForServer("hotword", "http://localhost:1/hotword");
        started = StartedIme.start();
        ChatAssistant assistant = ChatAssistant.open(started);

        assistant.tapTab(context.getString(R.string.module_search_name));
        ((EditText) assistant.find(v -> v.getId() == R.id.search_edit_view)).setText("weather");
        assistant.find(v -> v.getId() == R.id.search_view).performClick();
        ChatAssistant.idle(1000);

        Intent page = shadowOf((Application) context).getNextStartedActivity();
        assertEquals("https://search.example/s?q=weather", page.getStringExtra("url"));
        assertEquals("com.example.editor", page.getStringExtra("session_id"));
        assertTrue(assistant.find(v -> v instanceof TextView && v.isShown()
                && "weather".contentEquals(((TextView) v).getText())) != null);
    }
}
