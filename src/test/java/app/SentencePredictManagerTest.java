/*
 * Walks one sentence-prediction round. A fully decoded pinyin with one candidate triggers predict,
 * and the session's predictor is asked about the text before the cursor joined with that
 * candidate. The predicted sentence is shown through the listener. Applying it commits only the
 * part after the text already in the editor.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.iflytek.inputmethod.smart.api.entity.SmartResult;
import com.iflytek.inputmethod.smart.api.interfaces.SmartDecodeCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SentencePredictManagerTest {

    /**
     * The proxies and the listener below fill these lists. askedFor keeps the words array last
     * passed to getPredictText.
     */
    private final List<String> committed = new ArrayList<>();
    private final List<String> shown = new ArrayList<>();
    private String[] askedFor;

    @SuppressWarnings("unchecked")
    private <T> T proxy(Class<T> type) {
        // Only commitCandidate is recorded, and its third argument is taken as the committed text.
        // Other calls get false, 0 or null, so primitive returns do not fail on unboxing.
        return (T) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {type}, (p, m, args) -> {
            if (m.getName().equals("commitCandidate")) {
                committed.add((String) args[2]);
            }
            Class<?> r = m.getReturnType();
            return r == boolean.class ? false : r == int.class ? 0 : null;
        });
    }

    @Test
    public void aFullyDecodedPinyinGetsTheSentenceEndingAndPickingItCommitsWhatIsNotTypedYet() {
        final CandidateList list = new CandidateList();
        ComposeInfo pinyin = new ComposeInfo();
        pinyin.setText("men");
        // A valid length of 3 equals the pinyin's length, so the whole input counts as decoded.
        pinyin.setValidLength(3);
        list.pinyinInfo = pinyin;
        SmartResult word = new SmartResult();
        word.setWord("们");
        word.setWordFlagInfo(0x1);
        list.candidates.add(word);

        final CandidateListener candidates = proxy(CandidateListener.class);
        final SmartDecodeCallback decode = proxy(SmartDecodeCallback.class);
        InputSession session = new InputSession() {
            @Override public boolean isSentencePredictEnabled() { return true; }
            @Override public boolean isPredictAvailable() { return true; }
            @Override public String getTextBeforeCursor() { return "我"; }
            @Override public SmartResult getCurrentResult() { return null; }
            @Override public CandidateList getCandidateList() { return list; }
            @Override public CandidateListener getCandidateListener() { return candidates; }
            @Override public SmartDecodeCallback getDecodeCallback() { return decode; }
            @Override public String getPredictText(String[] words) {
                askedFor = words;
                return "我们明天见";
            }
            @Override public void resetDecodeState() { }
        };
        SentencePredictManager manager = new SentencePredictManager(session, new SmartPredictListener() {
            @Override public void onPredictShown(int type, int index, String text, int source, int flag) {
                shown.add(text);
            }
            @Override public void onPredictApplied(int index, String textLeft, String commit, int source,
                    boolean applied) { }
        });

        assertTrue(manager.predict(0, 0, list));
        // The first word sent to the predictor is the text before the cursor plus the candidate,
        // giving the two-character prefix.
        assertEquals("我们", askedFor[0]);
        assertEquals(Arrays.asList("我们明天见"), shown);
        assertTrue(manager.hasPredictResult(list));

        assertTrue(manager.applyPredictWord(list));
        // The commit is the prediction minus the one character already before the cursor. The
        // candidate is part of it because it has not been typed yet.
        assertEquals(Arrays.asList("们明天见"), committed);
        assertEquals(0, list.smartResults.size());
    }
}
