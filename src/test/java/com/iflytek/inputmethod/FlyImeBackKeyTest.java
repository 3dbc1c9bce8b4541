/*
 * Drives FlyIME through StartedIme, which each test starts and tearDown stops; each test sends a
 * Back key down to onKeyDown and then drains the main looper before it checks the result. Which
 * panel is open is read as the mode for key 8 of InputModeManager, which follows switchToPannel,
 * while whether the emoji panel is on screen comes from a search of the view tree for a
 * PanelContainer. For the hiding case the system side of the input method is replaced by a proxy,
 * so that a hide request actually hides the window.
 */
package com.iflytek.inputmethod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.android.internal.inputmethod.IInputMethodPrivilegedOperations;
import com.android.internal.inputmethod.InputMethodPrivilegedOperations;
import com.iflytek.inputmethod.input.mode.InputModeManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.util.concurrent.CompletableFuture;

import app.PanelContainer;

/**
 * Physical keys and Back: with the keyboard shown in an editor and the emoji panel open,
 * the Back key reaches the main bundle's ImeManager2 through FlyIME.onKeyDown and closes the
 * panel, leaving the keyboard shown; with no panel open, Back hides the keyboard.
 */
@RunWith(RobolectricTestRunner.class)
public class FlyImeBackKeyTest {

    /**
     * Assigned at the start of each test and stopped in tearDown, so each test gets its own
     * started input method.
     */
    private StartedIme started;

    @After
    public void tearDown() {
        started.stop();
    }

    /** Whether the view tree shows the emoji panel's container. */
    private static boolean showsPanel(View view) {
        // A PanelContainer answers for its whole subtree; a hidden one yields false for that
        // branch, but the search still goes on among its siblings.
        if (view instanceof PanelContainer) {
            return view.isShown();
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (showsPanel(group.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void backKeyClosesOpenPanel() {
        started = StartedIme.start();
        FlyIME ime = started.ime;
        View inputView = started.inputView;
        assertTrue(ime.isInputViewShown());

        InputModeManager modes = StartedIme.service(InputModeManager.class);
        // Remembered so that Back can be checked to return to the panel that was open before the
        // emoji panel.
        int basePanel = modes.getMode(8L);
        modes.switchToPannel(6);
        // The looper is drained so that any work the switch posted to the main thread has run
        // before the mode and the views are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(6, modes.getMode(8L));
        assertTrue(showsPanel(inputView));

        long now = SystemClock.uptimeMillis();
        KeyEvent down = new KeyEvent(now, now, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0);
        // True means the input method consumed the key itself.
        assertTrue(ime.onKeyDown(KeyEvent.KEYCODE_BACK, down));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(basePanel, modes.getMode(8L));
        assertFalse(showsPanel(inputView));
        // The keyboard itself stays shown.
        assertTrue(ime.isInputViewShown());
        assertTrue(inputView.findViewById(R.id.input_container).isShown());
    }

    @Test
    public void backKeyHidesTheKeyboard() {
        started = StartedIme.start();
        FlyIME ime = started.ime;
        // As the system answers the input method's request to hide itself: it hides the window.
        ((InputMethodPrivilegedOperations) ReflectionHelpers.getField(ime, "mPrivOps")).set(
                (IInputMethodPrivilegedOperations) Proxy.newProxyInstance(getClass().getClassLoader(),
                        new Class<?>[]{IInputMethodPrivilegedOperations.class}, (p, method, args) -> {
                            // Only hideMySoftInput is answered, by hiding the window and
                            // completing the CompletableFuture passed as the fourth argument;
                            // every other call returns null.
                            if (method.getName().equals("hideMySoftInput")) {
                                ime.hideWindow();
                                ((CompletableFuture<?>) args[3]).complete(null);
                            }
                            return null;
                        }));

        long now = SystemClock.uptimeMillis();
        assertTrue(ime.onKeyDown(KeyEvent.KEYCODE_BACK,
                new KeyEvent(now, now, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0)));
        shadowOf(Looper.getMainLooper()).idle();
        // Hidden only through the proxy's hideWindow call, which shows that Back with no panel
        // open became a hide request to the system.
        assertFalse(ime.isInputViewShown());
    }

    /** With a hardware keyboard, Back on the symbol panel leaves the panel and keeps the keyboard. */
    @Test
    public void backKeyLeavesTheSymbolPanelWithAHardwareKeyboard() {
        // Called before start, so the input method starts already seeing a hardware keyboard.
        StartedIme.attachHardwareKeyboard();
        started = StartedIme.start();
        FlyIME ime = started.ime;
        InputModeManager modes = StartedIme.service(InputModeManager.class);
        int basePanel = modes.getMode(8L);
        modes.switchToPannel(4);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, modes.getMode(8L));

        long now = SystemClock.uptimeMillis();
        assertTrue(ime.onKeyDown(KeyEvent.KEYCODE_BACK,
                new KeyEvent(now, now, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0)));
        shadowOf(Looper.getMainLooper()).idle();
        // Back returns to the panel open before the symbol panel, and the keyboard stays shown.
        assertEquals(basePanel, modes.getMode(8L));
        assertTrue(ime.isInputViewShown());
    }
}
