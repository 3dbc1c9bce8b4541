package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.iflytek.inputmethod.StartedIme;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.config.urladdress.UrlAddresses;
import com.iflytek.inputmethod.search.server.PlanServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Fancy text: on the started keyboard the user opens the chat assistant and its
 * fancy-text tab; the styles offered for the editor's text are listed, and tapping one replaces
 * the editor's text with its styled form. The styles are the figure-text plans that the plan
 * server's replacement serves to the search bundle's IBxManager.
 */
@RunWith(RobolectricTestRunner.class)
public class FigureTextAssistTest {

    private PlanServer server;
    private StartedIme started;

    @After
    public void tearDown() {
        if (started != null) {
            started.stop();
        }
        server.stop();
        ConfigStorage.remove("url_blc", UrlAddresses.LOCAL_SERVER);
    }

    @Test
    public void pickedStyleReplacesTheTypedText() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File plans = Files.createTempDirectory("plans").toFile();
        for (String style : new String[] {"1:<%s>", "7:[%s]"}) {
            File plan = new File(plans, "figure_text/" + style.substring(0, 1));
            plan.mkdirs();
            Files.write(new File(plan, "plan.properties").toPath(),
                    ("content=" + style.substring(2)).getBytes(StandardCharsets.UTF_8));
        }
        server = new PlanServer(plans, 0);
        ConfigStorage.putString("url_blc", UrlAddresses.LOCAL_SERVER, "http://127.0.0.1:" + server.getPort());
        // The user has seen the swipe guide (its animation runs until swiped away).
        RunConfig.setBoolean("has_show_smart_assistant_swipe_guide", true);
        started = StartedIme.start();
        started.editor.setText("hi");
        started.editor.setSelection(2);
        ChatAssistant assistant = ChatAssistant.open(started);

        assistant.tapTab(context.getString(R.string.module_figure_text_name));
        View card = assistant.find(v -> v instanceof TextView && v.isShown()
                && "[h][i]".contentEquals(((TextView) v).getText()));
        assertNotNull("the style is not offered", card);
        while (!card.isClickable()) {
            card = (View) card.getParent();
        }
        card.performClick();
        ChatAssistant.idle(400);

        assertEquals("[h][i]", started.editor.getText().toString());
    }
}
