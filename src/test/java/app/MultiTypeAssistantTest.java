package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.iflytek.inputmethod.StartedIme;
import com.iflytek.inputmethod.depend.config.urladdress.UrlAddresses;
import com.iflytek.inputmethod.depend.input.process.IKeyActionService;
import com.iflytek.inputmethod.smartassistant.server.WriterServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The post and comment writer: on the started keyboard, the assistant key (-2419) whose
 * extras ask for the comment writer with its tabs goes through the key service the main bundle
 * publishes to the smart assistant, which shows the writer with one module per known tab, named
 * by the extras or, when a name is empty, by the module's own name. The first tab's content comes
 * from the writer's server (its replacement, started with an essay and a template).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w720dp-h1280dp")
public class MultiTypeAssistantTest {

    private WriterServer server;
    private StartedIme started;

    @Before
    public void setUp() throws Exception {
        server = new WriterServer("2\tCongratulations on the new home!\n2\tCongratulations on the new home!\n4\tThanks\tThank you for the gift.\n4\tPraise\tWell done!\n4\tThanks\tThank you for the gift.\n"
                + "3\tHello there\n3\tOk\n3\t" + "A long comment. ".repeat(100) + "\n7\tsee you soon\n7\tsee you soon\n", 0);
        started = StartedIme.start();
        ConfigStorage.putString("url_blc", UrlAddresses.LOCAL_SERVER, "http://127.0.0.1:" + server.getPort());
    }

    @After
    public void tearDown() {
        server.stop();
        ConfigStorage.remove("url_blc", UrlAddresses.LOCAL_SERVER);
        started.stop();
    }

    @Test
    public void commentWriterShowsTheModulesOfItsTabs() {
        Context context = RuntimeEnvironment.getApplication();
        View root = openWriter(new String[] {"2", "8", "4", "6"}, new String[] {"", "Unknown", "My templates", ""});

        assertNotNull("the writer does not show the essay module", waitFor(root, context.getString(R.string.module_essay_name)));
        assertNotNull(shownText(root, "My templates"));
        assertNotNull(shownText(root, context.getString(R.string.module_tag_name)));
        assertNotNull("the essays are not shown", waitFor(root, "Congratulations on the new home!"));
    }

    /**
     * In the extended tab's four-column grid, a row's two free columns go to its two
     * short sentences, which then share the row.
     */
    @Test
    public void extendedTabGridSharesARowBetweenTwoShortSentences() {
        View root = openWriter(new String[] {"2", "3"}, new String[] {"", "Sentences"});
        pick(root, "Sentences");
        View first = waitFor(root, "Hello there");
        View second = waitFor(root, "Ok");
        assertNotNull("the sentences are not shown", second);
        int[] a = new int[2];
        int[] b = new int[2];
        first.getLocationInWindow(a);
        second.getLocationInWindow(b);
        assertEquals("the two sentences are not on one row", a[1], b[1]);
        assertTrue(b[0] > a[0]);
    }

    /** Each tab shows a sentence or template that the server gives twice once (the writing tab's for the typed text). */
    @Test
    public void tabsShowARepeatedSentenceOnce() {
        started.editor.setText("see");
        started.editor.setSelection(started.editor.length());
        View root = openWriter(new String[] {"2", "4", "7"}, new String[] {"Essays", "Templates", "Writing"});

        pick(root, "Essays");
        int essays = timesShown(root, "Congratulations on the new home!");
        pick(root, "Templates");
        int templates = timesShown(root, "Thank you for the gift.");
        pick(root, "Writing");
        assertEquals(java.util.Arrays.asList(1, 1, 1), java.util.Arrays.asList(essays, templates, timesShown(root, "see you soon")));
    }

    private static int timesShown(View root, String text) {
        waitFor(root, text);
        int[] shown = new int[1];
        ChatAssistant.find(root, v -> shownText(v, text) == v && ++shown[0] < 0);
        return shown[0];
    }

    /**
     * A picked template stands after the typed text, and the next pick takes its
     * place.
     */
    @Test
    public void templatesTabShowsTheServersTemplatesAndAPickStandsAfterTheTypedText() {
        started.editor.setText("see you all at the station");
        started.editor.setSelection(started.editor.length());
        View root = openWriter(new String[] {"4", "2"}, null);

        assertNotNull("the templates are not shown", waitFor(root, "Thank you for the gift."));
        pick(root, "Thank you for the gift.");
        assertEquals("see you all at the stationThank you for the gift.", started.editor.getText().toString());
        pick(root, "Well done!");
        assertEquals("see you all at the stationWell done!", started.editor.getText().toString());
    }

