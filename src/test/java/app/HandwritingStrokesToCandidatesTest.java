package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.iflytek.inputmethod.StartedIme;
import com.iflytek.inputmethod.smart.api.interfaces.SmartDecode;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * From the start: the decoder the smartengine bundle publishes (DecoderManager, initialized
 * by the main bundle's activator) starts its handwriting side on the first point, and a written
 * stroke goes through HcrDecoderImpl and LocalHcrRecognizer to the engine stand-in. The test sets
 * its own candidate listener in place of the input data that the input method hands the decoder,
 * to see each report.
 */
@RunWith(RobolectricTestRunner.class)
public class HandwritingStrokesToCandidatesTest {

    private final List<String> events = new ArrayList<>();
    private CandidateList shown;
    private StartedIme started;

    @After
    public void tearDown() {
        started.stop();
    }

    private CandidateListener listener() {
        return (CandidateListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {CandidateListener.class}, (p, m, args) -> {
                    events.add(m.getName());
                    if (m.getName().equals("onCandidatesUpdate")) {
                        shown = (CandidateList) args[2];
                    }
                    return null;
                });
    }

    @Test
    public void aWrittenStrokeReachesTheRecognizerAndItsEmptyResultClearsTheCandidateLine() {
        started = StartedIme.start();
        DecoderManager decoder = (DecoderManager) StartedIme.service(SmartDecode.class);
        decoder.setInputCallback(listener());

        // one stroke: down, two moves, up (x, y, action, pointer id)
        decoder.inputPoint(10, 10, MotionEvent.ACTION_DOWN, 0);
        decoder.inputPoint(20, 15, MotionEvent.ACTION_MOVE, 0);
        decoder.inputPoint(30, 25, MotionEvent.ACTION_MOVE, 0);
        decoder.inputPoint(40, 30, MotionEvent.ACTION_UP, 0);
        decoder.decodeHandWriting();

        // the recognizer took the stroke and finished decoding it (no decode or recognize
        // error), and the stand-in engine recognised nothing, so the candidate line is handed an
        // empty list
        assertEquals("onStrokeSubmitted", events.get(0));
        assertTrue(events.contains("onDecodeFinish"));
        assertFalse(events.contains("onDecodeError") || events.contains("onRecognizeError"));
        assertTrue(shown.candidates.isEmpty());
    }
}
