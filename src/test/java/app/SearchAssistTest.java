package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.iflytek.inputmethod.StartedIme;
import com.iflytek.inputmethod.depend.config.urladdress.UrlAddresses;
import com.iflytek.inputmethod.search.server.SearchSugServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/**
 * In-keyboard web search: on the started keyboard the user opens the chat assistant and
 * its search tab, types a word in the search box and taps the search button; the web search page
 * for it opens in the keyboard's web page and the word is shown in the search history.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchAssistTest {

    private StartedIme started;
    private SearchSugServer server;

    @After
    public void tearDown() {
        if (started != null) {
            started.stop();
        }
        if (server != null) {
            server.stop();
            ConfigStorage.remove("url_blc", UrlAddresses.LOCAL_SERVER);
        }
    }

    /**
     * Web search suggestions: a word typed in the search box is sent to the search suggestion
     * server (its replacement), whose words for it are listed; a tapped one opens its link.
     */
    @Test
    public void typedWordListsTheServersSuggestionsAndATappedOneOpensItsLink() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        server = new SearchSugServer(Arrays.asList("weather today\thttps://search.example/weather-today",
                "news\thttps://search.example/news"), 0);
        ConfigStorage.putString("url_blc", UrlAddresses.LOCAL_SERVER, "http://127.0.0.1:" + server.getPort());
        started = StartedIme.start();
        ChatAssistant assistant = ChatAssistant.open(started);

        assistant.tapTab(context.getString(R.string.module_search_name));
        ((EditText) assistant.find(v -> v.getId() == R.id.search_edit_view)).setText("weat");
        View word = null;
        for (int i = 0; i < 200 && word == null; i++) {
            ChatAssistant.sleep();
            ChatAssistant.idle(100);
            word = assistant.find(v -> v instanceof TextView && v.isShown()
                    && "weather today".contentEquals(((TextView) v).getText()));
        }
        assertTrue(word != null);
        assertTrue(assistant.find(v -> v instanceof TextView && "news".contentEquals(((TextView) v).getText())) == null);

        while (!(word.getParent() instanceof RecyclerView)) {
            word = (View) word.getParent();
        }
        word.performClick();
        ChatAssistant.idle(1000);
        Intent page = shadowOf((Application) context).getNextStartedActivity();
        assertEquals("https://search.example/weather-today", page.getStringExtra("url"));
    }

    @Test
    public void typedWordOpensTheWebSearchPageAndIsRemembered() {
        Context context = RuntimeEnvironment.getApplication();
        UrlAddresses.setUrlForServer("smsugdefault", "https://search.example/s?q={0}");
        // No hot-word or suggestion server answers: the module asks for its hot words on first show.
        UrlAddresses.setUrlForServer("hotword", "http://localhost:1/hotword");
        UrlAddresses.setUrlForServer("smartsearchsug", "http://localhost:1/smartsearchsug");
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
