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
import android.widget.TextView;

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
 * Shopping search: a query typed in the shopping panel is looked up (the shopping service's
 * stand-in finds no goods, so the panel says so), and the search button opens the business search
 * page for the query in the keyboard's web page and ends the input.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShoppingPanelTest {

    private final List<String> inputCalls = new ArrayList<>();

    @Test
    public void typedQueryOpensTheBusinessSearchPage() {
        Context context = RuntimeEnvironment.getApplication();
        ConfigStorage.init(context);
        UrlAddresses.setUrlForServer("smartassistantbusinesssearch", "https://shop.example/search");
        ShoppingPanel panel = new ShoppingPanel(host(context));
        View view = panel.getView();

        ((EditText) view.findViewById(R.id.search_edit_view)).setText("tea");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        TextView empty = view.findViewById(R.id.empty_view);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(context.getString(R.string.no_search_business), empty.getText().toString());

        view.findViewById(R.id.search_view).performClick();

        Intent page = shadowOf((Application) context).getNextStartedActivity();
        assertEquals("https://shop.example/search?source=100&q=tea", page.getStringExtra("url"));
        assertEquals("session-1", page.getStringExtra("session_id"));
        assertTrue(inputCalls.contains("finishInput"));
    }

    private AssistContext host(Context context) {
        return AssistTestHost.host(context, inputCalls, null);
    }
}
