package app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;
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
 * Job 30 (shopping search): on the started keyboard the user opens the chat assistant and its
 * shopping tab and types a query; it is looked up (the shopping service's stand-in finds no
 * goods, so the panel says so), and the search button opens the business search page for the
 * query in the keyboard's web page.
 */
@RunWith(RobolectricTestRunner.class)
public class ShoppingPanelTest {

    private StartedIme started;

    @After
    public void tearDown() {
        if (started != null) {
            started.stop();
        }
    }

    @Test
    public void typedQueryOpensTheBusinessSearchPage() {
        Context context = RuntimeEnvironment.getApplication();
        UrlAddresses.setUrlForServer("smartassistantbusinesssearch", "https://shop.example/search");
        started = StartedIme.start();
        ChatAssistant assistant = ChatAssistant.open(started);

        assistant.tapTab(context.getString(R.string.module_business_name));
        View page = assistant.find(v -> v.getId() == R.id.empty_view);
        while (page.getParent() != assistant.panel) {
            page = (View) page.getParent();
        }
        ((EditText) ChatAssistant.find(page, v -> v.getId() == R.id.search_edit_view)).setText("tea");
        ChatAssistant.idle(1000);

        TextView empty = (TextView) ChatAssistant.find(page, v -> v.getId() == R.id.empty_view);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(context.getString(R.string.no_search_business), empty.getText().toString());

        ChatAssistant.find(page, v -> v.getId() == R.id.search_view).performClick();

        Intent shown = shadowOf((Application) context).getNextStartedActivity();
        assertEquals("https://shop.example/search?source=100&q=tea", shown.getStringExtra("url"));
        assertEquals("com.example.editor", shown.getStringExtra("session_id"));
    }
}
