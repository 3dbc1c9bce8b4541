package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.iflytek.figi.FIGI;
import com.iflytek.inputmethod.StartedIme;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.input.figuretext.FigureTextItem;
import com.iflytek.inputmethod.depend.main.services.IFigureTextAbility;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.Collections;

/**
 * Job 30 (fancy text): on the started keyboard the user opens the chat assistant and its
 * fancy-text tab; the styles offered for the editor's text are listed, and tapping one replaces
 * the editor's text with its styled form. The styles come from the maker's style server, which
 * is not had: a stand-in of the style service the main bundle publishes offers one here.
 */
@RunWith(RobolectricTestRunner.class)
public class FigureTextAssistTest {

    private StartedIme started;

    @After
    public void tearDown() {
        if (started != null) {
            started.stop();
        }
    }

    @Test
    public void pickedStyleReplacesTheTypedText() {
        Context context = RuntimeEnvironment.getApplication();
        FigureTextItem flower = new FigureTextItem();
        flower.mFlowerId = "7";
        flower.mTitle = "flower";
        FIGI.getBundleContext().publishService(IFigureTextAbility.class.getName(), Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[] {IFigureTextAbility.class}, (p, m, args) -> {
                    switch (m.getName()) {
                        case "getItemList": return Collections.singletonList(flower);
                        case "convert": return args[1] == flower ? "*" + args[0] + "*" : null;
                        default: return null;
                    }
                }));
        // The user has seen the swipe guide (its animation runs until swiped away).
        RunConfig.setBoolean("has_show_smart_assistant_swipe_guide", true);
        started = StartedIme.start();
        started.editor.setText("hi");
        started.editor.setSelection(2);
        ChatAssistant assistant = ChatAssistant.open(started);

        assistant.tapTab(context.getString(R.string.module_figure_text_name));
        View card = assistant.find(v -> v instanceof TextView && v.isShown()
                && "flower".contentEquals(((TextView) v).getText()));
        assertNotNull("the style is not offered", card);
        while (!card.isClickable()) {
            card = (View) card.getParent();
        }
        card.performClick();
        ChatAssistant.idle(400);

        assertEquals("*hi*", started.editor.getText().toString());
    }
}
