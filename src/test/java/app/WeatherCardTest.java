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
 * Job 30 (weather card): with the remote switch on, the search tab of the chat assistant on the
 * started keyboard shows the weather card, which asks the weather server (its replacement) for
 * today's forecast and shows its temperature; a tap on it opens the forecast's page.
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
        String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        server = new WeatherServer(Arrays.asList("20000101\t-5°\t3", today + "\t21°\t1"), 0);
        ConfigStorage.putString("url_blc", UrlAddresses.LOCAL_SERVER, "http://127.0.0.1:" + server.getPort());
        BlcConfig.setConfigValue("010257", 1);
        // No hot-word server answers: the module asks for its hot words on first show.
        UrlAddresses.setUrlForServer("hotword", "http://localhost:1/hotword");
        started = StartedIme.start();
        ChatAssistant assistant = ChatAssistant.open(started);

        assistant.tapTab(context.getString(R.string.module_search_name));
        View card = assistant.find(v -> v.getId() == R.id.weather_view);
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
}
