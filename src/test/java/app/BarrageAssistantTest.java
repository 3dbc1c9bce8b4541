package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.iflytek.figi.FIGI;
import com.iflytek.inputmethod.StartedIme;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.input.barrage.BarrageContent;
import com.iflytek.inputmethod.depend.input.barrage.IBarrageService;
import com.iflytek.inputmethod.depend.input.process.IKeyActionService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.Arrays;

/**
 * Job 30 (barrage phrases): on the started keyboard, the assistant key (-2419) whose extras ask
 * for the barrage assistant with a tab goes through the key service the main bundle publishes to
 * the smart assistant, which shows the tab's phrases from the barrage service, those holding the
 * typed text first; picking one replaces the typed text with it. The phrases come from the
 * maker's barrage server, which is not had: a stand-in of the search bundle's barrage service
 * offers them here.
 */
@RunWith(RobolectricTestRunner.class)
public class BarrageAssistantTest {

    private StartedIme started;

    @After
    public void tearDown() {
        if (started != null) {
            started.stop();
        }
    }

    @Test
    public void pickedPhraseReplacesTheTypedText() {
        FIGI.getBundleContext().publishService(IBarrageService.class.getName(), Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[] {IBarrageService.class},
                (p, m, args) -> "hot".equals(args[0])
                        ? new BarrageContent(Arrays.asList("ok then", "haha", "see you")) : null));
        // The user has seen the swipe guide (its animation runs until swiped away).
        RunConfig.setBoolean("has_show_smart_assistant_swipe_guide", true);
        started = StartedIme.start();
        started.editor.setText("ha");
        started.editor.setSelection(2);
        Bundle extras = new Bundle();
        extras.putString("type", "barrage");
        extras.putString("editor", "video");
        extras.putString("assistant_id", "7");
        extras.putStringArray("tab_id", new String[] {"1"});
        extras.putStringArray("name_id", new String[] {"hot"});
        extras.putStringArray("names", new String[] {"Hot"});

        StartedIme.service(IKeyActionService.class).onKeyAction(3, -2419, 0, null, extras);
        View root = started.inputView.getRootView();
        View first = null;
        for (int i = 0; i < 300 && first == null; i++) {
            ChatAssistant.sleep();
            ChatAssistant.idle(300);
            first = ChatAssistant.find(root, v -> v.getId() == R.id.tv_barrage_content && v.isShown());
        }
        assertNotNull("the barrage phrases are not shown", first);
        assertEquals("haha", ((TextView) first).getText().toString());
        while (!first.isClickable()) {
            first = (View) first.getParent();
        }
        first.performClick();
        ChatAssistant.idle(400);

        assertEquals("haha", started.editor.getText().toString());
    }
}
