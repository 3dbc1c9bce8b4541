package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.iflytek.inputmethod.depend.dfa.DFA;
import com.iflytek.inputmethod.depend.dfa.Segment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The sentence-association trigger words: the DFA that SentenceTreeBuilder fills line by line
 * finds a trigger anywhere in the typed text, and keeps every word when a node outgrows its list.
 */
@RunWith(RobolectricTestRunner.class)
public class TriggerWordDfaTest {

    @Test
    public void triggerIsFoundAnywhereInTheInput() {
        DFA<Character> triggers = DfaFactory.INSTANCE.createDfa();
        triggers.insert(new WordSequence("。"));
        triggers.insert(new WordSequence("谢谢"));

        assertTrue(triggers.contains(new WordSequence("好的。")));
        assertTrue(triggers.contains(new WordSequence("非常谢谢你")));
        assertFalse(triggers.contains(new WordSequence("好的")));
        assertFalse(triggers.contains(new WordSequence("谢")));
    }

    @Test
    public void wordsSurviveWhenANodeOutgrowsItsList() {
        DFA<Character> triggers = DfaFactory.INSTANCE.createDfa();
        // 60 words under one first character: its node turns from a list into a map at the 49th.
        for (int i = 0; i < 60; i++) {
            triggers.insert(new WordSequence("a" + (char) ('一' + i)));
        }

        for (int i = 0; i < 60; i++) {
            assertTrue("word " + i, triggers.contains(new WordSequence("xa" + (char) ('一' + i))));
        }
        String typed = "a" + (char) ('一' + 3) + "a" + (char) ('一' + 59);
        List<Segment<Character>> found = triggers.search(new WordSequence(typed), 0, false, 10);
        assertEquals(2, found.size());
        assertEquals(2, found.get(1).start);
    }
}
