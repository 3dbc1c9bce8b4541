package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.iflytek.inputmethod.StartedIme;
import com.iflytek.inputmethod.depend.config.blcconfig.BlcConfig;
import com.iflytek.inputmethod.depend.config.urladdress.UrlAddresses;
import com.iflytek.inputmethod.weather.server.WeatherServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

/**
 * The weather card: with the remote switch on, the search tab of the chat assistant on the
 * started keyboard shows the weather card, which asks the weather server (its replacement) for
 * today's forecast and shows its temperature; a tap on it opens the forecast's page. Without a
 * forecast for today it shows the server error.
 */
@RunWith(RobolectricTestRunner.class)
public class WeatherCardTest {

    private StartedIme started;
    private WeatherServer server;

    @After
    public void tearDown() {
        if (started != null) {
            started.stop();
        }
        server.stop();
        ConfigStorage.remove("url_blc", UrlAddresses.LOCAL_SERVER);
    }

    @Test
    public void switchedOnCardShowsTodaysForecastAndOpensItsPage() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String today = day(0);
        // A line whose weather code is no number is skipped.
        View card = openCard("20000101\t-5°\t3", today + "\t21°\t1", day(1) + "\t25°\tsunny");
        TextView temperature = (TextView) ChatAssistant.find(card, v -> v.getId() == R.id.tv_temp);
        for (int i = 0; i < 200 && !"21°".contentEquals(temperature.getText()); i++) {
            ChatAssistant.sleep();
            ChatAssistant.idle(100);
        }
        assertTrue(ChatAssistant.find(card, v -> v.getId() == R.id.root_view).isShown());
        assertEquals("21°", temperature.getText().toString());

        ChatAssistant.find(card, View::hasOnClickListeners).performClick();
        Intent page = shadowOf((Application) context).getNextStartedActivity();
        assertEquals("http://127.0.0.1:" + server.getPort() + "/forecast/page?date=" + today, page.getStringExtra("url"));
    }

    /** With no forecast for today, a later day's is not shown as today's: the card shows the server error. */
    @Test
    public void withoutTodaysForecastTheCardShowsTheServerError() throws Exception {
        View card = openCard(day(1) + "\t25°\t1");
        View root = ChatAssistant.find(card, v -> v.getId() == R.id.root_view);
        for (int i = 0; i < 200 && !root.isShown(); i++) {
            ChatAssistant.sleep();
            ChatAssistant.idle(100);
        }
        ChatAssistant.idle(100);
        TextView temperature = (TextView) ChatAssistant.find(card, v -> v.getId() == R.id.tv_temp);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.fly_pocket_weather_temp_unknown),
                temperature.getText().toString());
    }

    /** The day that many days from today, as the server's table writes it. */
    private static String day(int offset) {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date(System.currentTimeMillis() + offset * 86_400_000L));
    }

    /** Starts the weather server with the table and the keyboard, and opens the chat assistant's weather card. */
    private View openCard(String... table) throws Exception {
        server = new WeatherServer(Arrays.asList(table), 0);
        ConfigStorage.putString("url_blc", UrlAddresses.LOCAL_SERVER, "http://127.0.0.1:" + server.getPort());
        BlcConfig.setConfigValue("010257", 1);
        // No hot-word server answers: the module asks for its hot words on first show.
        UrlAddresses.setUrlForServer("hotword", "http://localhost:1/hotword");
        started = StartedIme.start();
        ChatAssistant assistant = ChatAssistant.open(started);
        assistant.tapTab(RuntimeEnvironment.getApplication().getString(R.string.module_search_name));
        return assistant.find(v -> v.getId() == R.id.weather_view);
    }
}
