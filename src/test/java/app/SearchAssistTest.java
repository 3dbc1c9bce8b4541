package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.iflytek.inputmethod.depend.config.urladdress.UrlAddresses;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * In-keyboard web search: a word typed in the search module's box and sent with the search button
 * opens the web search page for it in the keyboard's web page, ends the input and is kept in the
 * search history.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SearchAssistTest {

    private final List<String> inputCalls = new ArrayList<>();
    private final AssistDataStore store = new RunConfigStore();

    @Test
    public void typedWordOpensTheWebSearchPageAndIsRemembered() {
        Context context = RuntimeEnvironment.getApplication();
        ConfigStorage.init(context);
        UrlAddresses.setUrlForServer("smsugdefault", "https://search.example/s?q={0}");
        SearchAssist search = new SearchAssist(host(context));
        View view = search.getView();

        ((EditText) view.findViewById(R.id.search_edit_view)).setText("weather");
        view.findViewById(R.id.search_view).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        Intent page = shadowOf((Application) context).getNextStartedActivity();
        assertEquals("https://search.example/s?q=weather", page.getStringExtra("url"));
        assertEquals("session-1", page.getStringExtra("session_id"));
        assertTrue(inputCalls.contains("finishInput"));
        List<SearchHotItem> history = store.loadItems("key_ai_button_search_history", SearchHotItem.class);
        assertEquals("weather", history.get(0).text);
    }

    private AssistContext host(Context context) {
        return AssistTestHost.host(context, inputCalls, store);
    }
}
