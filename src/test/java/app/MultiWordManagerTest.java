/*
 * Checks that MultiWordManager.applyResult rewrites an SmsResult's sentence with the best-scored
 * candidate of its split word. The manager is built over an ImeCoreService dynamic proxy that
 * gives only a context and otherwise returns defaults.
 */
package app;

import static org.junit.Assert.assertEquals;

import com.iflytek.inputmethod.input.manager.ImeCoreService;
import com.iflytek.inputmethod.speech.api.entity.CandidateWord;
import com.iflytek.inputmethod.speech.api.entity.SmsResult;
import com.iflytek.inputmethod.speech.api.entity.SplittedWord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MultiWordManagerTest {

    /**
     * Builds a candidate with only its word and score set, the two fields that ranking by score
     * reads.
     */
    private static CandidateWord cand(String word, int score) {
        CandidateWord c = new CandidateWord();
        c.sWord = word;
        c.nScore = score;
        return c;
    }

    @Test
    public void applyResultPutsTheBestScoredCandidateIntoTheSentence() {
        ImeCoreService core = (ImeCoreService) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{ImeCoreService.class}, (proxy, method, args) -> {
                    if (method.getName().equals("getContext")) return RuntimeEnvironment.getApplication();
                    // A dynamic proxy whose handler returns null for a primitive return type
                    // throws NullPointerException, so boolean, int and long methods get false, 0
                    // and 0L instead.
                    Class<?> t = method.getReturnType();
                    if (t == boolean.class) return false;
                    if (t == int.class) return 0;
                    if (t == long.class) return 0L;
                    return null;
                });
        MultiWordManager manager = new MultiWordManager(core);
        manager.setSmartDecoder(null);

        SmsResult result = new SmsResult();
        result.sSentence = "今天天汽很好";
        // Of the two candidates, 天汽 scores 10 and 天气 scores 90, so 天气 should win and turn 今天天汽很好
        // into 今天天气很好.
        result.aWords.add(new SplittedWord(0, Arrays.asList(cand("天汽", 10), cand("天气", 90)), 2));

        manager.applyResult(result);

        assertEquals("今天天气很好", result.sSentence);
    }
}
