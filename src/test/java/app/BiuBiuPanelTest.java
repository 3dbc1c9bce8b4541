package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import com.iflytek.inputmethod.StartedIme;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.config.urladdress.UrlAddresses;
import com.iflytek.inputmethod.support.widget.imagetextview.ImageTextTabView;

import java.util.function.Predicate;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * BiuBiu special messages: in a chat app's editor the user opens the chat assistant and
 * its BiuBiu tab and picks an effect; the typed text is cleared from the editor and sent again as
 * the special message through the BiuBiu service the main bundle publishes (which, without the
 * chat app's side, sends it as plain text).
 */
@RunWith(RobolectricTestRunner.class)
public class BiuBiuPanelTest {

    private StartedIme started;

    @After
    public void tearDown() {
        if (started != null) {
            started.stop();
        }
    }

    @Test
    public void chosenEffectSendsTheTypedTextInAChatApp() {
        Context context = RuntimeEnvironment.getApplication();
        // No meme server answers: in a chat app the meme module asks for its memes when the panel opens.
        UrlAddresses.setUrlForServer("operationblc", "http://localhost:1/operation");
        // The user has seen the swipe guide (its animation runs until swiped away).
        RunConfig.setBoolean("has_show_smart_assistant_swipe_guide", true);
        started = StartedIme.start();
        focusChatEditor();
        started.editor.setText("hello");
        started.editor.setSelection(5);
        ChatAssistant assistant = ChatAssistant.open(started);

        assistant.tapTab(context.getString(R.string.module_biubiu_chat_name));
        View effect = assistant.find(v -> v instanceof TextView && v.isShown()
                && context.getString(R.string.search_biubiu_single_name).contentEquals(((TextView) v).getText()));
        while (!effect.isClickable()) {
            effect = (View) effect.getParent();
        }
        effect.performClick();
        assertEquals("", started.editor.getText().toString());
        ChatAssistant.idle(400);

        assertEquals("hello", started.editor.getText().toString());
    }

    /**
     * The chat assistant's header reads: the first tab's title stands out from the header strip,
     * and the close icon touched where it is drawn closes the panel.
     */
    @Test
    public void headerTitlesReadAndTheCloseIconClosesThePanel() {
        started = StartedIme.start();
        View root = ChatAssistant.open(started).panel.getRootView();
        ViewGroup tabs = root.findViewById(R.id.rv_smart_assistant_header_tab);
        int title = ((TextView) ChatAssistant.find(tabs.getChildAt(0), v -> v instanceof TextView)).getCurrentTextColor();
        int strip = ((ColorDrawable) root.findViewById(R.id.rl_smart_assistant_header).getBackground()).getColor();
        assertTrue("title on its header strip", ColorUtils.calculateContrast(title, strip) > 4.5);

        StartedIme.tapInWindow(root.findViewById(R.id.iv_smart_assistant_close));

        assertFalse(tabs.isShown());
    }

    /**
     * On a phone in landscape (1080 px high) the panel takes only the room above the keys: the
     * bottom row stays within the window, and its 聊天助手 key touched where drawn closes the panel.
     */
    @Test
    @Config(qualifiers = "w780dp-h360dp-land-xxhdpi")
    public void onAShortScreenTheKeysStayWholeBelowThePanel() {
        started = StartedIme.start();
        View root = ChatAssistant.open(started).panel.getRootView();
        View tabs = root.findViewById(R.id.rv_smart_assistant_header_tab);
        View keys = started.gridRoot();
        int[] at = new int[2];
        keys.getLocationInWindow(at);
        assertTrue("keys end at " + (at[1] + keys.getHeight()), at[1] + keys.getHeight() <= root.getHeight());

        started.tapInWindow(-2418);

        assertFalse(tabs.isShown());
    }

    /**
     * A tab touched where it is drawn shows as chosen: its title in the header's full text colour
     * (not faded as a pressed one) and its indicator bar under the title.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theTabTouchedWhereDrawnShowsChosen() {
        String name = RuntimeEnvironment.getApplication().getString(R.string.module_search_name);
        started = StartedIme.start();
        View tabs = ChatAssistant.open(started).panel.getRootView().findViewById(R.id.rv_smart_assistant_header_tab);
        Predicate<View> search = v -> v instanceof ImageTextTabView
                && ChatAssistant.find(v, t -> t instanceof TextView && name.contentEquals(((TextView) t).getText())) != null;
        StartedIme.touchInWindow(ChatAssistant.find(tabs, search));
        ChatAssistant.idle(500);

        ViewGroup tab = (ViewGroup) ChatAssistant.find(tabs, search);
        TextView title = tab.findViewById(1);
        View indicator = tab.getChildAt(0);
        assertTrue(title.isSelected() && indicator.isShown());
        assertEquals(0xFF, Color.alpha(title.getCurrentTextColor()));
        int[] titleAt = new int[2];
        int[] indicatorAt = new int[2];
        title.getLocationInWindow(titleAt);
        indicator.getLocationInWindow(indicatorAt);
        assertTrue("indicator under the title", indicatorAt[1] >= titleAt[1] + title.getHeight());
    }

    /** As the system does when the editor of a chat app (WeChat) takes the focus. */
    private void focusChatEditor() {
        EditorInfo info = new EditorInfo();
        InputConnection connection = started.editor.onCreateInputConnection(info);
        info.packageName = "com.tencent.mm";
        info.fieldId = 2;
        ReflectionHelpers.callInstanceMethod(started.ime, "doStartInput",
                ClassParameter.from(InputConnection.class, connection),
                ClassParameter.from(EditorInfo.class, info),
                ClassParameter.from(boolean.class, true));
        StartedIme.idle();
    }
}
