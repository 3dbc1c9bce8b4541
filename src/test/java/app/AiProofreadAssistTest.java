/*
 * Two tests cover AI proofreading. The end-to-end test starts a local proofreading server, points
 * the local-server URL setting at it, opens the assistant's proofreading tab and polls up to ten
 * seconds for a marked span. It then clicks that mark and Apply, and checks the editor text. The
 * second test calls ProofreadParser.buildCommitText directly with three hand-made marks, two of
 * them overlapping. setUp and tearDown set the URL setting and then remove it again.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import com.iflytek.inputmethod.StartedIme;
import com.iflytek.inputmethod.depend.config.urladdress.UrlAddresses;
import com.iflytek.inputmethod.smartassistant.server.ProofreadServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * AI proofreading: on the started keyboard the user opens the chat assistant and taps
 * its proofreading tab; the editor's text is sent to the proofreading service (its replacement,
 * started with one correction), the error it finds is marked in the panel, and tapping the mark
 * and "Apply" replaces the text in the editor with the fix.
 */
@RunWith(RobolectricTestRunner.class)
public class AiProofreadAssistTest {

    /**
     * The second character is the error that the server's single correction targets.
     */
    private static final String TYPED = "我门去学校";

    private ProofreadServer server;
    private StartedIme started;

    @Before
    public void setUp() throws Exception {
        // The server answers with one correction, 门 to 们, as the later assertions on the mark and
        // the final text show. The URL is built from its getPort.
        server = new ProofreadServer("门\t们\n", 0);
        ConfigStorage.init(RuntimeEnvironment.getApplication());
        // Sends the assistant's request to the fake server. tearDown removes the entry so other
        // tests do not see it.
        ConfigStorage.putString("url_blc", UrlAddresses.LOCAL_SERVER, "http://127.0.0.1:" + server.getPort());
    }

    @After
    public void tearDown() {
        // The server is stopped before the keyboard, and the URL entry is removed between the two.
        server.stop();
        ConfigStorage.remove("url_blc", UrlAddresses.LOCAL_SERVER);
        if (started != null) {
            started.stop();
        }
    }

    @Test
    public void chosenCorrectionReplacesTheEditorText() throws Exception {
        started = StartedIme.start();
        started.editor.setText(TYPED);
        // Puts the cursor after the last character.
        started.editor.setSelection(TYPED.length());
        Context context = RuntimeEnvironment.getApplication();
        ChatAssistant assistant = ChatAssistant.open(started);

        assistant.tapTab(context.getString(R.string.module_ai_proofread_name));
        TextView result = null;
        // The result arrives asynchronously. Each pass runs the main looper's pending tasks and
        // sleeps 20 ms so other threads can answer, and the loop stops at the first TextView
        // holding a proofreading mark.
        long end = System.currentTimeMillis() + 10_000;
        while (result == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            result = (TextView) assistant.find(v -> v instanceof TextView && marks((TextView) v).length > 0);
        }
        AiProofreadClickableSpan[] marks = marks(result);
        assertEquals(1, marks.length);
        Spanned shown = (Spanned) result.getText();
        // The single mark covers exactly the wrong character.
        assertEquals("门", shown.subSequence(shown.getSpanStart(marks[0]), shown.getSpanEnd(marks[0])).toString());

        // Calls the mark's onClick directly, as a tap on it would.
        marks[0].onClick(result);
        View apply = assistant.find(v -> v instanceof TextView
                && context.getString(R.string.ai_proofread_apply_selected).contentEquals(((TextView) v).getText()));
        apply.performClick();
        ChatAssistant.idle(400);

        assertEquals("我们去学校", started.editor.getText().toString());
    }

    /**
     * Of two overlapping corrections the first is chosen; the second is passed over with its mark,
     * so a later chosen correction still reads its own mark.
     */
    @Test
    public void aChosenCorrectionAfterTwoOverlappingOnesIsApplied() {
        // This text has two errors, at index 1 (门) and index 4 (效).
        String text = "我门去学效";
        // Ranges are [start, end). {0, 2} covers 我门, {1, 2} lies inside it and {4, 5} covers 效.
        int[][] ranges = {{0, 2}, {1, 2}, {4, 5}};
        String[] fixes = {"我们", "们", "校"};
        SpannableString marked = new SpannableString(text);
        List<TrimmedTextItem> matches = new ArrayList<>();
        for (int i = 0; i < ranges.length; i++) {
            TrimmedTextItem item = new TrimmedTextItem();
            item.setLeadingTrim(ranges[i][0]);
            item.setTrailingTrim(ranges[i][1]);
            item.setRightText(fixes[i]);
            matches.add(item);
            AiProofreadClickableSpan mark = new AiProofreadClickableSpan(null, 0);
            // Only the middle, overlapping mark is left unselected. The expected result replaces
            // 0..2 with 我们 and 4..5 with 校, which gives 我们去学校.
            mark.setSelected(i != 1);
            marked.setSpan(mark, ranges[i][0], ranges[i][1], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        assertEquals("我们去学校", ProofreadParser.INSTANCE.buildCommitText(marked, text, matches, false));
    }

    /**
     * Returns an empty array for plain text, so the polling predicate can call it on any TextView.
     * Otherwise it collects the marks over the whole text.
     */
    private static AiProofreadClickableSpan[] marks(TextView view) {
        CharSequence text = view.getText();
        if (!(text instanceof Spanned)) {
            return new AiProofreadClickableSpan[0];
        }
        return ((Spanned) text).getSpans(0, text.length(), AiProofreadClickableSpan.class);
    }

}
