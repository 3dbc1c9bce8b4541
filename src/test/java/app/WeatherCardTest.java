package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.iflytek.inputmethod.StartedIme;
import com.iflytek.inputmethod.depend.config.blcconfig.BlcConfig;
import com.iflytek.inputmethod.depend.config.urladdress.UrlAddresses;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 30 (weather card): with the remote switch on, the search tab of the chat assistant on the
 * started keyboard shows the weather card, which loads the forecast; the weather server is not
 * had, so the card ends showing the unknown temperature.
 */
@RunWith(RobolectricTestRunner.class)
public class WeatherCardTest {

    private StartedIme started;

    @After
    public void tearDown() {
        if (started != null) {
            started.stop();
        }
    }

    @Test
    public void switchedOnCardLoadsInTheSearchTab() {
        Context context = RuntimeEnvironment.getApplication();
        BlcConfig.setConfigValue("010257", 1);
        // No hot-word server answers: the module asks for its hot words on first show.
        UrlAddresses.setUrlForServer("hotword", "http://localhost:1/hotword");
        started = StartedIme.start();
        ChatAssistant assistant = ChatAssistant.open(started);

        assistant.tapTab(context.getString(R.string.module_search_name));
        ChatAssistant.idle(400);

        View card = assistant.find(v -> v.getId() == R.id.weather_view);
        assertTrue(ChatAssistant.find(card, v -> v.getId() == R.id.root_view).isShown());
        TextView temperature = (TextView) ChatAssistant.find(card, v -> v.getId() == R.id.tv_temp);
        assertEquals(context.getString(R.string.fly_pocket_weather_temp_unknown), temperature.getText().toString());
    }
}
