package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.iflytek.inputmethod.smart.api.entity.LanguageModel;
import com.iflytek.inputmethod.smart.api.interfaces.SmartDecodeCallback;
import com.iflytek.inputmethod.smartengine.engine.listener.EngineListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HandwritingStrokesToCandidatesTest {

    private final List<String> events = new ArrayList<>();
    private CandidateList shown;

    private SmartDecodeCallback callback() {
        return (SmartDecodeCallback) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {SmartDecodeCallback.class}, (p, m, args) -> {
                    if (m.getName().equals("getSmartRes")) {
                        return new SmartRes(RuntimeEnvironment.application);
                    }
                    Class<?> r = m.getReturnType();
                    if (r == boolean.class) {
                        return false;
                    }
                    if (r == int.class) {
                        return 0;
                    }
                    if (r == long.class) {
                        return 0L;
                    }
                    return null;
                });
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
        DecoderManager decoder = new DecoderManager(RuntimeEnvironment.application, new ResultPool(),
                new ObjectHolder(), new EngineListener() { },
                LanguageModel.ModelBuilder.transform(0, "", 0, true, ""));
        decoder.setInputCallback(listener());
        decoder.init(RuntimeEnvironment.application, callback());

        // one stroke: down, two moves, up (x, y, action, pointer id)
        decoder.inputPoint(10, 10, MotionEvent.ACTION_DOWN, 0);
        decoder.inputPoint(20, 15, MotionEvent.ACTION_MOVE, 0);
        decoder.inputPoint(30, 25, MotionEvent.ACTION_MOVE, 0);
        decoder.inputPoint(40, 30, MotionEvent.ACTION_UP, 0);
        decoder.decodeHandWriting();

        // the recognizer took the stroke (no decode error), and the stand-in engine recognised
        // nothing, so the candidate line is handed an empty list
        assertEquals("[onStrokeSubmitted, onDecodeFinish, onCandidatesUpdate, onCloudUpdate]",
                events.toString());
        assertTrue(shown.candidates.isEmpty());
    }
}
