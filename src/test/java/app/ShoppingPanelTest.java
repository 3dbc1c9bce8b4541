/*
 * Exercises the assistant's shopping tab on the started keyboard against a local goods server
 * bound to a free port. Each test opens the tab and types a query, then polls by sleeping and
 * advancing the main looper until the result views appear. For clicks, it climbs from the found
 * view to the RecyclerView's direct child and checks the url extra of the activity started.
 * tearDown stops the program and the server when they were created.
 */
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
import com.iflytek.inputmethod.shopping.server.GoodsServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/**
 * Shopping search: on the started keyboard the user opens the chat assistant and its
 * shopping tab and types a query; it is looked up at the shopping server (its replacement): its
 * goods are listed and a tapped one opens its page, and where none is found the panel says so and
 * the search button opens the business search page for the query in the keyboard's web page.
 */
@RunWith(RobolectricTestRunner.class)
public class ShoppingPanelTest {

    private StartedIme started;
    /**
     * Either setup path sets this, so tearDown stops the server and clears the local server
     * address.
     */
    private GoodsServer server;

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

    @Test
    public void typedQueryListsTheServersGoodsAndATappedOneOpensItsPage() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Each line holds tab-separated fields: a name, two prices and the page link that a tapped
        // item opens.
        server = new GoodsServer(Arrays.asList("Steel kettle\t39.90\t59.00\thttps://shop.example/kettle",
                "Tea cup\t9.90\t12.00\thttps://shop.example/cup"), 0);
        ConfigStorage.putString("url_blc", UrlAddresses.LOCAL_SERVER, "http://127.0.0.1:" + server.getPort());
        started = StartedIme.start();
        ChatAssistant assistant = ChatAssistant.open(started);

        View page = openShoppingTab(assistant, context);
        ((EditText) ChatAssistant.find(page, v -> v.getId() == R.id.search_edit_view)).setText("kettle");
        View item = null;
        // Up to 200 rounds of a sleep and a 100 ms looper advance give the background lookup time
        // to finish; item stays null if the good never shows.
        for (int i = 0; i < 200 && item == null; i++) {
            ChatAssistant.sleep();
            ChatAssistant.idle(100);
            item = ChatAssistant.find(page, v -> v instanceof TextView && v.isShown()
                    && "Steel kettle".contentEquals(((TextView) v).getText()));
        }
        assertTrue(item != null);
        // The second good is on the server but does not match the query, so it must not be listed.
        assertTrue(ChatAssistant.find(page, v -> v instanceof TextView && "Tea cup".contentEquals(((TextView) v).getText())) == null);

        // Climbing stops at the RecyclerView's direct child, so the click goes to the list row
        // itself rather than to the inner text view.
        while (!(item.getParent() instanceof RecyclerView)) {
            item = (View) item.getParent();
        }
        item.performClick();
        Intent shown = shadowOf((Application) context).getNextStartedActivity();
        assertEquals("https://shop.example/kettle", shown.getStringExtra("url"));
    }

    @Test
    public void moreFooterOpensTheBusinessSearchPageForTheTypedQuery() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        View page = shoppingPageWithQuery(context, "steel kettle");
        View more = null;
        for (int i = 0; i < 200 && more == null; i++) {
            ChatAssistant.sleep();
            ChatAssistant.idle(100);
            more = ChatAssistant.find(page, v -> v.getId() == R.id.tv_show_more && v.isShown());
        }
        assertTrue(more != null);
        while (!(more.getParent() instanceof RecyclerView)) {
            more = (View) more.getParent();
        }
        more.performClick();

        Intent shown = shadowOf((Application) context).getNextStartedActivity();
        // The search page address adds a source parameter and the query, with the query's space
        // encoded as %20.
        assertEquals("https://shop.example/search?source=100&q=steel%20kettle", shown.getStringExtra("url"));
    }

    /** Starts the keyboard with a kettle on the shopping server, opens the shopping tab and types the query there. */
    private View shoppingPageWithQuery(Context context, String query) throws Exception {
        // Both the business search base URL and the goods lookup endpoint are set before start,
        // and the lookup points at the local server's path.
        UrlAddresses.setUrlForServer("smartassistantbusinesssearch", "https://shop.example/search");
        server = new GoodsServer(Arrays.asList("Steel kettle\t39.90\t59.00\thttps://shop.example/kettle"), 0);
        UrlAddresses.setUrlForServer("getffkdmaterial", "http://127.0.0.1:" + server.getPort() + "/getffkdmaterial");
        started = StartedIme.start();
        View page = openShoppingTab(ChatAssistant.open(started), context);
        ((EditText) ChatAssistant.find(page, v -> v.getId() == R.id.search_edit_view)).setText(query);
        return page;
    }

    /** The shopping tab's page of the assistant. */
    private static View openShoppingTab(ChatAssistant assistant, Context context) {
        // The tab is picked by its visible label. Climbing from the empty view to the panel's
        // direct child gives the whole tab page, so later searches cover all its views.
        assistant.tapTab(context.getString(R.string.module_business_name));
        View page = assistant.find(v -> v.getId() == R.id.empty_view);
        while (page.getParent() != assistant.panel) {
            page = (View) page.getParent();
        }
        return page;
    }

    @Test
    public void typedQueryOpensTheBusinessSearchPage() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The shopping server has no goods for the query.
        View page = shoppingPageWithQuery(context, "tea");
        TextView empty = (TextView) ChatAssistant.find(page, v -> v.getId() == R.id.empty_view);
        // Polls until the empty view shows, because the lookup returns no goods for this query
        // only after the server answers.
        for (int i = 0; i < 200 && empty.getVisibility() != View.VISIBLE; i++) {
            ChatAssistant.sleep();
            ChatAssistant.idle(100);
        }
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(context.getString(R.string.no_search_business), empty.getText().toString());

        ChatAssistant.find(page, v -> v.getId() == R.id.search_view).performClick();

        Intent shown = shadowOf((Application) context).getNextStartedActivity();
        assertEquals("https://shop.example/search?source=100&q=tea", shown.getStringExtra("url"));
        assertEquals("com.example.editor", shown.getStringExtra("session_id"));
    }
}
