package app;

import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.iflytek.inputmethod.StartedIme;
import com.iflytek.inputmethod.depend.config.urladdress.UrlAddresses;
import com.iflytek.inputmethod.depend.input.process.IKeyActionService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 30 (the post and comment writer): on the started keyboard, the assistant key (-2419) whose
 * extras ask for the comment writer with its tabs goes through the key service the main bundle
 * publishes to the smart assistant, which shows the writer with one module per known tab, named
 * by the extras or, when a name is empty, by the module's own name.
 */
@RunWith(RobolectricTestRunner.class)
public class MultiTypeAssistantTest {

    private StartedIme started;

    @After
    public void tearDown() {
        if (started != null) {
            started.stop();
        }
    }

    @Test
    public void commentWriterShowsTheModulesOfItsTabs() {
        Context context = RuntimeEnvironment.getApplication();
        // No sentence server answers: the writer's modules ask for their sentences when shown.
        UrlAddresses.setUrlForServer("smartassistant", "http://localhost:1/smartassistant");
        started = StartedIme.start();
        Bundle extras = new Bundle();
        extras.putString("type", "comment");
        extras.putStringArray("tabs", new String[] {"2", "8", "4", "6"});
        extras.putStringArray("names", new String[] {"", "Unknown", "My templates", ""});

        StartedIme.service(IKeyActionService.class).onKeyAction(3, -2419, 0, null, extras);
        View root = started.inputView.getRootView();
        View essay = null;
        for (int i = 0; i < 300 && essay == null; i++) {
            ChatAssistant.sleep();
            ChatAssistant.idle(300);
            essay = shownText(root, context.getString(R.string.module_essay_name));
        }

        assertNotNull("the writer does not show the essay module", essay);
        assertNotNull(shownText(root, "My templates"));
        assertNotNull(shownText(root, context.getString(R.string.module_tag_name)));
    }

    private static View shownText(View root, String text) {
        return ChatAssistant.find(root, v -> v instanceof TextView && v.isShown()
                && text.contentEquals(((TextView) v).getText()));
    }
}
