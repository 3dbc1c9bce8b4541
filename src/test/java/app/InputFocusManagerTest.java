/*
 * Drives an InputFocusManager with two recording InputFocus proxies and reads their shared log by
 * position. Each proxy logs listener hand-overs and selections, keeps every non-null listener it
 * receives, and answers selectCandidate with true. So the order in which the manager calls the
 * focuses is part of what the test checks.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.iflytek.inputmethod.imecore.api.focus.InputFocus;
import com.iflytek.inputmethod.imecore.api.focus.OnCandidateFocusChangeListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * Hardware keys move the candidate focus of whichever candidate list asked for it last; when that
 * list lets go, the keys return to the one before, and only the active list reports changes.
 */
@RunWith(RobolectricTestRunner.class)
public class InputFocusManagerTest {

    /**
     * Shared by both proxies, in call order, as "name:listener=true|false" or "name:selectN". Only
     * these two methods add entries.
     */
    private final List<String> calls = new ArrayList<>();
    private final List<OnCandidateFocusChangeListener> listeners = new ArrayList<>();

    private InputFocus focus(String name) {
        return (InputFocus) Proxy.newProxyInstance(InputFocus.class.getClassLoader(),
                new Class[] {InputFocus.class}, (proxy, method, args) -> {
                    // Identity equality and hash let the manager find a focus again on release.
                    // Without them equals would fall through to false even against the proxy
                    // itself, and every hashCode would be 0.
                    if (method.getName().equals("equals")) {
                        return proxy == args[0];
                    }
                    if (method.getName().equals("hashCode")) {
                        return System.identityHashCode(proxy);
                    }
                    if (method.getName().equals("setOnCandidateFocusChangeListener")) {
                        calls.add(name + ":listener=" + (args[0] != null));
                        if (args[0] != null) {
                            listeners.add((OnCandidateFocusChangeListener) args[0]);
                        }
                        return null;
                    }
                    if (method.getName().equals("selectCandidate")) {
                        calls.add(name + ":select" + args[0]);
                        return Boolean.TRUE;
                    }
                    // Other boolean methods answer false and int methods 0.
                    return method.getReturnType() == boolean.class ? Boolean.FALSE
                            : method.getReturnType() == int.class ? 0 : null;
                });
    }

    @Test
    public void keysGoToTheLastRequestedFocusAndBack() {
        InputFocusManager manager = new InputFocusManager();
        List<Integer> reported = new ArrayList<>();
        manager.setOnCandidateFocusChangeListener(reported::add);
        InputFocus candidates = focus("candidates");
        InputFocus popup = focus("popup");

        manager.requestFocus(candidates);
        manager.requestFocus(popup);
        assertTrue(manager.selectCandidate(2));
        manager.releaseFocus(popup);
        assertTrue(manager.selectCandidate(0));

        // Only listener and select calls are logged, so with selections at 3 and 6, entries 0 to 2
        // and 5 are listener hand-overs. Releasing popup must take its listener away (entry 4)
        // before keys return to candidates.
        assertEquals("popup:select2", calls.get(3));
        assertEquals("popup:listener=false", calls.get(4));
        assertEquals("candidates:select0", calls.get(6));
        // The first listener handed out fires with 5, and exactly one report of 5 must reach the
        // manager's own listener.
        listeners.get(0).onCandidateFocusChange(5);
        assertEquals(1, reported.size());
        assertEquals(5, (int) reported.get(0));

        // With both focuses released no list holds the keys, so selection fails.
        manager.releaseFocus(candidates);
        assertFalse(manager.selectCandidate(1));
    }
}
