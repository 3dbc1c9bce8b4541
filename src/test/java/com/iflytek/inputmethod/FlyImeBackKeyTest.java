package com.iflytek.inputmethod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import com.iflytek.figi.FIGI;
import com.iflytek.inputmethod.input.mode.InputModeManager;

import org.junit.After;
import com.iflytek.inputmethod.depend.inputconnection.InputConnectionProxy;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import app.PanelContainer;
import app.ResourceIds;

/**
 * Job 3 (physical keys and Back): with the keyboard shown in an editor and the emoji panel open,
 * the Back key reaches the main bundle's ImeManager2 through FlyIME.onKeyDown and closes the
 * panel, leaving the keyboard shown.
 */
@RunWith(RobolectricTestRunner.class)
public class FlyImeBackKeyTest {

    @After
    public void tearDown() {
        // The service's input-connection chain is process-wide; the next test's service sets it up again.
        InputConnectionProxy.INSTANCE.destroy();
    }

    /** Whether the view tree shows the emoji panel's container. */
    private static boolean showsPanel(View view) {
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
        FlyIME ime = Robolectric.buildService(FlyIME.class).create().get();
        View inputView = ime.onCreateInputView();
        ime.setInputView(inputView);
        EditorInfo editor = new EditorInfo();
        editor.inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_NORMAL;
        editor.packageName = "com.example.editor";
        editor.fieldId = 1;
        ReflectionHelpers.callInstanceMethod(ime, "doStartInput",
                ClassParameter.from(InputConnection.class, new BaseInputConnection(inputView, true)),
                ClassParameter.from(EditorInfo.class, editor),
                ClassParameter.from(boolean.class, false));
        // As the system does: it hands the service its window token, then shows the window for
        // the editor, which starts the input view.
        ReflectionHelpers.callInstanceMethod(ReflectionHelpers.getField(ime, "mWindow"), "setToken",
                ClassParameter.from(IBinder.class, new Binder()));
        ime.showWindow(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ime.isInputViewShown());

        InputModeManager modes = (InputModeManager) FIGI.getBundleContext()
                .getServiceSync(InputModeManager.class.getName());
        int basePanel = modes.getMode(8L);
        modes.switchToPannel(6);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(6, modes.getMode(8L));
        assertTrue(showsPanel(inputView));

        long now = SystemClock.uptimeMillis();
        KeyEvent down = new KeyEvent(now, now, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0);
        assertTrue(ime.onKeyDown(KeyEvent.KEYCODE_BACK, down));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(basePanel, modes.getMode(8L));
        assertFalse(showsPanel(inputView));
        // The keyboard itself stays shown.
        assertTrue(ime.isInputViewShown());
        assertTrue(inputView.findViewById(ResourceIds.Id.input_container).isShown());
    }
}