    /**
     * A pick stays when the user types on (keys tapped in the window: 6 9 空格, then
     * ， after two more picks, the last in place of the one before) and when the writer is closed (×).
     */
    @Test
    public void aPickStaysWhenTheUserTypesOnAndClosesTheWriter() {
        started.editor.setText("meet me by the river");
        started.editor.setSelection(started.editor.length());
        View root = openWriter(new String[] {"4", "2"}, null);

        pick(root, "Thank you for the gift.");
        started.tapInWindow('6');
        started.tapInWindow('9');
        started.tapInWindow(-1071);
        assertEquals("meet me by the riverThank you for the gift.69", started.editor.getText().toString());
        pick(root, "Thank you for the gift.");
        pick(root, "Well done!");
        root.findViewById(R.id.iv_smart_assistant_close).performClick();
        started.tapInWindow('，');
        assertEquals("meet me by the riverThank you for the gift.69Well done!，", started.editor.getText().toString());
    }

    /**
     * Dragged up, the writer takes the keyboard's place inside the input view, and a
     * tap on a template there picks it.
     */
    @Test
    public void theExpandedWriterShowsInTheInputViewAndTakesATap() {
        expandTheWriterAndPick();
    }

    /** So too over the half-screen handwriting keys, whose writing area is the keyboard's alone. */
    @Test
    public void theWriterOverHandwritingIsDraggedUpAndTakesATap() throws InterruptedException {
        started.tapInWindow(-1325);
        started.shownKeysWith(-1322);
        expandTheWriterAndPick();
    }

    private void expandTheWriterAndPick() {
        View root = openWriter(new String[] {"4", "2"}, null);
        waitFor(root, "Thank you for the gift.");
        View pager = root.findViewById(R.id.vp_assistant_content);

        touch(root, pager, -40);
        View template = waitFor(root, "Thank you for the gift.");
        int[] input = new int[2];
        int[] writer = new int[2];
        View inputView = root.findViewById(R.id.input_view);
        inputView.getLocationInWindow(input);
        pager.getLocationInWindow(writer);
        assertEquals(View.GONE, root.findViewById(R.id.input_smart_container).getVisibility());
        assertTrue("the writer lies outside the input view", writer[1] >= input[1]
                && writer[1] + pager.getHeight() <= input[1] + inputView.getHeight()
                && input[1] + inputView.getHeight() <= root.getHeight());
        touch(root, template, 0);
        ChatAssistant.idle(400);
        assertEquals("Thank you for the gift.", started.editor.getText().toString());
    }

    /** A finger on the view's middle in the window, moved by dy before it lifts (0: a tap). */
    private static void touch(View root, View view, int dy) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(down, down + 20, MotionEvent.ACTION_MOVE, x, y + dy, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(down, down + 40, MotionEvent.ACTION_UP, x, y + dy, 0));
        StartedIme.idle();
    }

    private View openWriter(String[] tabs, String[] names) {
        Bundle extras = new Bundle();
        extras.putString("type", "comment");
        extras.putStringArray("tabs", tabs);
        extras.putStringArray("names", names);
        StartedIme.service(IKeyActionService.class).onKeyAction(3, -2419, 0, null, extras);
        return started.inputView.getRootView();
    }

    /** A tap on the shown item with the text; the writer sets it 300 ms later. */
    private static void pick(View root, String text) {
        View item = waitFor(root, text);
        while (!item.hasOnClickListeners()) {
            item = (View) item.getParent();
        }
        item.performClick();
        ChatAssistant.idle(400);
    }

    private static View waitFor(View root, String text) {
        View shown = null;
        for (int i = 0; i < 300 && shown == null; i++) {
            ChatAssistant.sleep();
            ChatAssistant.idle(100);
            shown = shownText(root, text);
        }
        return shown;
    }

    private static View shownText(View root, String text) {
        return ChatAssistant.find(root, v -> v instanceof TextView && v.isShown()
                && text.contentEquals(((TextView) v).getText()));
    }
}
