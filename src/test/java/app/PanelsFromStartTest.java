package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.iflytek.inputmethod.StartedIme;
import com.iflytek.inputmethod.common.view.widget.Grid;
import com.iflytek.inputmethod.common.view.widget.GridGroup;
import com.iflytek.inputmethod.common.view.widget.drawable.TextDrawable;
import com.iflytek.inputmethod.wizard.keyboard.KeyboardPickWizardTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * After the 26-key choice the menu key (-69) shows the menu, whose items
 * do their jobs, and the bottom row's speech key (-1064) starts speech input on the speech panel,
 * on the full pinyin keys and on the keyboards a user switches to from them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w720dp-h1280dp")
public class PanelsFromStartTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private StartedIme started;

    @Before
    public void setUp() {
        KeyboardPickWizardTest.pickMode(0);
        SpeechKeyHandlerTest.endConnection();
        SpeechKeyHandlerTest.allowSpeech();
    }

    @After
    public void tearDown() {
        SpeechKeyHandlerTest.endSpeech(started);
    }

    /** 繁体输入 tapped in the menu, then the speech key: what was said is committed in traditional characters. */
    @Test
    public void menuItemAndSpeechKeyDoTheirJobsOnTheChosenFullKeys() throws Exception {
        SpeechKeyHandlerTest.record(folder.newFile("speech.pcm"), "我们一起学习汉语");
        started = StartedIme.start();

        MenuPanelKeyTest.tapMenuItem(started, "繁体输入");
        started.tap(-1064);

        assertEquals("我們一起學習漢語", started.editor.getText().toString());
    }

    /**
     * On the English keys a user switches to (英), the menu shows, and after its back key the
     * speech panel (its 重新说话 key) while nothing is heard.
     */
    @Test
    public void menuAndSpeechPanelsShowOnTheEnglishFullKeys() throws Exception {
        started = StartedIme.start();

        started.tap(-1327);
        assertMenuShows();
        started.tap(-1010);
        started.tap(-1064);

        assertTrue(started.shownKeysWith(-1111).contains(-1111));
    }

    /**
     * A recognition that hears nothing leaves the speech panel up, telling the user so: 返回 and
     * 完成 show the keys again, and 重新说话 listens again (the panel tells 请说话) and commits what
     * is said.
     */
    @Test
    public void speechPanelKeysWorkAfterAFailedRecognition() throws Exception {
        started = StartedIme.start();

        for (int key : new int[] {-1066, -1073}) {
            started.tap(-1064);
            started.tap(key);
            assertTrue(started.shownKeysWith(-1064).contains(-1064));
        }
        started.tapInWindow(-1064);
        started.shownKeysWith(-1111);
        assertEquals("没有听清，请再说一遍", speechTitle(started.gridRoot().getContentGrid()));
        SpeechKeyHandlerTest.record(folder.newFile("speech.pcm"), "今天天气很好");
        started.pressInWindow(-1111);
        assertEquals("请说话", speechTitle(started.gridRoot().getContentGrid()));
        StartedIme.idle();

        assertEquals("今天天气很好", started.editor.getText().toString());
    }

    /**
     * On the half- and full-screen handwriting panels a user switches to, the
     * speech key shows the speech panel (564, 565), and its 返回 the handwriting keys again.
     */
    @Test
    public void speechKeyShowsTheSpeechPanelOnHandwriting() throws Exception {
        started = StartedIme.start();

        for (int handwriting : new int[] {-1325, -1326}) {
            started.tapInWindow(handwriting);
            started.tapInWindow(-1064);
            assertTrue(started.shownKeysWith(-1111).contains(-1111));
            started.tapInWindow(-1066);
            started.tapInWindow(-1322);
        }
    }

    /** The title the speech panel's tip shows, or null without one. */
    private static String speechTitle(Grid grid) {
        if (grid instanceof LayoutFileData.SpeechTip) {
            return ((TextDrawable) ((AnchorView) ((GridGroup) grid).getChildAt(0)).getForeground().second).getText();
        }
        String title = null;
        for (int i = 0; title == null && grid instanceof GridGroup && i < ((GridGroup) grid).getChildCount(); i++) {
            title = speechTitle(((GridGroup) grid).getChildAt(i));
        }
        return title;
    }

    private void assertMenuShows() {
        started.tap(-69);
        View root = started.ime.getWindow().getWindow().getDecorView();
        for (int i = 0; i < 100 && MenuPanelKeyTest.find(root, "常用语") == null; i++) {
            MenuPanelKeyTest.waitForSkin();
        }
        assertTrue(MenuPanelKeyTest.find(root, "常用语").isShown());
    }
}
